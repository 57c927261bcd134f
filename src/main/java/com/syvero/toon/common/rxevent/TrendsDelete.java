/*
 * The constructor chooses the mode. The rssId constructor sets deleteRss to true. The trendsId
 * constructor leaves it false and rssId null, so isDeleteRss tells which id was given.
 */
package com.syvero.toon.common.rxevent;

import java.io.Serializable;

/**
 * 删除动态的事件：按 trendsId 删一条，或按 rssId 删同一内容的所有动态（isDeleteRss）
 */
public class TrendsDelete implements Serializable {

    private String rssId;
    private Long trendsId;
    private boolean deleteRss;

    public TrendsDelete(String rssId) {
        this.rssId = rssId;
        this.deleteRss = true;
    }

    public TrendsDelete(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public boolean isDeleteRss() {
        return deleteRss;
    }
}
