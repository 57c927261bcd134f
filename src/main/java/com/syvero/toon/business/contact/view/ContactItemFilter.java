/*
 * A source filter popup: four rows built from parallel arrays, with the row matching the current
 * source marked selected. A tap dismisses the popup and reports that row's source through
 * ILoadData.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * 详情页的分类筛选：全部、好友、同事、群组；选中一项后让列表按它的来源重新加载
 */
public class ContactItemFilter extends PopupWindow {

    /**
     * The detail list reloads for the chosen source.
     */
    public interface ILoadData {
        void refreshSource(int source);
    }

    /**
     * Parallel with NAMES by index: row i shows NAMES[i] and reports SOURCES[i]. Keep both arrays
     * the same length and order.
     */
    private static final int[] SOURCES = {8, 1, 4, 3};
    private static final int[] NAMES = {R.string.contact_filter_all, R.string.contact_friend,
            R.string.colleague_card, R.string.contact_group};

    private ILoadData mILoadData;

    public ContactItemFilter(Context context, int source) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getResources().getColor(R.color.c20));
        for (int i = 0; i < SOURCES.length; i++) {
            final int itemSource = SOURCES[i];
            TextView item = (TextView) View.inflate(context, R.layout.item_contact_filter, null);
            item.setText(NAMES[i]);
            // Only the row equal to source is selected. A source that is not in SOURCES leaves no
            // row selected.
            item.setSelected(itemSource == source);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // With no listener set, a tap only closes the popup.
                    if (mILoadData != null) {
                        mILoadData.refreshSource(itemSource);
                    }
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background drawable is set so the popup still has a background drawable
        // while showing none.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setILoadData(ILoadData iLoadData) {
        mILoadData = iLoadData;
    }
}
