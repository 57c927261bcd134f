/*
 * Adds a price and a favorable price to the shared discovery fields, both kept as strings, so no
 * arithmetic or comparison between them happens here.
 */
package com.syvero.toon.bean;

/**
 * 发现页的一段：服务（fxfw）；字段由读它的发现页各部分给出
 */
public class DiscoveryServiceBean extends BasicMultiTypeBean {

    private String favorablePrice;

    private String price;

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
