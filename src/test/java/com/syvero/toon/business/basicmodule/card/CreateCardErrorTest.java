/*
 * Runs card creation against the default data, where createCard has no answer, and checks how the
 * screen handles the refusal. The user is stored inside the test, and the base class's @After
 * closes the databases.
 */
package com.syvero.toon.business.basicmodule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * On the shared stand-in data the card service has no createCard answer (meta code 404).
 */
public class CreateCardErrorTest extends StoredUserTest {

    /**
     * A refused creation shows the service's code in the prompt, closes the loading dialog and
     * stays on the screen.
     */
    @Test
    public void refusedCreationShowsTheCodeAndStays() throws Exception {
        // Stores user "10006" with card c_1001 before the screen is built.
        storeUser("10006");
        // ENTER_TYPE "0", the value the launcher passes for a user with no card.
        CreateCardActivity screen = Robolectric.buildActivity(CreateCardActivity.class,
                new Intent().putExtra(CreateCardActivity.ENTER_TYPE, "0")).setup().get();
        ((EditText) screen.findViewById(R.id.create_card_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.create_card_introduction)).setText("三年级数学老师");
        // Clears Robolectric's dialog records, so only dialogs from this confirm are counted.
        ShadowDialog.reset();
        // The header's right button confirms the creation.
        screen.getHeader().getRightButton().performClick();

        // Waits for a dialog that has a message view. The latest dialog alone may still be the
        // loading dialog.
        AppServers.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请求失败，请稍后重试（404）", ((TextView) prompt.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Of all dialogs shown since the reset, only the prompt may still be showing, which proves
        // the loading dialog was closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(dialog == prompt, dialog.isShowing());
        }
        // Two dialogs in total: the loading dialog and the prompt.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(screen.isFinishing());
        // null shows that the refusal started no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
