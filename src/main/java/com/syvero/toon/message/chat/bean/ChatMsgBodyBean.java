package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 聊天消息解析出的内容
 */
public class ChatMsgBodyBean implements Serializable {
}
