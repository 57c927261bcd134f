/*
 * Exercises the people picker twice: inside the full create-group flow, and opened directly with a
 * limit. Before any screen opens, friend() writes three friends of the personal card into the feed
 * store and the contact table. Each screen is built from the intent the previous one started.
 * layout() measures the window so RecyclerView children exist before they are tapped. Picked
 * members return to the calling screen only through the result intent, which the test hands over
 * with receiveResult.
 */
package com.syvero.toon.business.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.syvero.toon.business.basicmodule.group.view.CreateGroupPrefectActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateNewGroupActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupChooseClassifyActivity;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.business.contact.view.ContactChoosePeopleActivity;
import com.syvero.toon.business.contact.view.ContactGroupActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.base.SingleFragmentActivity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The people picker on src/test/resources/stubdata_grouppeople: my card c_1001 has the friends 王芳
 * (c_2001), 李雷 (c_2002) and 赵六 (c_2003).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactChoosePeopleTest extends StoredUserTest {

    @BeforeClass
    public static void servePeople() throws Exception {
        // Replaces the base class's server data for this class with the group and people replies.
        serve(new File("src/test/resources/stubdata_grouppeople"));
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test sees the same user and the same three friends,
        // written again over whatever an earlier test stored.
        storeUser("picker");
        friend("c_2001", "王芳", "wang fang", "21");
        friend("c_2002", "李雷", "li lei", "22");
        friend("c_2003", "赵六", "zhao liu", "23");
        // Set before each test so a value left by another test does not carry over.
        SharedPreferencesUtil.getInstance().putOpenPhoneStatus(true);
    }

    /**
     * Stores a friend in the two places the picker reads: the feed row with title and pinyin,
     * which the ordering and search below follow, and a contact row linking it to my card c_1001
     * with both statuses "1".
     */
    public static void friend(String feedId, String title, String pinyin, String userId) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(title);
        feed.setTitlePinYin(pinyin);
        feed.setUserId(userId);
        feed.setTag("");
        FeedProvider.getInstance().addOrUpdateFeed(feed);
        ContactFeed contact = new ContactFeed();
        contact.setFeedId(feedId);
        contact.setMyFeedId("c_1001");
        contact.setStatus("1");
        contact.setCardStatus("1");
        // Passed as a one-element list because the model stores contacts in batches.
        new ContactFriendDBModel().addOrUpdateContactFeeds(Collections.singletonList(contact));
    }

    /**
     * From the contacts tab's group list: create group, my card, a category, logo and name, then on
     * the confirm page the member row opens the picker; a search with no match shows the empty
     * view, 李雷 and 王芳 are picked, the page shows 3 members and createGroup sends the two.
     */
    @Test
    public void createGroupWithTwoPickedFriends() throws Exception {
        // Fetches the group categories first, so the category grid later has its two entries to
        // show.
        AndroidRouter.open("toon", "forumProvider", "/obtainGroupClassifyCategory").call();
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabTrend.getIconImageView().getParent()).performClick();
        // Drains the tab switch's posted work before the group row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_contact_main_group_item).performClick();
        Activity list = Robolectric.buildActivity(ContactGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.group_layout).performClick();
        // The group entry opens a fragment host activity, and its header's right button leads on
        // to the category choice.
        Activity chooser = Robolectric.buildActivity(SingleFragmentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.header_right).performClick();
        GroupChooseClassifyActivity classify = Robolectric.buildActivity(GroupChooseClassifyActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) classify.findViewById(R.id.group_choose_classify_recyclerview);
        // The grid fills asynchronously from the fetched categories; waiting for both items makes
        // sure the first child exists when it is tapped.
        AppServers.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(classify);
        grid.getChildAt(0).performClick();
        CreateNewGroupActivity create = Robolectric.buildActivity(CreateNewGroupActivity.class,
                shadowOf(classify).getNextStartedActivity()).setup().get();
        create.findViewById(R.id.create_group_head).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_pop_menu);
        // The logo tap shows a bottom menu. Its first item starts an activity for a result, which
        // the test answers itself instead of running that activity.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ImageUrlBean logo = new ImageUrlBean();
        logo.setHttpUrl("https://img.example/g.png");
        ImageUrlListBean logos = new ImageUrlListBean();
        logos.setImageUrlBeans(Collections.singletonList(logo));
        // Answers with result code 1200 and a list holding one image under "imageUrlListBean".
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 1200,
                new Intent().putExtra("imageUrlListBean", logos));
        ((EditText) create.findViewById(R.id.et_group_desc)).setText("每周三练字");
        ((EditText) create.findViewById(R.id.et_group_name)).setText("书法兴趣组");
        // With name and description set, the header's right button opens the confirm page, whose
        // member row starts at one member before any are picked.
        create.getHeader().getRightButton().performClick();
        CreateGroupPrefectActivity prefect = Robolectric.buildActivity(CreateGroupPrefectActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        TextView members = (TextView) prefect.findViewById(R.id.create_group_prefect_members);
        assertEquals("1 位成员", members.getText().toString());

        members.performClick();
        // The member row starts the picker for a result; this intent is kept so the result can be
        // routed back to this page later.
        Intent pick = shadowOf(prefect).getNextStartedActivityForResult().intent;
        ContactChoosePeopleActivity picker = Robolectric.buildActivity(ContactChoosePeopleActivity.class, pick).setup().get();
        EditText search = (EditText) picker.findViewById(R.id.et_choose_people_search);
        // A search text that matches no title or pinyin shows the empty view, and clearing it
        // brings back the full list.
        search.setText("zz");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_choose_people_empty).getVisibility());
        search.setText("");
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_choose_people);
        layout(picker);
        // Rows are ordered by pinyin (li, wang, zhao), so the order is c_2002, c_2001, c_2003.
        assertEquals("李雷 王芳 赵六", names(rows));
        // Tapping the first two rows picks c_2002 and then c_2001, and the head list keeps that
        // tap order.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        layout(picker);
        assertEquals("李雷 王芳", names((RecyclerView) picker.findViewById(R.id.rv_choose_people_head)));
        Screens.save(picker, "contacts-choose-people");
        // Confirming finishes the picker with its result. receiveResult then passes the picker's
        // result code and intent to the confirm page, which counts its one member plus the two
        // picked, 1 + 2 = 3.
        picker.getHeader().getRightButton().performClick();
        assertTrue(picker.isFinishing());
        shadowOf(prefect).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("3 位成员", members.getText().toString());

        prefect.getHeader().getRightButton().performClick();
        // The create request is sent in the background, so the test polls the server's recorded
        // body for the create path.
        AppServers.waitUntil(() -> sServer.getBody("/new.group.syvero.com/user/createGroup") != null);
        String sent = sServer.getBody("/new.group.syvero.com/user/createGroup");
        // The member list keeps pick order, c_2002 before c_2001, each with feed id, user id and
        // title; the message argument shows the whole body if the check fails.
        assertTrue(sent, sent.contains("\"groupMemberList\":[{\"groupMemberFeedId\":\"c_2002\",\"groupMemberUserId\":\"22\","
                + "\"groupMemberName\":\"李雷\"},{\"groupMemberFeedId\":\"c_2001\",\"groupMemberUserId\":\"21\",\"groupMemberName\":\"王芳\"}]"));
    }

    /**
     * The maximum counts the members passed in: with 王芳 already in and at most 2, 李雷 is taken
     * and 赵六 refused with the picker's notice; 王芳 stays chosen when tapped, and only 李雷 comes
     * back.
     */
    @Test
    public void pickerRefusesMoreThanItsMaximum() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        // Opens the picker from my card with c_2001 already a member and a maximum of 2.
        PublicProviderUtils.getProvider(IContactProvider.class).CreateGroupAddMember(main, "c_1001",
                new ArrayList<>(Arrays.asList("c_2001")), 2, 22);
        ContactChoosePeopleActivity picker = Robolectric.buildActivity(ContactChoosePeopleActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_choose_people);
        layout(picker);
        // Taps in list order: c_2001, passed in, stays chosen; c_2002 fills the second place;
        // c_2003 would make three and is refused with a toast naming the limit.
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        // The toast is shown through posted work, so the looper is drained before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多只能选择2人", ShadowToast.getTextOfLatestToast());
        layout(picker);
        // The head list shows the passed-in member first, then the newly picked one.
        assertEquals("王芳 李雷", names((RecyclerView) picker.findViewById(R.id.rv_choose_people_head)));

        picker.getHeader().getRightButton().performClick();
        // The result holds only members picked in this session, so c_2001, which was passed in, is
        // left out and the list has one entry.
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra(CommonConfig.CONTACT_FEED);
        assertEquals(1, chosen.size());
        assertEquals("c_2002", ((ContactHeadBean) chosen.get(0)).getFeedId());
    }

    /**
     * Measures the whole window at exactly 1080 by 1920, lays it out and drains the looper, so
     * RecyclerViews create and bind their visible children before getChildAt is used.
     */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the names of the laid-out children with single spaces; the main list and the head list
     * keep the name in different view ids, chosen by the list's own id.
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(list.getId() == R.id.rv_choose_people ? R.id.name : R.id.tv_name);
            names.append(i == 0 ? "" : " ").append(name.getText());
        }
        return names.toString();
    }
}
