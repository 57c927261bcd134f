/*
 * Checks the setup order and helpers of BaseTitleActivity through a subclass that records each
 * hook it receives in calls. The first test fixes the call order and where the header and content
 * end up. The second toggles the no-data view over the content. The third checks that a permission
 * request reports back through onPermissionGranted or onPermissionDenied.
 */
package com.syvero.toon.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    public static class TitleActivity extends BaseTitleActivity {
        /**
         * Hook names in the order the base class calls them; tests clear the list to watch only
         * later calls.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set in initDataFromFront and read in onCreateHeader, so the header title depends on
         * front data being read first.
         */
        String extra;

        @Override
        public void initDataFromFront() {
            calls.add("front");
            extra = getIntent().getStringExtra("title");
        }

        @Override
        public Header onCreateHeader(RelativeLayout container) {
            calls.add("header");
            // The back button finishes the activity, and the first test clicks header_back to
            // check this.
            return new Header.Builder(this, container).setTitle(extra).setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).build();
        }

        @Override
        public View onCreateContentView() {
            // Records whether mHeader is still null at this point; "content:false" in the expected
            // order shows the header is assigned before the content is made.
            calls.add("content:" + (mHeader == null));
            TextView content = new TextView(this);
            content.setText("content");
            return content;
        }

        @Override
        public void initDataForActivity() {
            calls.add("data");
        }

        @Override
        public void setViewListener() {
            calls.add("listener");
        }

        @Override
        public void onPermissionGranted(List<String> permissions) {
            calls.add("granted" + permissions);
        }

        @Override
        public void onPermissionDenied(List<String> permissions) {
            calls.add("denied" + permissions);
        }
    }

    private TitleActivity start() {
        android.content.Intent intent = new android.content.Intent().putExtra("title", "标题");
        return Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
    }

    @Test
    public void buildsHeaderThenContentFromTheIntent() {
        TitleActivity activity = start();
        // Intent data comes first, then header and content, then activity data and listeners.
        assertEquals(Arrays.asList("front", "header", "content:false", "data", "listener"), activity.calls);
        assertEquals("标题", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        // The content view must be the first child of base_content_container.
        assertSame(activity.mContentView, activity.<android.view.ViewGroup>findViewById(R.id.base_content_container).getChildAt(0));

        activity.findViewById(R.id.header_back).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void noDataViewShowsTheNamedStringInPlaceOfTheContent() {
        TitleActivity activity = start();
        // A text that matches a string resource name shows that resource; any other text is shown
        // as it is, which the next call checks.
        activity.showNoDataView(0, "dialog_ok", 100, 100);
        assertEquals(View.GONE, activity.mContentView.getVisibility());
        assertEquals(View.VISIBLE, activity.mNoDataView.getVisibility());
        TextView text = activity.findViewById(R.id.tv_base_empty_bg);
        assertEquals(activity.getString(R.string.dialog_ok), text.getText().toString());

        activity.showNoDataView(0, "没有数据", 100, 100);
        assertEquals("没有数据", text.getText().toString());

        // Dismissing restores the content and hides the no-data view again.
        activity.dismissNoDataView();
        assertEquals(View.VISIBLE, activity.mContentView.getVisibility());
        assertEquals(View.GONE, activity.mNoDataView.getVisibility());
    }

    @Test
    public void permissionRequestReportsTheAnswer() {
        TitleActivity activity = start();
        // Cleared so the setup hooks recorded by start do not count.
        activity.calls.clear();
        // Without the permission, a request asks the system and reports nothing until the answer
        // arrives.
        activity.requestPermissions(Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, activity.calls.size());

        // A denial fed back as the system's answer reaches onPermissionDenied with the permission
        // listed.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied[" + Manifest.permission.CAMERA + "]"), activity.calls);

        // Once the permission is granted, a new request reports granted at once, with no answer
        // needed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.calls.clear();
        activity.requestPermissions(Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("granted[" + Manifest.permission.CAMERA + "]"), activity.calls);
    }
}
