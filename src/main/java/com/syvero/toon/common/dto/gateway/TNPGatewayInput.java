/*
 * Request holder with one string scId, which stays null until setScId is called.
 */
package com.syvero.toon.common.dto.gateway;

/**
 * 门户的入参：收藏的 id
 */
public class TNPGatewayInput {

    private String scId;

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }
}
