/*
 * The list is stored by reference, not copied, so later changes made by the sender show through
 * getFeedIds.
 */
package com.syvero.toon.common.rxevent;

import java.util.List;

/**
 * 新动态检查的结果：有新动态的名片的 feedId（没有时为空列表）
 */
public class TrendsReceiveNewMsg {

    private List<String> feedIds;

    public TrendsReceiveNewMsg(List<String> feedIds) {
        this.feedIds = feedIds;
    }

    public List<String> getFeedIds() {
        return feedIds;
    }
}
