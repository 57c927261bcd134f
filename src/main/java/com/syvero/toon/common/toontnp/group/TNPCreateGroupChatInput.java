package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 创建群聊的入参
 */
public class TNPCreateGroupChatInput implements Serializable {
}
