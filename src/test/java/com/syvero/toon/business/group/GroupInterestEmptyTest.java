/*
 * Serves stubdata_nointerest for the whole class, starts InterestGroupActivity for a stored user,
 * and checks the empty view's text once it is shown.
 */
package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.group.view.InterestGroupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * The interest groups on src/test/resources/stubdata_nointerest, where the education service
 * lists no interest group number.
 */
public class GroupInterestEmptyTest extends StoredUserTest {

    @BeforeClass
    public static void serveNoInterestGroups() throws Exception {
        serve(new File("src/test/resources/stubdata_nointerest"));
    }

    /**
     * No interest group: the screen shows its empty view.
     */
    @Test
    public void noInterestGroupShowsTheEmptyView() throws Exception {
        storeUser("nointerest");
        // The activity is built with no intent. The empty text is awaited until shown rather than
        // read right after setup, because it appears only once the list answer has been handled.
        InterestGroupActivity groups = Robolectric.buildActivity(InterestGroupActivity.class).setup().get();
        TextView hint = (TextView) groups.findViewById(R.id.tv_base_empty_bg);
        AppServers.waitUntil(hint::isShown);
        assertEquals("暂无兴趣群组", hint.getText().toString());
    }
}
