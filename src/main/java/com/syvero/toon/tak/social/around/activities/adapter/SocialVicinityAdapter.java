/*
 * Wraps a list of nearby rows for bounds-checked position lookups.
 */
package com.syvero.toon.tak.social.around.activities.adapter;

import com.syvero.toon.tak.social.around.activities.bean.SocialVicinityListBean;

import java.util.List;

/**
 * 附近信息列表的数据：项目中只有点击监听读它的行（列表页面不在项目中）
 */
public class SocialVicinityAdapter {

    private final List<SocialVicinityListBean> mList;

    public SocialVicinityAdapter(List<SocialVicinityListBean> list) {
        // The list is kept by reference, so the caller's later changes show in getItem.
        mList = list;
    }

    /**
     * 超出范围时为 null
     */
    public SocialVicinityListBean getItem(int position) {
        // With 3 rows, for example, positions -1 and 3 both give null.
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }
}
