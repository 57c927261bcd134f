/*
 * Checks how ClassifyBaseAdapter shows section letters and divider lines per row, and how
 * ContactsSectionIndexer maps list positions to sections. bind builds its own item from views
 * tagged header, shortLine and normalLine, and lets the adapter bind it at a position. state then
 * reduces the result to the letter shown (or "-") and which line is visible.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClassifyBaseAdapterTest {

    /**
     * 分组 A 两条、B 一条
     */
    private static class LetterAdapter extends ClassifyBaseAdapter<String> {
        LetterAdapter(Activity activity) {
            super(activity, Arrays.asList("Anna", "Amy", "Bob"));
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            // Nothing is inflated, because bind hands its own item view to onBindViewHolder.
            return 0;
        }

        @Override
        public ContactsSectionIndexer getSectionIndexer() {
            // Sections and counts match the three names: positions 0 and 1 are A, and position 2
            // is B.
            return new ContactsSectionIndexer(new String[]{"A", "B"}, new int[]{2, 1});
        }
    }

    private static BaseViewHolder bind(LetterAdapter adapter, Activity activity, int position) {
        LinearLayout item = new LinearLayout(activity);
        // state finds these views by tag to report what the adapter set on them.
        for (String tag : new String[]{"header", "shortLine", "normalLine"}) {
            TextView view = new TextView(activity);
            view.setTag(tag);
            item.addView(view);
        }
        BaseViewHolder holder = new BaseViewHolder(item);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String state(BaseViewHolder holder) {
        View item = holder.getConvertView();
        TextView header = (TextView) item.findViewWithTag("header");
        // Reports the header text only when the header is visible, and names the line by whether
        // shortLine is visible.
        return (header.getVisibility() == View.VISIBLE ? header.getText() : "-") + ","
                + (item.findViewWithTag("shortLine").getVisibility() == View.VISIBLE ? "short" : "normal");
    }

    @Test
    public void onlyTheFirstRowOfASectionShowsItsLetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LetterAdapter adapter = new LetterAdapter(activity);
        // A short line shows only under a row followed by another row of its section: row 0 (A,
        // then A) gets one, while rows 1 and 2 end their sections.
        assertEquals("A,short", state(bind(adapter, activity, 0)));
        assertEquals("-,normal", state(bind(adapter, activity, 1)));
        assertEquals("B,normal", state(bind(adapter, activity, 2)));

        // With headers off no letter shows, but the line rule stays the same.
        adapter.setHeaderVisible(false);
        assertEquals("-,short", state(bind(adapter, activity, 0)));
    }

    @Test
    public void sectionIndexerMapsPositionsWithAnOffset() {
        ClassifyBaseAdapter.ContactsSectionIndexer indexer =
                new ClassifyBaseAdapter.ContactsSectionIndexer(new String[]{"Z", "#"}, new int[]{1, 2}, 1);
        assertEquals(-1, indexer.getSectionForPosition(0));
        assertEquals(0, indexer.getSectionForPosition(1));
        assertEquals(1, indexer.getSectionForPosition(3));
        assertEquals(2, indexer.getPositionForSection(1));
    }
}
