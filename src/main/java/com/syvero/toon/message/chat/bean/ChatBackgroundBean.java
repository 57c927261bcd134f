package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 一个会话的聊天背景设置
 */
public class ChatBackgroundBean implements Serializable {}
