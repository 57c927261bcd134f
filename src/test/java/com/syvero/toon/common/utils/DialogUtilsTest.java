/*
 * Checks the two-button and one-button dialogs from DialogUtils: the title and button texts come
 * from the arguments, the two-button forms report clicks to a DialogViewListener, and a click
 * closes the dialog. The listener records button names in the order they are pressed. JUnit
 * creates a new test instance for each test, so that record starts empty each time.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.interfaces.DialogViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private final List<String> pressed = new ArrayList<>();

    /**
     * Appends "right" or "left", so one list shows which buttons were pressed and in what order.
     */
    private final DialogViewListener listener = new DialogViewListener() {
        @Override
        public void btnRightConfirm() {
            pressed.add("right");
        }

        @Override
        public void btnLeftCancel() {
            pressed.add("left");
        }
    };

    @Test
    public void twoButtonDialogReportsTheButtonPressedAndCloses() {
        // A plain Activity is enough to host the dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are title, message, left text and right text; the assertions below show the
        // fifth argument labels the right button.
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(activity, "提示", "要退出吗", "取消", "退出", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.btn_dialog_right)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        // The right button closes the dialog as well as reporting the click.
        assertFalse(dialog.isShowing());

        // The no-title form hides the title view with GONE rather than leaving it empty.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(activity, "要退出吗", "取消", "退出", listener);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        dialog.findViewById(R.id.btn_dialog_left).performClick();
        // Both dialogs report to the same listener, so the list holds the right press followed by
        // the left press.
        assertEquals("[right, left]", pressed.toString());
    }

    @Test
    public void oneButtonDialogHasNoCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener is passed; the left button is hidden and the right button only closes the
        // dialog.
        DialogUtils.getInstance().dialogExistTitleOneBtn(activity, "提示", "账号异常");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_left).getVisibility());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        assertFalse(dialog.isShowing());
    }
}
