package com.syvero.toon.message.operate.bean;

/**
 * 操作消息：被操作消息的 id 与序号、分类、操作类型、双方、状态和操作人名字
 */
public class ChatMsgOperateBean {

    private String msgId;
    private long seqId;
    private int catalogId;
    private int type;
    private String from;
    private String to;
    private int status;
    private String operatorName;

    public String getMsgId() {
        return msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
