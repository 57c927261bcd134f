/*
 * Opens the share UI of TNBToonShareUtil with a share JSON and inspects what appears. Style 2
 * opens a popup window with an operations grid above a platform grid, and style 1 opens a dialog
 * with the platform grid alone. names() reads each grid's labels by building every adapter view,
 * so a whole grid compares as one comma-joined string. Clicks on grid items then check the
 * copy-link path and the path for a platform that is not installed.
 */
package com.syvero.toon.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBToonShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share panel of a light app, opened as the light app's page opens it with its share JSON
 * (nothing in the program opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    /**
     * An unfinished JSON object that ends in a comma. Each test appends shareStyle and any other
     * keys plus the closing brace, so SHARE alone is not valid JSON.
     */
    private static final String SHARE = "{\"imageUrl\":\"https://edu-home.example/a.png\",\"shareUrl\":\"https://edu-home.example/news/7.html\","
            + "\"shareTitle\":\"校园新闻\",\"shareText\":\"开学典礼\",";

    /**
     * Built once per test, since JUnit makes a new instance for each test method. Its decor view
     * is passed as the anchor view for the share UI.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Style 2 shows the operations that the JSON asks for above the share platforms; copy link
     * puts the page's link on the clipboard.
     */
    @Test
    public void showsTheAskedOperationsAndCopiesTheLink() {
        new TNBToonShareUtil(activity).onClickToonShare(null, SHARE + "\"shareStyle\":\"2\","
                + "\"topSharePartNeedItems\":[\"shareCopyLink\",\"shareAdjustFont\"]}", activity.getWindow().getDecorView(), false, null, null);
        // Style 2 is found as the application's latest popup window and style 1 below as the
        // latest dialog, so each test reads the window its style opens.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView operations = (GridView) panel.getContentView().findViewById(R.id.gv_tnb_share_operate);
        assertEquals("复制链接,调整字体", names(operations));
        assertEquals("好友,动态,微信好友,微信朋友圈,新浪微博,QQ好友,QQ空间", names((GridView) panel.getContentView().findViewById(R.id.gv_tnb_share)));

        // Item 0 is copy link, the first operation asked for. Its click copies shareUrl to the
        // clipboard, shows the toast and dismisses the panel.
        operations.performItemClick(operations.getAdapter().getView(0, null, operations), 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://edu-home.example/news/7.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
    }

    /**
     * Style 1 is the grid of share platforms; with no platform installed nothing is shared.
     */
    @Test
    public void gridSharesNothingWithoutThePlatform() {
        new TNBToonShareUtil(activity).onClickToonShare(null, SHARE + "\"shareStyle\":\"1\"}", activity.getWindow().getDecorView(), false, null, null);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_tnb_share);
        assertEquals("好友,动态,微信好友,微信朋友圈,新浪微博,QQ好友,QQ空间", names(grid));
        // Position 2 is 微信好友 in the platform list. No such app is installed in the test, so the
        // toast reports it missing and the dialog closes.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Joins the tv_tnb_share_name text of every adapter item with commas, putting no comma before
     * item 0. An empty adapter gives an empty string.
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            names.append(i == 0 ? "" : ",").append(((TextView) item.findViewById(R.id.tv_tnb_share_name)).getText());
        }
        return names.toString();
    }
}
