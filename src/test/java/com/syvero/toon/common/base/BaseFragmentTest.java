/*
 * Checks two things: that SingleFragmentActivity hosts the fragment class named in its intent, and
 * that BaseFragment calls onShow whenever the fragment becomes visible to the user. That happens
 * on first start, when a hidden fragment is shown again, on resume, and when the user-visible hint
 * turns back on. ShowFragment counts these calls in shown, so each assertion reads either exactly
 * one more call or none.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class ShowFragment extends BaseFragment {
        /**
         * The number of onShow calls so far, read by the test after each lifecycle step.
         */
        int shown;

        @Override
        protected Header onCreateHeader(RelativeLayout container) {
            // The title is read from the fragment's arguments; the assertion on header_title shows
            // the activity hands its intent extras on as arguments.
            return new Header.Builder(getActivity(), container).setTitle(getArguments().getString("title")).build();
        }

        @Override
        protected View onCreateContentView() {
            return new TextView(getActivity());
        }

        @Override
        protected void onShow() {
            shown++;
        }
    }

    @Test
    public void singleFragmentActivityShowsTheNamedFragment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                .putExtra("fragmentCls", ShowFragment.class)
                .putExtra("title", "字体大小");
        ActivityController<SingleFragmentActivity> controller =
                Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup();
        SingleFragmentActivity activity = controller.get();
        ShowFragment fragment = (ShowFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.single_fragment_container);
        assertNotNull(fragment.mHeader);
        assertEquals("字体大小", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        assertEquals(1, fragment.shown);

        // Hiding does not count as showing; only the show that follows adds a call.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertEquals(1, fragment.shown);
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals(2, fragment.shown);

        // While the fragment is visible, a pause and resume counts as one more show.
        controller.pause().resume();
        assertEquals(3, fragment.shown);

        // With the hint false a resume adds nothing, and setting the hint back to true calls
        // onShow on its own.
        fragment.setUserVisibleHint(false);
        controller.pause().resume();
        assertEquals(3, fragment.shown);
        fragment.setUserVisibleHint(true);
        assertEquals(4, fragment.shown);
    }
}
