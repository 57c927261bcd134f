/*
 * Adapter for lists grouped by a leading letter that shows a group title on each group's first row
 * and picks a divider by row position. A ContactsSectionIndexer, built from group titles and
 * per-group counts, maps positions to groups and back. The layout supplies optional views tagged
 * "header", "shortLine" and "normalLine", found by tag on every bind.
 */
package com.syvero.toon.common.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 按首字母分组的列表适配器。条目布局里 tag 为 "header" 的 TextView 是分组标题，只在每组第一条显示；
 * tag 为 "shortLine" 的分割线用在组内，"normalLine" 用在每组最后一条。子类绑定完自己的 View 后调用
 * super.onBindViewHolder，并用 getSectionIndexer 给出分组。
 */
public abstract class ClassifyBaseAdapter<T> extends BaseRecyclerAdapter<T> {

    private boolean mHeaderVisible = true;

    public ClassifyBaseAdapter(Context context) {
        super(context);
    }

    public ClassifyBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public abstract ContactsSectionIndexer getSectionIndexer();

    /**
     * @param visible false 时不显示分组标题（例如平铺的搜索结果）
     */
    public void setHeaderVisible(boolean visible) {
        mHeaderVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Recorded here as well, since this two-argument bind may be called directly by subclasses
        // or by an outer adapter.
        holder.mBindPosition = position;
        View itemView = holder.getConvertView();
        View header = itemView.findViewWithTag("header");
        View shortLine = itemView.findViewWithTag("shortLine");
        View normalLine = itemView.findViewWithTag("normalLine");
        ContactsSectionIndexer indexer = getSectionIndexer();
        if (indexer == null) {
            // With no indexer the tagged views are left as they were from the previous bind.
            return;
        }
        int section = indexer.getSectionForPosition(position);
        // With titles {"A","B"} and counts {2,3}, position 2 is in group 1 and
        // getPositionForSection(1) is 2, so it is first and its header shows "B".
        boolean first = section >= 0 && indexer.getPositionForSection(section) == position;
        boolean last = position == getItemCount() - 1
                || (section >= 0 && indexer.getPositionForSection(section + 1) == position + 1);
        if (header != null) {
            header.setVisibility(mHeaderVisible && first ? View.VISIBLE : View.GONE);
            if (header instanceof TextView && section >= 0) {
                ((TextView) header).setText((String) indexer.getSections()[section]);
            }
        }
        // Inside a group the short line separates rows; the last row of a group gets the
        // full-width line instead.
        if (shortLine != null) {
            shortLine.setVisibility(last ? View.GONE : View.VISIBLE);
        }
        if (normalLine != null) {
            normalLine.setVisibility(last ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 分组索引：第 i 组的标题是 sections[i]，有 counts[i] 条，第一组从位置 offset 开始
     */
    public static class ContactsSectionIndexer implements SectionIndexer {

        private final String[] mSections;

        private final int[] mPositions;

        private final int mCount;

        public ContactsSectionIndexer(String[] sections, int[] counts) {
            this(sections, counts, 0);
        }

        public ContactsSectionIndexer(String[] sections, int[] counts, int offset) {
            mSections = sections;
            mPositions = new int[counts.length];
            int position = offset;
            // Prefix sums of the counts: counts {2,3} with offset 1 give start positions {1,3} and
            // mCount 6. Offset leaves room for rows before the first group, which belong to no
            // group.
            for (int i = 0; i < counts.length; i++) {
                mPositions[i] = position;
                position += counts[i];
            }
            mCount = position;
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        /**
         * @return 该组第一条的位置；超出组数时为全部条目之后的位置
         */
        @Override
        public int getPositionForSection(int section) {
            if (section < 0 || mPositions.length == 0) {
                return -1;
            }
            // A section past the end returns mCount, which lets the caller detect a group's last
            // row by comparing with section + 1.
            return section < mPositions.length ? mPositions[section] : mCount;
        }

        /**
         * @return 位置所在的组；不在任何组内时为 -1
         */
        @Override
        public int getSectionForPosition(int position) {
            if (mPositions.length == 0 || position < mPositions[0] || position >= mCount) {
                return -1;
            }
            int index = Arrays.binarySearch(mPositions, position);
            // binarySearch on the ascending starts returns -(insertion point) - 1 when absent; for
            // starts {0,2} and position 3 that is -3, and -(-3) - 2 gives group 1. Groups with a
            // zero count share a start with the next group.
            return index >= 0 ? index : -index - 2;
        }
    }
}
