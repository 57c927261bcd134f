/*
 * Drives the door guard screens through Robolectric as the doorguard user. The card screen is
 * built directly with location permission and Bluetooth already granted, and it is run until a
 * scan ends with no device found. The history fragment is hosted in a SingleFragmentActivity by
 * openHistory, which DoorGuardEmptyHistoryTest also uses. findList walks the window's views to
 * reach the history's list, whose adapter is then filled from the server's two records.
 */
package com.syvero.toon.taf.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.taf.beacon.activity.DoorGuardTouchActivity2;
import com.syvero.toon.taf.beacon.activity.DoorGuardUnlockHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The door guard screens, started as the host starts them (nothing in the program opens them).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoorGuardTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with the doorguard user stored through the StoredUserTest base, before
        // any screen is built.
        storeUser("doorguard");
    }

    /**
     * With a card id typed in and the scan over without a device, the screen says so and offers a
     * new scan.
     */
    @Test
    public void noDeviceFoundShowsItsNotice() throws Exception {
        // Permission and an enabled adapter are set on the shadows before the activity is built,
        // so they already hold when the confirm tap starts the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DoorGuardTouchActivity2 activity = Robolectric.buildActivity(DoorGuardTouchActivity2.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_door_guard_card_id)).setText("4321");
        activity.findViewById(R.id.btn_door_guard_confirm).performClick();
        // The scanning panel shows right after the tap, before any looper time passes.
        assertTrue(activity.findViewById(R.id.ll_door_guard_scanning).isShown());

        // Moves the main looper's clock three seconds forward, so delayed tasks due by then run;
        // the asserts below expect the scan to have ended in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("未检测到门禁设备", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.ll_door_guard_card).isShown());
        // The typed card id "4321" is carried over to the card panel that replaces the scanning
        // view.
        assertEquals("4321", ((TextView) activity.findViewById(R.id.tv_door_guard_card_id)).getText().toString());
        Screens.save(activity, "door-guard");
    }

    /**
     * The unlock history lists the door guard service's records.
     */
    @Test
    public void historyListsTheServiceRecords() throws Exception {
        SingleFragmentActivity activity = openHistory();
        // The list is found by type, not by id, so the search starts from the decor view.
        ListView list = findList(activity.getWindow().getDecorView());
        // The adapter is set and filled only once the service answers; waiting for a count of
        // exactly 2 matches the two records in the stub data.
        AppServers.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, so the row's texts can be read
        // without the list laying it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("A座-1入口", ((TextView) row.findViewById(R.id.tv_door_guard_name)).getText().toString());
        assertEquals("B座-地库", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_door_guard_name)).getText().toString());
    }

    /**
     * Package-private so the empty-history test in this package opens the screen the same way; the
     * fragment class goes in the fragmentCls extra that SingleFragmentActivity is given.
     */
    static SingleFragmentActivity openHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class)
                .putExtra("fragmentCls", DoorGuardUnlockHistoryFragment.class);
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        // Idling the main looper once runs the posted work that setup queued, so the fragment is
        // attached before callers look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree holds
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Views that are neither a ListView nor a ViewGroup end the branch and give null.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
