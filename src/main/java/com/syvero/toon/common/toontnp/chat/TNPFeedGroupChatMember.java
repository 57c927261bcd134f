package com.syvero.toon.common.toontnp.chat;

/**
 * 群聊的一个成员
 */
public class TNPFeedGroupChatMember {
}
