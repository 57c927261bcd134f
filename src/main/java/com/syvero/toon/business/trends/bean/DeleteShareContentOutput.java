/*
 * Wraps the status code of a share deletion; if the reply lacks it, the field keeps the int
 * default 0.
 */
package com.syvero.toon.business.trends.bean;

/**
 * 删除分享的结果：status 1 为已删除
 */
public class DeleteShareContentOutput {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
