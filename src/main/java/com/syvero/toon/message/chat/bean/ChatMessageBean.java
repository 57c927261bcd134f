/*
 * Holds one chat message or conversation row as a mutable Serializable bean. It carries sending
 * state, sequence ids, the raw body text beside its parsed form, media attachments, @ mention data
 * and a digest used for display. Values are set field by field through the setters, or in bulk
 * with setBean, which takes most fields from another bean by reference. Several fields start with
 * non-zero defaults, so a freshly built bean is not all zeros: relationSourcesId and
 * relationNoticeId start at -1 and isSend at 1.
 */
package com.syvero.toon.message.chat.bean;

import com.syvero.toon.common.dao.entity.MessageFileInfo;
import com.syvero.toon.common.dao.entity.MessageImgInfo;
import com.syvero.toon.common.dao.entity.MessageVideoInfo;
import com.syvero.toon.common.dao.entity.MessageVoiceInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, each non-transient field value must itself be serializable
 * for a whole bean to be written out, or Java serialization throws NotSerializableException. That
 * includes the nested media, body, operate, notice, notify and digest objects and the TNPFeed
 * elements of atFeeds.
 */
public class ChatMessageBean implements Serializable {
    private long index;// 消息的id,用于app层，不用于存储
    private int priority = 0; //会话 0普通 1 铆上
    private int chatType; //会话类型
    private int catalogId; // 目录Id,区分是哪种 模块聊天
    private String msgId; // 消息的id，全局唯一
    private int msgType = 0; // 消息类型
    private int status;// 消息发送状态
    private String toName;// 接收方名称
    private int isMySend = 0; // 是否是我发送消息
    /**
     * isSend starts at 1 while isMySend starts at 0, so a new bean reads as sent successfully but
     * not sent by this user until a setter or setBean writes other values.
     */
    private int isSend = 1; // 消息是否发送成功
    private long createTime = 0; // 创建时间
    /**
     * Both relation ids start at -1 rather than the long default of 0, so a link that was never
     * set reads as -1.
     */
    private long relationSourcesId = -1; //关联id的( 群聊/会话id
    private long relationNoticeId = -1; //关联 通知 id
    private int isRead = 0; //本对话是否已读：0：未读，1：已读，2：待删除

    private String content; // 会话的名称
    /**
     * Boxed Integer: null until set, and unboxing a null getTalkerId result into an int throws
     * NullPointerException.
     */
    private Integer talkerId;// 消息接收者对应的id（通讯录id or 朋友圈的id）
    private String talker; // 消息接收者（群）
    private String feedId; //会话的feedId
    private String reserved;//预留备用
    private String pushInfo;//推送显示的信息
    private Boolean isPush;//是否推送
    private String sysMsgDes;//系统消息显示描述
    private String topicId;//会话主题frientId（暂时定义为群聊id）

    private MessageVoiceInfo voice; // 声音对象
    private MessageImgInfo image; // 图片对象
    private MessageVideoInfo video; // 视频对象
    private MessageFileInfo file; // 文件对象

    private int interrupt; //本对话是否免打扰 1：不免扰
    /**
     * body and bodyContent are set independently; nothing in this class parses bodyContent into
     * body or keeps the two in step, so code that replaces one must update the other itself.
     */
    private ChatMsgBodyBean body;//消息解析出来的bean对象
    private String bodyContent; //消息原始数据

    private String draft;
    private String avatarId;
    private TNAMsgCenterBean notice;

    private boolean isChoose;
    private String myFeedId;// 发消息的人的feedId

    private long unReadCount;//未读消息数

    /**
     * oldSeqId and seqId are primitive longs that start at 0 and are both overwritten by setBean,
     * so a bean copied from a source holding 0 loses any sequence id it had.
     */
    private long oldSeqId; //老数据的seqId
    private long seqId;

    private ChatMsgOperateBean operate; // 消息的操作项
    private int operateStatus; //消息的操作状态
    private String senderName;//发送方名称

    private int atType; //0:普通消息，1：@全体消息2：@个人消息
    /**
     * Kept by reference: setAtFeeds, setBean and getAtFeeds all pass the same list object, so
     * adding or removing entries through any holder changes what this bean returns.
     */
    private List<TNPFeed> atFeeds;
    private String extraInfo;//用于保存各种其他info，如灰条等
    private GroupChatMsgNotifyContent notifyContent;
    /**
     * setBean shares one DigestBean between source and target, so calling clearAtMsg or setAtMsg
     * on it through either bean changes the digest both report.
     */
    private DigestBean digestBean;//消息摘要bean

    /**
     * Copies the source bean's fields into this one by reference, so voice, image, video, file,
     * body, operate, atFeeds and digestBean end up shared between both beans rather than
     * duplicated. index, draft, avatarId, notice, isChoose, myFeedId, unReadCount, interrupt,
     * isRead and notifyContent are not touched and keep this bean's own values.
     */
    public void setBean(ChatMessageBean chatMessageBean){
        // Every line reads a getter of the argument, so a null argument throws
        // NullPointerException on this first read, before any field of this bean has changed.
        this.priority = chatMessageBean.getPriority();
        this.msgId = chatMessageBean.getMsgId();
        this.chatType = chatMessageBean.getChatType();
        this.catalogId = chatMessageBean.getCatalogId();
        this.status = chatMessageBean.getStatus();
        this.msgType = chatMessageBean.getMsgType();
        this.isMySend = chatMessageBean.getIsMySend();
        this.isSend = chatMessageBean.getIsSend();
        this.createTime = chatMessageBean.getCreateTime();
        this.relationSourcesId = chatMessageBean.getRelationSourcesId();
        this.relationNoticeId = chatMessageBean.getRelationNoticeId();
        this.toName = chatMessageBean.getToName();
        this.talkerId = chatMessageBean.getTalkerId();
        this.content = chatMessageBean.getContent();
        this.talker = chatMessageBean.getTalker();
        this.feedId = chatMessageBean.getFeedId();
        this.reserved = chatMessageBean.getReserved();
        this.isPush = chatMessageBean.getIsPush();
        this.pushInfo = chatMessageBean.getPushInfo();
        this.sysMsgDes = chatMessageBean.getSysMsgDes();
        this.topicId = chatMessageBean.getTopicId();
        // The media objects are assigned as they are, null included, so a source with no image
        // clears this bean's image instead of keeping the old one.
        this.voice = chatMessageBean.getVoice();
        this.image = chatMessageBean.getImage();
        this.video = chatMessageBean.getVideo();
        this.file = chatMessageBean.getFile();
        this.body = chatMessageBean.getBody();
        // The parsed body and its raw text come from the same source, so they match here whenever
        // they matched there.
        this.bodyContent = chatMessageBean.getBodyContent();
        this.oldSeqId = chatMessageBean.getOldSeqId();
        this.seqId = chatMessageBean.getSeqId();
        this.operate = chatMessageBean.getOperate();
        this.operateStatus = chatMessageBean.getOperateStatus();
        this.senderName = chatMessageBean.getSenderName();
        // atType and atFeeds are copied together, keeping the mention type and its target list
        // from the same source.
        this.atType = chatMessageBean.getAtType();
        this.atFeeds = chatMessageBean.getAtFeeds();
        this.extraInfo = chatMessageBean.getExtraInfo();
        this.digestBean = chatMessageBean.getDigestBean();
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public int getIsMySend() {
        return isMySend;
    }

    public void setIsMySend(int isMySend) {
        this.isMySend = isMySend;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRelationSourcesId() {
        return relationSourcesId;
    }

    public void setRelationSourcesId(long relationSourcesId) {
        this.relationSourcesId = relationSourcesId;
    }

    public long getRelationNoticeId() {
        return relationNoticeId;
    }

    public void setRelationNoticeId(long relationNoticeId) {
        this.relationNoticeId = relationNoticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTalkerId() {
        return talkerId;
    }

    public void setTalkerId(Integer talkerId) {
        this.talkerId = talkerId;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getReserved() {
        return reserved;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    /**
     * Returns the boxed value, which stays null until setIsPush or setBean gives one; unboxing
     * null into a boolean throws NullPointerException.
     */
    public Boolean getIsPush() {
        return isPush;
    }

    public void setIsPush(Boolean isPush) {
        this.isPush = isPush;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getSysMsgDes() {
        return sysMsgDes;
    }

    public void setSysMsgDes(String sysMsgDes) {
        this.sysMsgDes = sysMsgDes;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public MessageVoiceInfo  getVoice() {
        return voice;
    }

    public void setVoice(MessageVoiceInfo  voice) {
        this.voice = voice;
    }

    public MessageImgInfo getImage() {
        return image;
    }

    public void setImage(MessageImgInfo image) {
        this.image = image;
    }

    public MessageVideoInfo getVideo() {
        return video;
    }

    public void setVideo(MessageVideoInfo video) {
        this.video = video;
    }

    public MessageFileInfo getFile() {
        return file;
    }

    public void setFile(MessageFileInfo file) {
        this.file = file;
    }

    public ChatMsgBodyBean getBody() {
        return body;
    }

    public void setBody(ChatMsgBodyBean body) {
        this.body = body;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public GroupChatMsgNotifyContent getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(GroupChatMsgNotifyContent notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    /**
     * This flag is read back with getIsChoose, not isChoose or getChoose, so the setter and getter
     * do not share one bean property name.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean getIsChoose() {
        return this.isChoose;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public int getInterrupt() {
        return interrupt;
    }

    public void setInterrupt(int interrupt) {
        this.interrupt = interrupt;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Accepts any int; the field comment defines 0 unread, 1 read and 2 pending deletion, and
     * setBean never changes this value.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public TNAMsgCenterBean getNotice() {
        return notice;
    }

    public void setNotice(TNAMsgCenterBean notice) {
        this.notice = notice;
    }

    /**
     * The unread count is stored apart from isRead; changing either one leaves the other as it
     * was.
     */
    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getOldSeqId() {
        return oldSeqId;
    }

    public void setOldSeqId(long oldSeqId) {
        this.oldSeqId = oldSeqId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public ChatMsgOperateBean getOperate() {
        return operate;
    }

    /**
     * Stores the operate bean by reference, the same object setBean shares between copies;
     * operateStatus is a separate int set on its own.
     */
    public void setOperate(ChatMsgOperateBean operate) {
        this.operate = operate;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public List<TNPFeed> getAtFeeds() {
        return atFeeds;
    }

    public void setAtFeeds(List<TNPFeed> atFeeds) {
        this.atFeeds = atFeeds;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * May return null: neither a field initializer nor a constructor creates a DigestBean here, so
     * one must be set, directly or through setBean, before its digests are read.
     */
    public DigestBean getDigestBean() {
        return digestBean;
    }

    public void setDigestBean(DigestBean digestBean) {
        this.digestBean = digestBean;
    }
}
