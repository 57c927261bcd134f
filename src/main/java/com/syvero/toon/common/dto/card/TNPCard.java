/*
 * Read-only card record with string feedId and useStatus, both null unless filled from outside.
 */
package com.syvero.toon.common.dto.card;

/**
 * 名片：所属 feedId 与使用状态
 */
public class TNPCard {

    private String feedId;
    private String useStatus;

    public String getFeedId() {
        return feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }
}
