/*
 * Checks that EditTextLengthFilter holds an edit text to five characters. It keeps a counter view
 * showing the count over the limit, and when it has to cut input it shows the given prompt as a
 * toast.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditTextLengthFilterTest {

    @Test
    public void inputBeyondTheLimitIsCutAndPrompted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        TextView counter = new TextView(activity);
        editText.setFilters(new InputFilter[]{new EditTextLengthFilter(activity, 5, counter, "最多5个字")});

        editText.setText("你好");
        assertEquals("2/5", counter.getText().toString());

        // Appending four characters to the two already there would make six, so the filter keeps
        // only the first three, "世界和". The text stops at the five-character limit and the counter
        // reads 5/5.
        editText.append("世界和平");
        assertEquals("你好世界和", editText.getText().toString());
        assertEquals("5/5", counter.getText().toString());
        assertEquals("最多5个字", ShadowToast.getTextOfLatestToast());
    }
}
