/*
 * Tests creating a group end to end for my card c_1001. Before each test, setUp stores a friend's
 * feed and a contact row for that card and sets the open-phone flag. The test first runs the
 * category sync task through the router and waits for its listener, so the category screen has
 * data. Each next screen is reached by reading the started intent and building that activity with
 * Robolectric. The chain runs category, the new-group form with its logo, description and name
 * checks, the confirm screen, then the card's group list and the new group's frame.
 */
package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupPrefectActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateNewGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChooseClassifyActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.contact.view.ContactGroupActivity;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Creating a group with my card c_1001, which has a friend, after the start stored the group
 * categories: a category, the logo, name and subtitle (with the checks), then confirm; the card's
 * group list opens with the new group, whose row opens its frame page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupCreateTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("creator");
        // The friend's feed and its contact row share the id c_2, and the contact row ties it to
        // my card c_1001 with status and card status "1".
        TNPFeed friend = new TNPFeed();
        friend.setFeedId("c_2");
        friend.setTitle("李四");
        friend.setTag("");
        FeedProvider.getInstance().addOrUpdateFeed(friend);
        ContactFeed contact = new ContactFeed();
        contact.setFeedId("c_2");
        contact.setMyFeedId("c_1001");
        contact.setStatus("1");
        contact.setCardStatus("1");
        new ContactFriendDBModel().addOrUpdateContactFeeds(Collections.singletonList(contact));
        SharedPreferencesUtil.getInstance().putOpenPhoneStatus(true);
    }

    @Test
    public void createsTheGroupAndStoresItAsMine() throws Exception {
        // A one-element array lets the listener lambda set the flag. It holds the task's result,
        // and the wait needs it to be true.
        final boolean[] categories = new boolean[1];
        com.syvero.toon.user.login.util.BackgroundTaskManager.getInstance().addListener("obtainGroupClassifyCategory",
                (name, result) -> categories[0] = result);
        AndroidRouter.open("toon", "forumProvider", "/obtainGroupClassifyCategory").call();
        AppServers.waitUntil(() -> categories[0]);
        MainFunctionActivity main = StoredUser.startMain();

        PublicProviderUtils.getProvider(IGroupProvider.class).openChooseClassifyForCreateGroup(main,
                new ArrayList<>(), null, "c_1001", 16);
        Intent classifyIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChooseClassifyActivity.class.getName(), classifyIntent.getComponent().getClassName());
        GroupChooseClassifyActivity classify = Robolectric.buildActivity(GroupChooseClassifyActivity.class, classifyIntent).setup().get();
        RecyclerView grid = (RecyclerView) classify.findViewById(R.id.group_choose_classify_recyclerview);
        // Laying the window out creates the grid's child views, which getChildAt(0) needs. Two
        // categories are expected.
        layout(classify);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first category is chosen. The create body later has to carry it as broadcastCategory
        // "11@兴趣爱好".
        grid.getChildAt(0).performClick();

        Intent newIntent = shadowOf(classify).getNextStartedActivity();
        assertEquals(CreateNewGroupActivity.class.getName(), newIntent.getComponent().getClassName());
        CreateNewGroupActivity create = Robolectric.buildActivity(CreateNewGroupActivity.class, newIntent).setup().get();
        ImageUrlBean logo = new ImageUrlBean();
        logo.setHttpUrl("https://img.example/g.png");
        ImageUrlListBean logos = new ImageUrlListBean();
        logos.setImageUrlBeans(Collections.singletonList(logo));
        // The head view opens a bottom menu whose item 0 starts an activity for a result. The test
        // answers it directly with code 1200 and an imageUrlListBean extra holding one logo URL.
        create.findViewById(R.id.create_group_head).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_pop_menu);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(camera, 1200, new Intent().putExtra("imageUrlListBean", logos));
        ((EditText) create.findViewById(R.id.et_group_desc)).setText("每周三练字");
        // Each bad name is typed and confirmed, and the latest toast must be its prompt: digits
        // only, then empty, then a name the check rejects as illegal.
        assertPrompt(create, "2026", R.string.create_group_name_only_numbers);
        assertPrompt(create, "", R.string.create_group_set_name);
        assertPrompt(create, "书法赌博组", R.string.create_group_group_name_illegal);

        ((EditText) create.findViewById(R.id.et_group_name)).setText("书法兴趣组");
        // With a valid name the right button starts the confirm screen instead of showing a toast.
        create.getHeader().getRightButton().performClick();
        Intent prefectIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateGroupPrefectActivity.class.getName(), prefectIntent.getComponent().getClassName());
        CreateGroupPrefectActivity prefect = Robolectric.buildActivity(CreateGroupPrefectActivity.class, prefectIntent).setup().get();
        Screens.save(prefect, "create-group");
        prefect.getHeader().getRightButton().performClick();

        // The confirm screen finishing marks that the createGroup request has been handled.
        AppServers.waitUntil(prefect::isFinishing);
        // The body is checked for the name, the description sent as spreadTitle, the category as
        // id@name, and my card.
        String sent = sServer.getBody("/new.group.syvero.com/user/createGroup");
        assertTrue(sent, sent.contains("\"name\":\"书法兴趣组\"") && sent.contains("\"spreadTitle\":\"每周三练字\"")
                && sent.contains("\"broadcastCategory\":\"11@兴趣爱好\"") && sent.contains("\"cardFeedId\":\"c_1001\""));
        // The new group g_7001 is stored locally as my group under c_1001 with type 2, and its
        // feed carries the entered title.
        MyGroup mine = GroupFeedDBMgr.getInstance().getMyGroup("g_7001", "c_1001");
        assertEquals("2", mine.getType());
        assertEquals("书法兴趣组", FeedProvider.getInstance().getFeedById("g_7001").getTitle());

        Intent listIntent = shadowOf(prefect).getNextStartedActivity();
        assertEquals(ContactGroupActivity.class.getName(), listIntent.getComponent().getClassName());
        ContactGroupActivity list = Robolectric.buildActivity(ContactGroupActivity.class, listIntent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_contact);
        // The group list is awaited at three adapter items, and after layout the new group's row
        // is child 1.
        AppServers.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("书法兴趣组", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent frame = shadowOf(list).getNextStartedActivity();
        // Class name and beVisitFeedId are joined into one string, so a single assertEquals
        // reports both when either differs.
        assertEquals(GroupMoreInfoActivity.class.getName() + " g_7001", frame.getComponent().getClassName()
                + " " + frame.getStringExtra("beVisitFeedId"));
    }

    /**
     * Idling the main looper lets a posted toast appear before it is read. The form stays open
     * after a refused name, so the next call can reuse it.
     */
    private static void assertPrompt(CreateNewGroupActivity create, String name, int prompt) {
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        create.getHeader().getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(create.getString(prompt), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures and lays out the decor view at exactly 1080×1920 and then idles, so RecyclerViews
     * bind the child views that getChildAt reaches.
     */
    private static void layout(Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
