/*
 * A VolleyError carrying only a message, declared by getHeaders, getParams and getBody.
 */
package com.syvero.toon.core.volley;

/**
 * 取请求头或请求体时鉴权信息不可用
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
