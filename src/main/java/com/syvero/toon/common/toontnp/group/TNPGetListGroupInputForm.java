/*
 * Wraps a list of TNPGetGroupInput entries so several entries travel in one request; the list is
 * held by reference and may be null or empty.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 获取群组列表的请求
 */
public class TNPGetListGroupInputForm {

    private List<TNPGetGroupInput> feedList;

    public List<TNPGetGroupInput> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }
}
