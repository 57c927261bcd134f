/*
 * Checks three workbench paths for user "cardroutes", who has personal cards c_1001 and c_1002:
 * deleting a card from its setting screen, the popup's create item, and setting the avatar from
 * the album. setUp opens the main screen on the workbench tab and keeps main and pager for the
 * tests. Each test reads the intent main started and builds the next screen from it, then checks
 * the request bodies the server received and the local card or feed.
 */
package com.syvero.toon.business.basicmodule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.card.view.CardOtherSettingActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.frame.view.WorkBenchChoicePopupWindow;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.ui.view.CCardPopupWindow;

import android.app.Activity;
import android.net.Uri;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.frame.view.SettingImageActivity;
import com.syvero.toon.router.provider.card.SettingImageBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * The workbench's card taps that go through ICardProvider: the card setting (delete the card) and
 * the card popup's "create card" item.
 */
public class WorkBenchCardRoutesTest extends StoredUserTest {

    private MainFunctionActivity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // A second personal card, so the workbench holds two cards.
        storeUser("cardroutes");
        StoredUser.addMyCard("c_1002", "0", "张三二");
        main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        // Runs the tab switch's posted work before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pager = (ViewPager) main.findViewById(R.id.mViewPager);
        // The workbench page appears after the tab switch, so the test polls until the pager has a
        // primary item.
        AppServers.waitUntil(() -> pager.getAdapter() != null && ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() != null);
    }

    /** "编辑卡片" opens the card setting; deleting, once confirmed, asks the card service and drops the local card. */
    @Test
    public void cardSettingDeletesTheCard() throws Exception {
        ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView().findViewById(R.id.work_bench_card_setting).performClick();
        // The card setting is started for a result, so it is read from the for-result records.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CardOtherSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The feed id comes from the card passed in the "data" extra, which is later checked for
        // in the delete request and the local card list.
        String feedId = ((TNPGetListCardResult) intent.getSerializableExtra("data")).getFeedId();
        final CardOtherSettingActivity setting = Robolectric.buildActivity(CardOtherSettingActivity.class, intent).setup().get();
        // The delete row opens a confirmation popup instead of deleting at once.
        setting.findViewById(R.id.rv_delete_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is read from a private field through reflection; renaming
        // deleteFriendPopupWindow makes this throw NoSuchFieldException.
        java.lang.reflect.Field popup = CardOtherSettingActivity.class.getDeclaredField("deleteFriendPopupWindow");
        popup.setAccessible(true);
        CCardPopupWindow confirm = (CCardPopupWindow) popup.get(setting);
        assertTrue(confirm.isShowing());
        // The second button is the one labelled with the card_delete string.
        assertEquals(setting.getString(R.string.card_delete), confirm.getButton2().getText().toString());
        confirm.getButton2().performClick();
        // The setting screen finishes only after the delete, so its finishing is what the test
        // waits for.
        AppServers.waitUntil(setting::isFinishing);
        assertTrue(sServer.getBody("/new.card.syvero.com/user/deleteCard").contains(feedId));
        // The deleted feed id is no longer among the feed ids returned for my cards.
        assertFalse(FeedCardProvider.getInstance().getMyCardFeedIdsByType(null).contains(feedId));
    }

    /** The card popup's last item, "create card", opens card creation with no enter type. */
    @Test
    public void popupCreateItemOpensCardCreation() throws Exception {
        // Tapping the title opens the card choice popup.
        main.findViewById(R.id.work_bench_title_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView cards = (GridView) WorkBenchChoicePopupWindow.getInstance(main).getContentView().findViewById(R.id.gv_myChoice_card);
        // The create item is last: with a count of 3, last is 2.
        int last = cards.getAdapter().getCount() - 1;
        // Clicks with an item view built by the adapter, at position last with id last.
        cards.performItemClick(cards.getAdapter().getView(last, null, cards), last, last);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateCardActivity.class.getName(), intent.getComponent().getClassName());
        // No enter type here, unlike the "0" the launcher passes.
        assertNull(intent.getStringExtra(CreateCardActivity.ENTER_TYPE));
    }

    /**
     * The avatar set from the workbench: the album image is uploaded, /updateCard carries the
     * uploaded address, the local feed takes it and the workbench gets it back.
     */
    @Test
    public void avatarFromTheAlbumUpdatesTheCard() throws Exception {
        // The avatar tap needs the card from /getListCard, which arrives after the page is shown
        // (its subtitle comes only from that card); a tap before it starts nothing.
        final View page = ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView();
        AppServers.waitUntil(() -> ((TextView) page.findViewById(R.id.tv_subtitle)).getText().length() > 0);
        // Tapping the head starts SettingImageActivity for result.
        page.findViewById(R.id.siv_head).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        final SettingImageActivity setting = Robolectric.buildActivity(SettingImageActivity.class, open.intent).setup().get();
        // The feed id of the card being edited, from the SettingImageBean extra.
        String feedId = ((SettingImageBean) open.intent.getSerializableExtra(SettingImageActivity.SETTING_IMAGE)).getFeedId();
        // The gallery row starts the album pick for result.
        setting.findViewById(R.id.tv_setting_image_of_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        File picked = File.createTempFile("album", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Returns the picked file, which starts the upload and the card update.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The null check comes first, so the poll doesn't throw while the feed is absent; it then
        // waits for the uploaded address.
        AppServers.waitUntil(() -> FeedProvider.getInstance().getFeedById(feedId) != null
                && "http://img.example/voice/clip-1.amr".equals(FeedProvider.getInstance().getFeedById(feedId).getAvatarId()));
        // The updateCard body must name the same feed and carry the uploaded address.
        JSONObject sent = new JSONObject(sServer.getBody("/new.card.syvero.com/user/updateCard"));
        assertEquals(feedId, sent.getString("feedId"));
        assertEquals("http://img.example/voice/clip-1.amr", sent.getString("avatarId"));

        // Leaving the screen sets its result, which carries the new address back as avatarUrl.
        setting.onBackPressed();
        assertEquals("http://img.example/voice/clip-1.amr", shadowOf(setting).getResultIntent().getStringExtra("avatarUrl"));
    }
}
