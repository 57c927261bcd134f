/*
 * Opens the group-number search the way OpenContactAssist does from a bare host activity, then
 * types three numbers in turn into that same screen. Each number is submitted through the editor's
 * search action. 5001 and G5001 must both find the group titled 东城读书会 with the empty view gone,
 * while 6001 must show the empty view.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.view.SearchGroupByGroupNumActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The search of a group by its number, opened as the group search opens it: the screen makes the
 * typed digits the group number g and the digits (an upper-case G lowered); the group's feed id is
 * "g_" and those digits, asked of the feed service.
 */
public class SearchGroupByGroupNumTest extends ContactsTest {

    @Test
    public void findsTheGroupOfTheNumberElseShowsTheEmptyView() throws Exception {
        storeUser("12004");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new OpenContactAssist().openSearchGroup(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchGroupByGroupNumActivity.class, intent).setup().get();
        EditText number = (EditText) search.findViewById(R.id.et_search_group);
        ListView groups = (ListView) search.findViewById(R.id.group_list);

        // The same screen is reused, so each pass must clear the previous pass's result; 6001
        // comes between two matches to show the empty view is hidden again.
        for (String typed : new String[]{"5001", "6001", "G5001"}) {
            number.setText(typed);
            number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // For a match the wait also needs an adapter, because the list fills only after the
            // feed service answers; for 6001 only the empty view is checked.
            int empty = typed.equals("6001") ? View.VISIBLE : View.GONE;
            AppServers.waitUntil(() -> search.findViewById(R.id.ll_search_group_empty_view).getVisibility() == empty
                    && (empty == View.VISIBLE || groups.getAdapter() != null));
            if (empty == View.GONE) {
                assertEquals("东城读书会", ((TNPFeed) groups.getAdapter().getItem(0)).getTitle());
            }
        }
    }
}
