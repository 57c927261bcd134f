/*
 * Shows the nearby type names in a three-column grid popup filled through a plain ArrayAdapter.
 * Taps go straight to the caller's listener with the grid position, which matches the index in the
 * list given to setData. setWindowP decides where and how tall the popup appears. isDismiss closes
 * the popup only when it is open.
 */
package com.syvero.toon.business.homepageround.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.syvero.homepage.business.homepage.bean.SearchOfAmbitusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边的全部类型：三列的格子，点一格交给监听（位置即类型表里的位置，补位的空格没有名字）
 */
public class AllTypePopupWindow extends PopupWindow {

    private final ArrayAdapter<String> adapter;
    private final int screenH;

    public AllTypePopupWindow(Context context, List<SearchOfAmbitusResponse> data, AdapterView.OnItemClickListener listener, int screenH) {
        super(context);
        this.screenH = screenH;
        // Starts empty; the setData call at the end of the constructor fills it.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(listener);
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setData(data);
    }

    public int getDataSize() {
        return adapter.getCount();
    }

    public void setData(List<SearchOfAmbitusResponse> data) {
        adapter.clear();
        // Null names become empty strings so grid positions stay aligned with the data list; the
        // list itself must not be null.
        for (SearchOfAmbitusResponse type : data) {
            adapter.add(type.getTypeName() == null ? "" : type.getTypeName());
        }
    }

    /**
     * below：在 anchor 之下展开；否则贴着 anchor 的底边，高为屏高的一半
     */
    public void setWindowP(View anchor, boolean below) {
        if (below) {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            showAsDropDown(anchor);
        } else {
            // Example: with screenH 1920 the popup is 960 pixels tall and placed at the bottom of
            // the anchor's window rather than under the anchor.
            setHeight(screenH / 2);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void isDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
