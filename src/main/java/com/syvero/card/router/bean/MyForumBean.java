/*
 * Holds one forum group entry: a TNPFeed extended with group id, logo, name, member count,
 * permission and join fields, plus sort keys. Most members are plain accessors. The pinyin pair is
 * coupled, because setGroupNamePinyin also writes pinyin and setPinyin defers to a non-empty
 * groupNamePinyin. setTNPFeed and setMyForumBean fill an instance field by field from another feed
 * or bean, each ignoring null input. They write disjoint fields, so they can be called in either
 * order.
 */
package com.syvero.card.router.bean;

import android.text.TextUtils;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

public class MyForumBean extends TNPFeed implements IRouter{
    /**
     * 原创论坛的圈子Id:
     * card表生成的，每个card一个Id
     */
    private String groupFeedId;
    /**
     * 原创论坛的圈子Logo
     */
    private String groupLogo;
    /**
     * 原创论坛的圈子名称
     */
    private String groupName;
    /**
     * 原创论坛的圈子的玩家数量
     */
    private int groupMemberCount;
    /**
     * 原创论坛的圈子Id(ToonJoinGroup圈子表生成的，同一个圈子的不同card之间是相同的)
     */
    private String cardFeedId;
    /**
     * 原创论坛的圈子用户权限
     */
    private String level = "1";
    /**
     * 原创论坛圈子权限类型
     */
    private int permissionType;
    /**
     * 原创论坛圈子权限
     */
    private int status;
    /**
     * 是否加入
     */
    private boolean isJoin = false;
    /**
     * 会话列表Type
     */
    private String toonType;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 排序关键字
     */
    private String groupNamePinyin;
    /**
     * 全拼
     */
    private String pinyin;
    /**
     * 简拼
     */
    private String shortPinyin;
    /**
     * 是否允许任何路人加入
     */
    private int joinRule;
    /**
     * 设置视图类别
     */
    private int viewType;

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getGroupNamePinyin() {
        return groupNamePinyin;
    }

    /**
     * Also overwrites pinyin, so once groupNamePinyin is non-empty, pinyin ends up equal to it
     * whichever of the two setters runs last.
     */
    public void setGroupNamePinyin(String groupNamePinyin) {
        this.groupNamePinyin = groupNamePinyin;
        this.pinyin = groupNamePinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * The argument is used only while groupNamePinyin is null or empty. With groupNamePinyin "lt",
     * for example, setPinyin("xyz") leaves pinyin as "lt".
     */
    public void setPinyin(String pinyin) {
        if (!TextUtils.isEmpty(groupNamePinyin)) {
            this.pinyin = groupNamePinyin;
        } else {
            this.pinyin = pinyin;
        }
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getJoinRule() {
        return joinRule;
    }

    public void setJoinRule(int joinRule) {
        this.joinRule = joinRule;
    }

    /**
     * isJoin starts as false and level as "1" until their setters are called.
     */
    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copies six base feed fields from another TNPFeed: feed id, subtitle, avatar id, title
     * pinyin, birthday and keyword. A null feed leaves this object unchanged.
     */
    public void setTNPFeed(TNPFeed feed) {
        if (feed == null) {
            return;
        }
        this.setFeedId(feed.getFeedId());
        this.setSubtitle(feed.getSubtitle());
        this.setAvatarId(feed.getAvatarId());
        this.setTitlePinYin(feed.getTitlePinYin());
        this.setBirthday(feed.getBirthday());
        this.setKeyword(feed.getKeyword());
    }

    /**
     * Copies the group fields and the inherited version from another bean. groupName, toonType and
     * the three pinyin fields are not copied, so they keep their current values. A null bean is
     * ignored.
     */
    public void setMyForumBean(MyForumBean mBean) {
        if (mBean == null) {
            return;
        }
        this.setUpdateTime(mBean.getUpdateTime());
        this.setJoinRule(mBean.getJoinRule());
        this.setJoin(mBean.isJoin());
        this.setViewType(mBean.getViewType());
        this.setLevel(mBean.getLevel());
        this.setCardFeedId(mBean.getCardFeedId());
        this.setGroupFeedId(mBean.getGroupFeedId());
        this.setGroupLogo(mBean.getGroupLogo());
        this.setGroupMemberCount(mBean.getGroupMemberCount());
        this.setPermissionType(mBean.getPermissionType());
        this.setStatus(mBean.getStatus());
        // version is the only inherited TNPFeed field copied here; the other inherited fields come
        // from setTNPFeed.
        this.setVersion(mBean.getVersion());
    }
}
