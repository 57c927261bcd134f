/*
 * Holds the two values that TNBResponse needs to build the status line and the Content-Length
 * header.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.header;

/**
 * 短链接响应的头：状态与内容长度
 */
public class TNBResponseHeader {

    /**
     * Written straight after "HTTP/1.1 ", so it must hold the whole status text, such as a code
     * and its reason.
     */
    private String httpCodeValue;

    /**
     * When null, TNBResponse uses the byte length of the body instead.
     */
    private String contentLengthValue;

    public String getHttpCodeValue() {
        return httpCodeValue;
    }

    public void setHttpCodeValue(String httpCodeValue) {
        this.httpCodeValue = httpCodeValue;
    }

    public String getContentLengthValue() {
        return contentLengthValue;
    }

    public void setContentLengthValue(String contentLengthValue) {
        this.contentLengthValue = contentLengthValue;
    }
}
