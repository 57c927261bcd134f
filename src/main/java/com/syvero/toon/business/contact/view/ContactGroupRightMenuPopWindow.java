/*
 * A drop-down menu with two rows, create group and find group, built by init and shown under the
 * anchor by showAsDown. Each row dismisses the popup before calling the matching
 * ChooseOperationListener method. init must run before showAsDown, because both fields are set
 * there.
 */
package com.syvero.toon.business.contact.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 群组列表右上角的菜单：创建群组、找群组（只有从动态打开群组列表时出现）
 */
public class ContactGroupRightMenuPopWindow {

    private PopupWindow mPopupWindow;
    private View mAnchor;

    public void init(Activity activity, View anchor, final ChooseOperationListener listener) {
        mAnchor = anchor;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.color.c20);
        mPopupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addItem(menu, R.string.create_group, new Runnable() {
            @Override
            public void run() {
                listener.onCreateGroup();
            }
        });
        addItem(menu, R.string.vicinity_find_group, new Runnable() {
            @Override
            public void run() {
                listener.onSearchGroup();
            }
        });
    }

    private void addItem(LinearLayout menu, int text, final Runnable action) {
        TextView item = new TextView(menu.getContext());
        item.setText(text);
        item.setPadding(48, 32, 48, 32);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup does not stay open over whatever the action
                // starts.
                mPopupWindow.dismiss();
                action.run();
            }
        });
        menu.addView(item);
    }

    public void showAsDown() {
        // Throws NullPointerException if init has not run.
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public interface ChooseOperationListener {
        void onCreateGroup();

        void onSearchGroup();
    }
}
