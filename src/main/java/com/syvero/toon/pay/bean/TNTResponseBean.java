package com.syvero.toon.pay.bean;

/**
 * 钱包回调请求的应答：code 为 "0" 是成功，data 是应答的数据
 */
public class TNTResponseBean {

    public String code;

    public Object data;
}
