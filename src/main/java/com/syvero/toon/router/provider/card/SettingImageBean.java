/*
 * Serializable parameters for the card image setting page: the two feed ids, the image kind, the
 * current image url and the write-back flag.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * 名片设置头像、背景图片页的参数：type 0 头像，1 背景；update 为 true 时选好的图片要写回名片
 */
public class SettingImageBean implements Serializable {

    /**
     * feedId and cardFeedId are stored separately; the class does not relate or check them.
     */
    private String feedId;

    private String cardFeedId;

    /**
     * A new bean reads type 0 and update false until they are set.
     */
    private int type;

    /**
     * The current image url, null until set.
     */
    private String url;

    private boolean update;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
