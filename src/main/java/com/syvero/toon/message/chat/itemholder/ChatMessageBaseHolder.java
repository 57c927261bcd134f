/*
 * Base for one row type in the chat list. The constructor builds the row view and attaches its
 * listeners, one time for each holder. showView can then be called again and again to bind a
 * different message to the same view. Subclasses supply the view, the side it sits on, the binding
 * and the listeners, and the long-click helper passes whichever message was bound last.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;

/**
 * 聊天列表中一种消息的一行：建好行的视图与监听，showView 时显示一条消息
 */
public abstract class ChatMessageBaseHolder {

    /** 聊天图片的加载参数 */
    protected static final ToonDisplayImageConfig PIC_OPTIONS = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.communication_pic_load_fail)
            .showImageForEmptyUri(R.drawable.communication_pic_load_fail)
            .showImageOnFail(R.drawable.communication_pic_load_fail)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    protected final Activity mContext;
    protected final int mListType;
    protected final ChatActionListener mChatActionListener;
    protected final View mChatBaseItemView;
    protected ChatMessageBean mChatMessageBean;

    /**
     * setItemView and setItemViewListener are called from this constructor, so they run before the
     * subclass's own field initializers and constructor body. Subclass fields are still unset
     * inside those two methods.
     */
    public ChatMessageBaseHolder(Activity context, int listType, ChatActionListener chatActionListener) {
        mContext = context;
        mListType = listType;
        mChatActionListener = chatActionListener;
        mChatBaseItemView = setItemView(context);
        // Listeners are attached after the view is built, so setItemViewListener can look up child
        // views of mChatBaseItemView.
        setItemViewListener();
    }

    public View getItemView() {
        return mChatBaseItemView;
    }

    /**
     * 0 我发的（右边），1 收到的（左边）
     */
    public int getItemType() {
        // Simply returns the subclass's setItemType value, which the list uses to keep sent and
        // received rows apart.
        return setItemType();
    }

    public void showView(ChatMessageBean bean) {
        // The bean is stored before binding because the long-click listener reads mChatMessageBean
        // at click time; it is null until showView is first called.
        mChatMessageBean = bean;
        showChatMessageView(bean);
    }

    protected abstract View setItemView(Context context);

    protected abstract int setItemType();

    protected abstract void showChatMessageView(ChatMessageBean bean);

    protected abstract void setItemViewListener();

    /**
     * 长按这个视图时把这条消息交给监听者
     */
    protected void setItemViewLongClick(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A holder built without a listener still consumes the long press but does nothing
                // with it.
                if (mChatActionListener != null) {
                    mChatActionListener.onLongClickListener(mChatMessageBean);
                }
                // Returning true consumes the event, so no ordinary click follows the long press.
                return true;
            }
        });
    }
}
