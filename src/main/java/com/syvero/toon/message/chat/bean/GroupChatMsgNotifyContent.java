package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 群聊的通知（灰条）内容
 */
public class GroupChatMsgNotifyContent implements Serializable {}
