/*
 * Walks the workbench tab of the main screen from start to finish: the card pager, the card-choice
 * popup, the staff information screen and the avatar setting screen. The user has a personal card,
 * a staff card and an organization card, and each screen fills its text asynchronously. After each
 * click the test idles the main looper so that posted UI work runs before the next assertion, and
 * waitUntil covers the network-backed text. page and pageText read the pager's current primary
 * fragment, so the assertions are about the page being shown.
 */
package com.syvero.toon.business.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.company.view.DCNewStaffMoreInfoActivity;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.frame.view.SettingImageActivity;
import com.syvero.toon.business.frame.view.WorkBenchChoicePopupWindow;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.router.provider.card.SettingImageBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode makes Robolectric really measure and draw views, so the workbench can be
 * saved as an image below.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkBenchTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        // Adds the staff and organization cards to the stored user's personal card, giving the
        // pager three pages.
        storeUser("workbench");
        StoredUser.addMyCard("s_2001", "1", "李老师");
        StoredUser.addMyCard("o_3001", "2", "东城区教委");
    }

    /**
     * The workbench pages through my cards with the card's data from the card service, switches to
     * the staff card through the choice popup (its data from the feed service), and opens the staff
     * information and the avatar setting screens.
     */
    @Test
    public void showsMyCardsFromServerSwitchesCardAndOpensStaffInfoAndSettingImage() throws Exception {
        final MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        // Runs the tab switch that the click posted before the pager is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        // The subtitle comes from the card service, so the test waits for it; pageText returns
        // null until the adapter and its primary page exist.
        AppServers.waitUntil(() -> "东城区第一中学 语文老师".equals(pageText(pager, R.id.tv_subtitle)));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("张三", pageText(pager, R.id.tv_title));
        Screens.save(main, "workbench-card");

        main.findViewById(R.id.work_bench_title_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the shared instance for this activity, and the test reaches its card grid
        // through that instance.
        GridView cards = (GridView) WorkBenchChoicePopupWindow.getInstance(main).getContentView().findViewById(R.id.gv_myChoice_card);
        assertEquals(4, cards.getAdapter().getCount());
        // Clicking grid item 1 must move the pager to page 1, the staff card.
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        // Switching fetches the staff card's data from the feed service, so the test waits for the
        // page index and the subtitle together.
        AppServers.waitUntil(() -> pager.getCurrentItem() == 1 && "东城区教委 教研员".equals(pageText(pager, R.id.tv_subtitle)));
        assertEquals("李老师", pageText(pager, R.id.tv_title));

        page(pager).findViewById(R.id.work_bench_card_data).performClick();
        // Under Robolectric the click only records an intent, so the next lines build the activity
        // from that intent themselves.
        Intent staffIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DCNewStaffMoreInfoActivity.class.getName(), staffIntent.getComponent().getClassName());
        assertEquals("s_2001", staffIntent.getStringExtra("feedId"));
        DCNewStaffMoreInfoActivity staff = Robolectric.buildActivity(DCNewStaffMoreInfoActivity.class, staffIntent).setup().get();
        final ListView fields = (ListView) staff.findViewById(R.id.lvs_staff_other_info);
        // Waits until the staff service's answer fills the list with its two custom fields.
        AppServers.waitUntil(() -> fields.getAdapter() != null && fields.getAdapter().getCount() == 2);
        View field = fields.getAdapter().getView(0, null, fields);
        assertEquals("工号", ((TextView) field.findViewById(R.id.tv_custom_field_name)).getText().toString());
        assertEquals("0012", ((TextView) field.findViewById(R.id.tv_custom_field_value)).getText().toString());

        pager.setCurrentItem(0);
        // Idles the looper so the adapter's primary item is the personal card again before page()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        page(pager).findViewById(R.id.siv_head).performClick();
        // The avatar click starts the setting screen for a result and carries a SettingImageBean
        // for the personal card.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingImageActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(9992, forResult.requestCode);
        SettingImageBean bean = (SettingImageBean) forResult.intent.getSerializableExtra(SettingImageActivity.SETTING_IMAGE);
        assertEquals("c_1001", bean.getFeedId());
        assertEquals(0, bean.getType());
        // Building the screen from the same intent checks that it reads the bean: it shows the
        // avatar title and a visible camera option.
        SettingImageActivity setting = Robolectric.buildActivity(SettingImageActivity.class, forResult.intent).setup().get();
        assertEquals(setting.getString(R.string.setting_image_avatar), setting.getHeader().getTitleView().getText().toString());
        assertTrue(setting.findViewById(R.id.tv_setting_image_of_camera).isShown());
    }

    /**
     * Expects a WorkBenchViewPageAdapter whose primary item is already set; callers must first
     * wait or check as pageText does, or this throws.
     */
    private static View page(ViewPager pager) {
        return ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView();
    }

    private static String pageText(ViewPager pager, int id) {
        // Returns null instead of throwing while the pager is still loading, so waitUntil can keep
        // polling.
        if (pager.getAdapter() == null || ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() == null) {
            return null;
        }
        return ((TextView) page(pager).findViewById(id)).getText().toString();
    }
}
