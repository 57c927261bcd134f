/*
 * Defines the listener through which a wallet callback request hands back either a parsed response
 * of type T or an error code string.
 */
package com.syvero.toon.pay.util;

/**
 * 钱包回调请求的结果
 */
public class TNTHttpService {

    public interface TNTHttpListener<T> {

        void onSuccessResponse(T response);

        /**
         * @param code 服务端的 code；没有应答时为 null，数据解析失败为 "900"
         */
        void onErrorResponse(String code);
    }
}
