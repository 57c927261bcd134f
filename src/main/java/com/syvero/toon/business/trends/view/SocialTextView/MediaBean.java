/*
 * A serializable content segment. getText prefers the display string and otherwise falls back to
 * getPureText, which uses location for type 2 and text for every other type, with null read as
 * empty. showText, sign and iconId are transient and are not serialized, so a deserialized copy
 * shows the pure text again and has sign and iconId at 0.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import java.io.Serializable;

/**
 * 图文动态内容中的一段：类型（0 文字，1 图片，2 位置，3 视频，4 语音）、文字、图片地址、位置。
 * 显示时的文字（setText，可能被截断或带占位符）与服务端给的原文（getPureText）分开存
 */
public class MediaBean implements Serializable {

    private int type;
    private String text;
    private String imageUrl;
    private String latitude;
    private String longitude;
    private String location;
    private transient String showText;
    private transient int sign;
    private transient int iconId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 服务端给的原文：文字段为文字，位置段为地点
     */
    public String getPureText() {
        String pure = type == 2 ? location : text;
        return pure == null ? "" : pure;
    }

    public String getText() {
        return showText != null ? showText : getPureText();
    }

    public void setText(String text) {
        // Writes only showText and leaves the original text alone; passing null makes getText
        // return the pure text again.
        this.showText = text;
    }

    public int getLength() {
        // Measures the displayed text, not the pure text, so a truncated segment reports its
        // shorter length.
        return getText().length();
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
