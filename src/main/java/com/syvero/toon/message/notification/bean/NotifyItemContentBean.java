/*
 * Holds the parsed notice text in one field, set and read through plain accessors.
 */
package com.syvero.toon.message.notification.bean;

/**
 * 通知的内容
 */
public class NotifyItemContentBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }}
