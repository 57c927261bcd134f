/*
 * Plain serializable holder for fields parsed from a message body; which fields are filled depends
 * on the kind of message. Every field is kept as a string, including sizes and duration, so
 * callers must parse numbers themselves. Fields the message lacks are null.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 消息体解析出来的内容
 */
public class ChatMsgBodyBean implements Serializable {

    private String title; // 链接的标题
    private String text; // 文本
    private String url; // 语音、图片、视频的地址
    private String voiceTime; // 语音、视频的时长
    /**
     * Image width and height, kept as text like the other fields.
     */
    private String imageWidth;
    private String imageHeight;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }
}
