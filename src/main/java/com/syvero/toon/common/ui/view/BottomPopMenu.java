/*
 * Dialog that lists string items in one row layout per item and docks itself full width at the
 * bottom of the window. Item clicks go straight to the caller's listener with the item's index.
 * The cancel row only dismisses the dialog, and the caller may hide it entirely.
 */
package com.syvero.toon.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.toon.R;

import java.util.List;

/**
 * 从屏幕底部弹出的菜单：一列选项，下面是取消按钮。点选项回调 AdapterView.OnItemClickListener，
 * position 是选项的序号；菜单由调用方关闭
 */
public class BottomPopMenu extends Dialog {

    /**
     * @param hideCancel true 时不显示取消按钮
     */
    public BottomPopMenu(Context context, List<String> items, AdapterView.OnItemClickListener listener,
                         boolean hideCancel) {
        super(context, R.style.PromptDialog);
        setContentView(R.layout.dialog_bottom_pop_menu);
        ListView listView = (ListView) findViewById(R.id.lv_bottom_pop_menu);
        // ArrayAdapter binds each string to the item layout's text view in list order, so the
        // position passed to the listener equals the string's index in items.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_dialog_menu, items));
        listView.setOnItemClickListener(listener);
        View cancel = findViewById(R.id.tv_bottom_pop_cancel);
        cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window settings are applied after setContentView. Bottom gravity with match-parent width
        // and wrap-content height makes the dialog sit on the screen's bottom edge at the height
        // of its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
