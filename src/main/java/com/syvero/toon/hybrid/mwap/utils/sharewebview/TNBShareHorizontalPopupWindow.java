/*
 * Bottom share panel with two single-row grids, operations above and share channels below. Each
 * row is filled by TNBShareItemAdapter under its own map keys, and Cancel or a touch outside
 * dismisses the panel.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.R;

import java.util.List;
import java.util.Map;

/**
 * 两行的分享面板：上面一行是操作（复制链接等），下面一行是分享渠道
 */
public class TNBShareHorizontalPopupWindow extends PopupWindow {

    public TNBShareHorizontalPopupWindow(Context context, List<Map<String, Object>> operateItems, List<Map<String, Object>> shareItems,
                                         AdapterView.OnItemClickListener operateListener, AdapterView.OnItemClickListener shareListener, String title) {
        // Full width and only as tall as its content. The last argument makes the window
        // focusable, so it takes key events such as back.
        super(View.inflate(context, R.layout.popup_tnb_share_horizontal, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        TextView titleView = (TextView) view.findViewById(R.id.tv_tnb_share_title);
        titleView.setText(title);
        // A null or empty title hides the view, so no blank strip is left.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        // Operation items must carry operateIcon and operateIconStr, and share items shareIcon and
        // shareIconStr; any other keys show no icon and blank text.
        bind((GridView) view.findViewById(R.id.gv_tnb_share_operate), new TNBShareItemAdapter(context, operateItems, "operateIcon", "operateIconStr"), operateListener);
        bind((GridView) view.findViewById(R.id.gv_tnb_share), new TNBShareItemAdapter(context, shareItems, "shareIcon", "shareIconStr"), shareListener);
        view.findViewById(R.id.tv_tnb_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A background drawable has to be set for outside touches to dismiss a PopupWindow on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    private static void bind(GridView grid, TNBShareItemAdapter adapter, AdapterView.OnItemClickListener listener) {
        // One column per item keeps each list on one row. Math.max keeps an empty list at 1 column
        // instead of 0.
        grid.setNumColumns(Math.max(adapter.getCount(), 1));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(listener);
    }
}
