/*
 * Checked exception carrying a public final int type and errorCode. The private constructor forces
 * creation through create, and the two-argument create passes a null message, so getMessage may
 * return null.
 */
package com.syvero.toon.common.exception;

/**
 * Rx 流里的错误：type 为 -1 时是请求本身失败，为 1 时是服务端 meta 的错误码；
 * errorCode 为对应的码
 */
public class RxError extends Exception {

    public final int type;
    public final int errorCode;

    private RxError(int type, int errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
    }

    public static RxError create(int type, int errorCode) {
        return create(type, errorCode, null);
    }

    public static RxError create(int type, int errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
