package com.syvero.toon.business.trends.bean;

import java.util.List;

public class TrendsMessageUnreadBean {
    private List<TrendsMessageUnreadListItem> msgList;

    public List<TrendsMessageUnreadListItem> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<TrendsMessageUnreadListItem> msgList) {
        this.msgList = msgList;
    }
}
