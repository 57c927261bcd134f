package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 消息体解析出来的内容
 */
public class ChatMsgBodyBean implements Serializable {}
