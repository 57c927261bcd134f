/*
 * Callback a chat row uses to pass its current message up on an image tap or a long press.
 */
package com.syvero.toon.message.chat.interfaces;

import com.syvero.toon.message.chat.bean.ChatMessageBean;

/**
 * 聊天列表中一条消息的操作：点图片看大图，长按消息
 */
public interface ChatActionListener {

    void onClickToBigImgListener(ChatMessageBean bean);

    void onLongClickListener(ChatMessageBean bean);
}
