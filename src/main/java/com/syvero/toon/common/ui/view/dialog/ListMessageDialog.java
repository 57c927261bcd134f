/*
 * Shows a dialog styled with R.style.PromptDialog that lists one tappable text row per string.
 * Both constructors build the same rows through addItems and differ only in how a tap reaches the
 * caller: one passes the row View, the other passes its text. A null listener turns taps into
 * no-ops. No code here dismisses the dialog on a tap; setCanceledOnTouchOutside lets a touch
 * outside close it.
 */
package com.syvero.toon.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 一列文字选项的对话框（如长按菜单）。点选项时 ListMessageListener 收到选项的 View，它的 tag 是选项
 * 的序号（Integer）；OnListMessageListener 收到选项的文字。对话框由调用方关闭
 */
public class ListMessageDialog extends Dialog {

    public interface ListMessageListener {
        void onItemClickListener(View v);
    }

    public interface OnListMessageListener {
        void onItemClickListener(String content);
    }

    public ListMessageDialog(Context context, final ListMessageListener listener, String... items) {
        super(context, R.style.PromptDialog);
        addItems(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(v);
                }
            }
        });
    }

    public ListMessageDialog(Context context, final OnListMessageListener listener, String... items) {
        super(context, R.style.PromptDialog);
        addItems(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The cast holds because addItems creates every row as a TextView.
                    listener.onItemClickListener(((TextView) v).getText().toString());
                }
            }
        });
    }

    /**
     * Must run after super() and before any lookup, because setContentView supplies the container
     * that findViewById searches. An empty items array leaves the list empty.
     */
    private void addItems(String[] items, View.OnClickListener onClick) {
        setContentView(R.layout.dialog_list_message);
        setCanceledOnTouchOutside(true);
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_list_message);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.length; i++) {
            // Inflating against list with attachToRoot false keeps the container's layout params,
            // and addView then attaches the row exactly once.
            TextView item = (TextView) inflater.inflate(R.layout.item_dialog_menu, list, false);
            item.setText(items[i]);
            // The tag is the zero-based index, so rows with the same text can still be told apart,
            // e.g. the second "Delete" carries tag 1.
            item.setTag(i);
            item.setOnClickListener(onClick);
            list.addView(item);
        }
    }
}
