/*
 * Generic response envelope holding an int code, a result string and a data payload of type T;
 * serializing it also needs the runtime object in data to be Serializable.
 */
package com.syvero.network.network;

import java.io.Serializable;

public class NetBean<T> implements Serializable {

    private int code;
    private String result;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
