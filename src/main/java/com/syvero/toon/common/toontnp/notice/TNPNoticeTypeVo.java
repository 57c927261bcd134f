/*
 * Read-only notice category with five getters and no setters or constructor, so unset fields read
 * as null, or 0 for status.
 */
package com.syvero.toon.common.toontnp.notice;

/**
 * 通知分类：分类 id、名称、图标、显示顺序与状态
 */
public class TNPNoticeTypeVo {

    private String catalogId;
    private String catalog;
    private String noticeimg;
    /**
     * displayOrder is a String, so sorting by it compares text, and "10" comes before "9" unless
     * it is parsed to a number first.
     */
    private String displayOrder;
    private int status;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getNoticeimg() {
        return noticeimg;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public int getStatus() {
        return status;
    }
}
