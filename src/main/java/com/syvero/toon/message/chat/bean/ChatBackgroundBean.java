package com.syvero.toon.message.chat.bean;

/**
 * 聊天的背景图
 */
public class ChatBackgroundBean {
}
