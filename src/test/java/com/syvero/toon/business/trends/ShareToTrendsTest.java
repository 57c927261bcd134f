/*
 * Shares to trends from two starting points and checks the request the share screen sends. From my
 * card's trends list, a row's share button opens a platform panel whose item 1 starts
 * ShareToTrendsActivity. From any page, TNBToonShareUtil shows the same panel for a JSON share
 * description. On the share screen, item 1 of the card grid picks s_2001, the comment box caps
 * input at 1000 characters, and the header's right button sends the share and finishes the screen.
 */
package com.syvero.toon.business.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.ShareToTrendsActivity;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBToonShareUtil;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a trend to trends: the row's "分享" asks the share info, "动态" opens the share screen,
 * where a card is chosen and a comment typed (at most 1000 characters) before sending; a light
 * app's page is shared the same way from its share panel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareToTrendsTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("trends");
        // A second card of mine, so the card grid holds two entries and item 1 picks this one.
        StoredUser.addMyCard("s_2001", "1", "李老师");
    }

    @Test
    public void sharesATrendWithAChosenCardAndAComment() throws Exception {
        PersonalTrendsActivity trends = PersonalTrendsTest.openFromWorkbench();
        AppServers.waitUntil(() -> PersonalTrendsTest.adapter(trends).getCount() == 2);
        PersonalTrendsTest.measure(trends);
        ListView list = ((PullToRefreshListView) trends.findViewById(R.id.personal_trends_list)).getRefreshableView();
        list.getChildAt(1).findViewById(R.id.trends_footer_share).performClick();
        // The panel appears only after the share info answers, so the wait also requires its grid
        // to exist.
        AppServers.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_tnb_share) != null);
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_tnb_share);
        // Item 1 is the trends entry, and a null view is enough for the grid's item listener here.
        platforms.performItemClick(null, 1, 1);
        Intent intent = shadowOf(trends).getNextStartedActivity();
        assertEquals(ShareToTrendsActivity.class.getName(), intent.getComponent().getClassName());

        ShareToTrendsActivity share = Robolectric.buildActivity(ShareToTrendsActivity.class, intent).setup().get();
        // The link line shows the trend's own text.
        assertEquals("今天的语文课讲了两首古诗", ((TextView) share.findViewById(R.id.tv_link)).getText().toString());
        GridView cards = (GridView) share.findViewById(R.id.nsd_card);
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(null, 1, 1);
        EditText comment = (EditText) share.findViewById(R.id.ed_content);
        // 1005 characters are typed, but the box keeps only 1000 and the counter reads 1000/1000.
        comment.setText(new String(new char[1005]).replace('\0', '好'));
        assertEquals(1000, comment.getText().length());
        assertEquals("1000/1000", ((TextView) share.findViewById(R.id.tv_textLength)).getText().toString());
        // Replaced with a short comment before sending.
        comment.setText("值得一读");
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(share, "trends-share");

        share.getHeader().getRightButton().performClick();
        AppServers.waitUntil(share::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        String sent = sServer.getBody("/api.service.example/user/shareRssToTrends");
        // The share goes out under the chosen card s_2001 rather than the list's card c_1001, and
        // it carries the row's rss id and the comment.
        assertTrue(sent, sent.contains("\"feedId\":\"s_2001\"") && sent.contains("\"rssId\":\"r103\"") && sent.contains("值得一读"));
    }

    @Test
    public void sharesALightAppPageFromItsSharePanel() throws Exception {
        // The share panel only needs a host activity with a window, so a plain one is built.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The description gives share style 1, an image, a link, a text and a trends title; the
        // share screen shows the title, not the text.
        new TNBToonShareUtil(page).onClickToonShare(null, "{\"shareStyle\":\"1\",\"imageUrl\":\"https://edu-home.example/a.png\","
                + "\"shareUrl\":\"https://edu-home.example/news/7.html\",\"shareText\":\"开学典礼\",\"shareToonCircleTitle\":\"校园新闻\"}",
                page.getWindow().getDecorView(), false, null, null);
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_tnb_share);
        // Unlike the trend case, here the grid's item 1 view is inflated and passed along with its
        // position.
        platforms.performItemClick(platforms.getAdapter().getView(1, null, platforms), 1, 1);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareToTrendsActivity.class.getName(), intent.getComponent().getClassName());

        ShareToTrendsActivity share = Robolectric.buildActivity(ShareToTrendsActivity.class, intent).setup().get();
        assertEquals("校园新闻", ((TextView) share.findViewById(R.id.tv_link)).getText().toString());
        ((GridView) share.findViewById(R.id.nsd_card)).performItemClick(null, 1, 1);
        ((EditText) share.findViewById(R.id.ed_content)).setText("开学了");
        share.getHeader().getRightButton().performClick();
        AppServers.waitUntil(share::isFinishing);
        // The page is sent to shareContentToTrends rather than shareRssToTrends, because it has no
        // rss id.
        JSONObject sent = new JSONObject(sServer.getBody("/api.service.example/user/shareContentToTrends"));
        // optString is used for linkUrl, so a missing field fails this equality check instead of
        // throwing.
        assertEquals("s_2001 https://edu-home.example/news/7.html 开学了",
                sent.getString("feedId") + " " + sent.optString("linkUrl") + " " + sent.getString("shareContent"));
    }
}
