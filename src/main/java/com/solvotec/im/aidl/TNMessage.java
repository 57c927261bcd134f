/*
 * Carries one IM message between processes as an Android Parcelable, with plain getters and
 * setters for building and reading it. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. CREATOR is what the framework calls to rebuild instances on the
 * receiving side. Boxed fields travel as values, so a null type, timestamp or isPush survives the
 * trip. seqId, oldseqId and priority are primitives and default to 0.
 */
package com.solvotec.im.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息盒子与消息中心之间传递的一条 IM 消息
 */
public class TNMessage implements Parcelable {

    /**
     * Boxed so that an unset type (null) can be told apart from a real one. MsgUtil unboxes it
     * when it builds a packet or an ack, so it must be set before those calls.
     */
    private Integer type;
    private String fromId;
    private String toId;
    private String content;
    private String msgId;
    private Long timestamp;
    private String ssisoffline;
    private Boolean isPush;
    private String pushInfo;
    private String userId;
    private long seqId;
    private long oldseqId;
    private int priority;

    public TNMessage() {
    }

    /**
     * Must read in the same order as writeToParcel. A new field has to go at the same position in
     * both methods, or every later field is read from the wrong bytes.
     */
    protected TNMessage(Parcel in) {
        // readValue pairs with writeValue, which records a type marker, so a null field comes back
        // as null rather than 0.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        fromId = in.readString();
        toId = in.readString();
        content = in.readString();
        msgId = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        ssisoffline = in.readString();
        isPush = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pushInfo = in.readString();
        userId = in.readString();
        seqId = in.readLong();
        oldseqId = in.readLong();
        priority = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(content);
        dest.writeString(msgId);
        dest.writeValue(timestamp);
        dest.writeString(ssisoffline);
        dest.writeValue(isPush);
        dest.writeString(pushInfo);
        dest.writeString(userId);
        dest.writeLong(seqId);
        dest.writeLong(oldseqId);
        dest.writeInt(priority);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Looked up by the Parcelable machinery to recreate messages. newArray backs the unparceling
     * of typed arrays.
     */
    public static final Creator<TNMessage> CREATOR = new Creator<TNMessage>() {
        @Override
        public TNMessage createFromParcel(Parcel in) {
            return new TNMessage(in);
        }

        @Override
        public TNMessage[] newArray(int size) {
            return new TNMessage[size];
        }
    };

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSsisoffline() {
        return ssisoffline;
    }

    public void setSsisoffline(String ssisoffline) {
        this.ssisoffline = ssisoffline;
    }

    public Boolean getIsPush() {
        return isPush;
    }

    public void setIsPush(Boolean isPush) {
        this.isPush = isPush;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getOldseqId() {
        return oldseqId;
    }

    public void setOldseqId(long oldseqId) {
        this.oldseqId = oldseqId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        // Leaves out timestamp, the push fields, userId, oldseqId and priority, so logs show only
        // the routing fields, seqId and content.
        return "TNMessage{type=" + type + ", fromId=" + fromId + ", toId=" + toId + ", msgId=" + msgId
                + ", seqId=" + seqId + ", content=" + content + "}";
    }
}
