/*
 * Image view that only stores which side of the chat it sits on, LEFT by default; nothing in this
 * class changes how it draws.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 聊天图片：记下它在左边（收到的）还是右边（我发的）
 */
public class ChatPicImageView extends ImageView {

    public enum Position {
        LEFT, RIGHT
    }

    private Position mPosition = Position.LEFT;

    public ChatPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public Position getPosition() {
        return mPosition;
    }
}
