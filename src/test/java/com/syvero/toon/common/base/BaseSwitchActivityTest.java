/*
 * Builds a three-tab BaseSwitchActivity subclass and drives it through intents, taps and direct
 * switchFragment calls. It reads back the current index, whether each tab's icon and label are
 * selected, and the fragment each tab holds in mTabSwitch. The open helper starts the activity
 * with an optional indexPage extra and idles the main looper, so the first switch's fragment
 * transaction has run before any check.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.common.ui.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The tab rules the main screen rests on: it opens on the "indexPage" extra, else (missing or out
 * of range) on setInitIndex;
 * a tap selects only that tab; a tab's page is made once and kept; a tap on the current tab or an
 * index out of range changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSwitchActivityTest {

    public static class Tabs extends BaseSwitchActivity {
        @Override
        public void initFragment(List<TabSwitch> tabSwitches) {
            // Tabs are added in order 0, 1, 2; the tests address them by their position in this
            // list.
            tabSwitches.add(new TabSwitch(0, "一", null, 0, Page.class));
            tabSwitches.add(new TabSwitch(0, "二", null, 1, Page.class));
            tabSwitches.add(new TabSwitch(0, "三", null, 2, Page.class));
        }

        @Override
        public int setInitIndex() {
            // Tab 1 rather than 0, so a fallback to the init index can be told apart from a
            // fallback to the first tab.
            return 1;
        }

        /**
         * Clicks the icon's parent view as a user tap would, then idles the looper so the fragment
         * transaction commits.
         */
        void tap(int index) {
            ((View) mTabSwitch.get(index).getIconImageView().getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        BaseFragment page(int index) {
            // Returns null until the tab has been shown once, because each page is made only when
            // its tab is first switched to.
            return mTabSwitch.get(index).getTabSwitchFragment();
        }

        boolean selected(int index) {
            // A tab counts as selected only when both its icon and its text are selected.
            return mTabSwitch.get(index).getIconImageView().isSelected()
                    && mTabSwitch.get(index).getIconTextView().isSelected();
        }
    }

    public static class Page extends BaseFragment {
        @Override
        protected Header onCreateHeader(RelativeLayout container) {
            // The page needs no header, and the base class accepts a null one.
            return null;
        }

        @Override
        protected View onCreateContentView() {
            return new View(getContext());
        }
    }

    private static Tabs open(Integer indexPage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tabs.class);
        // When no extra is given, the activity sees no indexPage at all, which is the
        // missing-extra case.
        if (indexPage != null) {
            intent.putExtra("indexPage", indexPage);
        }
        Tabs tabs = Robolectric.buildActivity(Tabs.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void opensOnIndexPageElseOnInitIndex() {
        Tabs byDefault = open(null);
        assertEquals(1, byDefault.getCurrentTabIndex());
        assertTrue(byDefault.selected(1));
        // Tab 0 has never been shown, so its page was never made.
        assertNull(byDefault.page(0));

        Tabs asked = open(2);
        assertEquals(2, asked.getCurrentTabIndex());
        assertTrue(asked.selected(2));
        // Only the requested tab is selected, and the init index's tab is left alone.
        assertFalse(asked.selected(1));
        assertTrue(asked.page(2).isVisible());
    }

    @Test
    public void tapSelectsOnlyThatTabAndKeepsEachPage() {
        Tabs tabs = open(null);
        BaseFragment first = tabs.page(1);
        tabs.tap(0);
        assertEquals(0, tabs.getCurrentTabIndex());
        assertTrue(tabs.selected(0));
        assertFalse(tabs.selected(1));
        assertFalse(tabs.selected(2));
        assertTrue(tabs.page(0).isVisible());
        // Switching away hides the old page instead of removing it.
        assertTrue(first.isHidden());

        tabs.tap(1);
        // Coming back reuses the same fragment instance instead of making a new one.
        assertSame(first, tabs.page(1));
        assertTrue(first.isVisible());
        assertTrue(tabs.page(0).isHidden());
        // Two fragments after visiting two tabs, because tab 2 was never made.
        assertEquals(2, tabs.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void currentTabAndOutOfRangeChangeNothing() {
        Tabs tabs = open(null);
        BaseFragment page = tabs.page(1);
        // Tapping the current tab must not create a second fragment for it.
        tabs.tap(1);
        assertSame(page, tabs.page(1));
        assertEquals(1, tabs.getSupportFragmentManager().getFragments().size());

        // Indexes past either end of the three tabs are ignored.
        tabs.switchFragment(3);
        tabs.switchFragment(-1);
        assertEquals(1, tabs.getCurrentTabIndex());
        assertTrue(tabs.selected(1));

        // Extra 5 is out of range, so the activity falls back to setInitIndex.
        Tabs outOfRange = open(5);
        assertEquals(1, outOfRange.getCurrentTabIndex());
        assertTrue(outOfRange.selected(1));
    }
}
