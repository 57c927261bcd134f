/*
 * Holds the code and message of a response's meta, which CallBackJsonWrapper reads with Gson.
 */
package com.syvero.toon.common.toontnp.common;

import java.io.Serializable;

/**
 * 响应信封里的 meta：code 为 0 表示成功，否则 message 是服务端的说明
 */
public class MetaBean implements Serializable {

    /**
     * A meta with no code field leaves this at 0, which reads as success.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // An empty meta renders as MetaBean{code=0, message='null'}.
        return "MetaBean{code=" + code + ", message='" + message + "'}";
    }
}
