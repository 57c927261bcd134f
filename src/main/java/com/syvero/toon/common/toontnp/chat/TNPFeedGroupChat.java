/*
 * A serializable group chat entry with its owner, member count and limit, status flags and the
 * viewer's own feed ID. Two pairs of accessors share one field each: getGroupId/setGroupId and
 * getGroupChatId/setGroupChatId both use groupChatId, and getGroupName/setGroupName and
 * getGroupChatName/setGroupChatName both use groupChatName. The pinyin title is derived lazily
 * from the group name and then cached in titlePinyin.
 */
package com.syvero.toon.common.toontnp.chat;

import android.text.TextUtils;

import com.syvero.toon.message.utils.NoticeToolUtil;

import java.io.Serializable;

public class TNPFeedGroupChat implements Serializable {

    private String creatorFeedId; //群主的feedId
    private String groupChatId;
    private int groupType = 1; //1：大群或公开群
    private String topic;
    private String groupChatName;
    private String groupChatHeadImage;
    private long currNum;
    private int maxNum;
    private int status = 1; //1表示生效 2 表示失效
    private int disturbStatus = 0;//是否消息免打扰，0否 1是
    private String myFeedId; //自己的feedID
    private String chatRoomId; //群聊ID
    private String titlePinyin; //群名称的首字母

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    /**
     * Reads groupChatId, the same field as getGroupChatId, so a value set through either setter is
     * visible through both getters.
     */
    public String getGroupId() {
        return groupChatId;
    }

    public void setGroupId(String groupId) {
        this.groupChatId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Alias of getGroupChatName over groupChatName. Because getTitlePinyin caches its result,
     * renaming through either setter does not refresh a pinyin title that was already computed.
     */
    public String getGroupName() {
        return groupChatName;
    }

    public void setGroupName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupHeadImage() {
        return groupChatHeadImage;
    }

    public void setGroupHeadImage(String groupChatHeadImage) {
        this.groupChatHeadImage = groupChatHeadImage;
    }

    public long getCurrNum() {
        return currNum;
    }

    public void setCurrNum(long currNum) {
        this.currNum = currNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getTitlePinyin() {
        // Computes the pinyin only when nothing is cached and a name exists. The result is stored,
        // so later calls return it without converting again. With a null or empty name and no
        // cached value, the cached null or empty string is returned as is.
        if (TextUtils.isEmpty(titlePinyin) && !TextUtils.isEmpty(groupChatName)) {
            //将汉字转成拼音
            this.titlePinyin = NoticeToolUtil.rebuildStringToPinyin(groupChatName);
        }
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = NoticeToolUtil.rebuildStringToPinyin(groupChatName);
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    /**
     * 选群聊的列表里是否勾选："2" 为勾选
     */
    private String checked;

    /**
     * The value is kept as a raw string, and this class never interprets it.
     */
    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
