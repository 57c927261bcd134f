package com.syvero.toon.bean;

/**
 * 分享到聊天的内容
 */
public class ShareContentBean {
}
