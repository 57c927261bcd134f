/*
 * Carries the version from which relation card changes are requested; it stays null until set.
 */
package com.syvero.toon.common.toontnp.card;

/**
 * 批量获取关系卡片的入参：从哪个版本起的变化
 */
public class TNPGetListRelationItemInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
