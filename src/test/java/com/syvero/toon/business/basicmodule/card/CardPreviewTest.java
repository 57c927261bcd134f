/*
 * Checks two ways into a stored card's screens for the user "preview" with card c_1001. One test
 * taps the workbench's card-data entry and checks the preview filled from the card service, then
 * its QR row. The other opens the list of my QR codes through the cardProvider route and taps the
 * card. Each test reads the intent a screen starts from that screen's shadow, then builds the next
 * activity from that same intent.
 */
package com.syvero.toon.business.basicmodule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.basicmodule.card.view.CardPreviewActivity;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.qrcode.view.QRCodeOfMineActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Native graphics mode makes Robolectric render views for real, which the Screens.save captures
 * rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPreviewTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // Stores user "preview" with personal card c_1001, the card both tests expect to see.
        storeUser("preview");
    }

    /**
     * "卡片档案" on the workbench's personal card opens its preview with the card service's data:
     * name, subtitle, card number, introduction and the rows that have values; the QR row opens the
     * QR screen with the card's feed id.
     */
    @Test
    public void previewsMyCardFromTheWorkbench() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        // Runs the tab switch's posted work before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        // The workbench page appears later than the click, so the test polls until the adapter has
        // a primary item instead of reading it right away.
        AppServers.waitUntil(() -> pager.getAdapter() != null && ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() != null);
        ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView().findViewById(R.id.work_bench_card_data).performClick();
        // Takes the oldest recorded start and removes it, so the next call sees the one after.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CardPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c_1001", intent.getStringExtra("feedId"));

        // Built from the same intent, so the preview receives the feedId extra c_1001.
        final CardPreviewActivity preview = Robolectric.buildActivity(CardPreviewActivity.class, intent).setup().get();
        // The card number arrives only with the card service's answer. Once it shows "100100", the
        // fields checked next come from the same answer.
        AppServers.waitUntil(() -> "100100".equals(text(preview, R.id.tv_value_card_num)));
        assertEquals("张三", text(preview, R.id.tv_name));
        assertEquals("东城区第一中学 语文老师", text(preview, R.id.tv_subtitle));
        assertEquals("教书二十年", text(preview, R.id.et_introduce));
        assertEquals("男", text(preview, R.id.tv_item_card_social_layout_category_value_1));
        assertEquals("隐藏位置", text(preview, R.id.tv_item_card_social_layout_category_value_3));
        // Row 2 has no value, so its layout stays hidden while rows 1 and 3 are shown.
        assertFalse(preview.findViewById(R.id.ll_item_card_social_layout_category_key_2).isShown());
        assertTrue(preview.findViewById(R.id.ll_activity_card_preview_interest).isShown());
        // Exactly one row is expected in the preview's list.
        assertEquals(1, ((android.widget.ListView) preview.findViewById(R.id.lvs_activity_card_preview_list)).getAdapter().getCount());
        View phone = preview.findViewById(R.id.other_link_call);
        assertTrue(phone.isShown());
        assertEquals("13800000000", ((TextView) phone.findViewById(R.id.other_link_list_show_content)).getText().toString());
        // The phone link shows, but no email link.
        assertFalse(preview.findViewById(R.id.other_link_emails).isShown());
        Screens.save(preview, "card-preview");

        // The QR row starts ShowQRCodeActivity with the card's feed id under beVisitFeedId.
        preview.findViewById(R.id.rl_qrcode).performClick();
        Intent qr = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShowQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("c_1001", qr.getStringExtra("beVisitFeedId"));
    }

    /**
     * cardProvider /openMyQRCodeCard lists my cards; tapping one opens the QR screen with its feed id.
     */
    @Test
    public void listsMyQRCodes() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        Map<String, Object> params = new HashMap<>();
        params.put("context", main);
        // The router call receives main as its context, so the screen it opens is recorded on
        // main's shadow.
        AndroidRouter.open("toon", "cardProvider", "/openMyQRCodeCard", params).call();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeOfMineActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeOfMineActivity mine = Robolectric.buildActivity(QRCodeOfMineActivity.class, intent).setup().get();
        // Runs pending main-looper work so the card list is filled before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.card_list)).getRefreshableView();
        // ListView child positions count header views first. With one header, the first card row
        // is at 1, and that index is used both to read the row and to click it.
        int row = list.getHeaderViewsCount();
        assertEquals("张三", ((TextView) list.getChildAt(row).findViewById(R.id.setting_name)).getText().toString());
        Screens.save(mine, "qrcode-of-mine");

        // Clicks the row at the same position, with id 0.
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent qr = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShowQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("c_1001", qr.getStringExtra("beVisitFeedId"));
    }

    /**
     * Reads a view's text; the id must name a TextView, or the cast throws.
     */
    private static String text(CardPreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
