/*
 * Result of a follow request: one int status, readable here but with no setter.
 */
package com.syvero.toon.business.myfocusandshare.bean;

/**
 * 关注的结果
 */
public class DoAndCancelFollowBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
