/*
 * Share grid shown as a dialog at the bottom of the screen. Call builder first to set the content,
 * chain the optional setters, then call show; every setter returns this so the calls can be
 * chained.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.toon.R;

import java.util.List;
import java.util.Map;

/**
 * 宫格分享：底部弹出的分享项表格
 */
public class TNBShowShareView {

    private final Dialog mDialog;

    public TNBShowShareView(Context context) {
        // The dialog exists from construction but has no content until builder runs.
        mDialog = new Dialog(context);
    }

    /**
     * @param title 面板标题，空时不显示
     */
    public TNBShowShareView builder(Context context, List<Map<String, Object>> items, AdapterView.OnItemClickListener listener, String title) {
        View view = View.inflate(context, R.layout.dialog_tnb_share_grid, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_tnb_share_title);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        GridView grid = (GridView) view.findViewById(R.id.gv_tnb_share);
        // Items must carry shareIcon and shareIconStr, the same keys as the share row of the
        // horizontal panel.
        grid.setAdapter(new TNBShareItemAdapter(context, items, "shareIcon", "shareIconStr"));
        grid.setOnItemClickListener(listener);
        mDialog.setContentView(view);
        // getWindow is used after setContentView, so the bottom gravity and full-width layout
        // apply to the content just set.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public TNBShowShareView setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public TNBShowShareView setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
