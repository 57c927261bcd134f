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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The workbench's card taps that go through ICardProvider: the card setting (delete the card) and
 * the card popup's "create card" item.
 */
public class WorkBenchCardRoutesTest extends StoredUserTest {

    private MainFunctionActivity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        storeUser("cardroutes");
        StoredUser.addMyCard("c_1002", "0", "张三二");
        main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pager = (ViewPager) main.findViewById(R.id.mViewPager);
        AppServers.waitUntil(() -> pager.getAdapter() != null && ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() != null);
    }

    /** "编辑卡片" opens the card setting; deleting, once confirmed, asks the card service and drops the local card. */
    @Test
    public void cardSettingDeletesTheCard() throws Exception {
        ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView().findViewById(R.id.work_bench_card_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CardOtherSettingActivity.class.getName(), intent.getComponent().getClassName());
        String feedId = ((TNPGetListCardResult) intent.getSerializableExtra("data")).getFeedId();
        final CardOtherSettingActivity setting = Robolectric.buildActivity(CardOtherSettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.rv_delete_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field popup = CardOtherSettingActivity.class.getDeclaredField("deleteFriendPopupWindow");
        popup.setAccessible(true);
        CCardPopupWindow confirm = (CCardPopupWindow) popup.get(setting);
        assertTrue(confirm.isShowing());
        assertEquals(setting.getString(R.string.card_delete), confirm.getButton2().getText().toString());
        confirm.getButton2().performClick();
        AppServers.waitUntil(setting::isFinishing);
        assertTrue(sServer.getBody("/new.card.syvero.com/user/deleteCard").contains(feedId));
        assertFalse(FeedCardProvider.getInstance().getMyCardFeedIdsByType(null).contains(feedId));
    }

    /** The card popup's last item, "create card", opens card creation with no enter type. */
    @Test
    public void popupCreateItemOpensCardCreation() throws Exception {
        main.findViewById(R.id.work_bench_title_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView cards = (GridView) WorkBenchChoicePopupWindow.getInstance(main).getContentView().findViewById(R.id.gv_myChoice_card);
        int last = cards.getAdapter().getCount() - 1;
        cards.performItemClick(cards.getAdapter().getView(last, null, cards), last, last);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateCardActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra(CreateCardActivity.ENTER_TYPE));
    }
}
