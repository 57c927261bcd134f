/*
 * Wraps the status code of a post deletion; a reply without it leaves the int default 0.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 删除动态的结果：status 1 为已删除
 */
public class TrendsDeleteResult {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
