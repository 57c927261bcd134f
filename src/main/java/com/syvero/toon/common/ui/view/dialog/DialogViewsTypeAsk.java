/*
 * Prompt dialog built from one layout, with every convenience constructor forwarding to the
 * seven-argument one. An empty title or content hides that line, empty button labels keep the
 * layout's own text, and hasCancel controls both the cancel button and its divider. The listener
 * may be null, and both buttons still dismiss.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;

/**
 * 询问对话框：标题、可选的内容，右边确定按钮，有取消时左边取消按钮。按下任一按钮先关闭对话框再回调
 */
public class DialogViewsTypeAsk extends Dialog {

    public interface DialogViews_ask {
        void doOk();

        void doCancel();
    }

    private final TextView mTitleView;

    private final TextView mContentView;

    private final TextView mOkButton;

    private final TextView mCancelButton;

    /**
     * @param hasCancel false 时只有确定按钮
     */
    public DialogViewsTypeAsk(Context context, boolean hasCancel, DialogViews_ask listener) {
        // Passes null for the title, content and labels, so only the layout's default button text
        // appears.
        this(context, hasCancel, listener, null, null, null, null);
    }

    public DialogViewsTypeAsk(Context context, boolean hasCancel, DialogViews_ask listener, String title,
                              String ok, String cancel) {
        this(context, hasCancel, listener, title, null, ok, cancel);
    }

    /**
     * 只有确定按钮
     */
    public DialogViewsTypeAsk(Context context, DialogViews_ask listener, String title) {
        // No cancel button and no content. The title line shows only when the title is non-empty.
        this(context, false, listener, title, null, null, null);
    }

    /**
     * 分享的确认：分享的标题与文字，发送与取消（没有放图片的位置，config 不用）
     */
    public DialogViewsTypeAsk(Context context, TNBShareContent shareContent, ToonDisplayImageConfig config, DialogViews_ask listener) {
        // A null shareContent gives a dialog with no title and no content, only the two buttons.
        // The config argument is never read.
        this(context, true, listener, shareContent != null ? shareContent.getShareToonTitle() : null,
                shareContent != null ? shareContent.getShareToonText() : null, "发送", "取消");
    }

    public DialogViewsTypeAsk(Context context, boolean hasCancel, final DialogViews_ask listener, String title,
                              String content, String ok, String cancel) {
        super(context, R.style.PromptDialog);
        setContentView(R.layout.dialog_prompt);
        mTitleView = (TextView) findViewById(R.id.tv_dialog_title);
        mContentView = (TextView) findViewById(R.id.tv_dialog_message);
        mOkButton = (TextView) findViewById(R.id.btn_dialog_right);
        mCancelButton = (TextView) findViewById(R.id.btn_dialog_left);
        setTitleText(title);
        mContentView.setText(content);
        // Null or empty content hides the message line, leaving only the title and buttons.
        mContentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Null or empty labels leave the text defined in the layout.
        if (!TextUtils.isEmpty(ok)) {
            mOkButton.setText(ok);
        }
        if (!TextUtils.isEmpty(cancel)) {
            mCancelButton.setText(cancel);
        }
        mCancelButton.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        // The divider is shown or hidden together with the cancel button.
        findViewById(R.id.v_dialog_button_divider).setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // listener is the captured final parameter. When it is null, both buttons only
                // dismiss.
                if (listener != null) {
                    listener.doOk();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.doCancel();
                }
            }
        });
    }

    /**
     * Can be called after construction. An empty title hides the title line instead of leaving a
     * blank row.
     */
    public void setTitleText(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * 确定按钮的文字
     */
    public void setConfirm(String text) {
        // Unlike the constructor, this sets the text even when it is null or empty.
        mOkButton.setText(text);
    }
}
