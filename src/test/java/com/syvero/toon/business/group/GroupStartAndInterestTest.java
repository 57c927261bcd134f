package com.syvero.toon.business.group;

import static org.junit.Assert.assertEquals;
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
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.group.view.InterestGroupActivity;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.syvero.toon.user.login.service.ScheduledTaskService;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups from the program's start: the start's three group tasks, and the interest groups
 * opened from the workbench's "群组" plugin with a group's frame page, on the stand-in's group and
 * interest group data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupStartAndInterestTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("groups");
    }

    /**
     * The start's sync service runs forumIncrement, obtainGroupClassifyCategory and
     * removeGroupErrorData: each reports its name, my created and joined groups land in my_group
     * (a group marked deleted does not) and the categories are kept for the classify screens.
     */
    @Test
    public void startTasksStoreMyGroupsAndCategoriesAndReportTheirNames() throws Exception {
        final Map<String, Boolean> reported = new ConcurrentHashMap<>();
        for (String task : new String[]{"forumIncrement", "obtainGroupClassifyCategory", "removeGroupErrorData"}) {
            BackgroundTaskManager.getInstance().addListener(task, (name, result) -> reported.put(name, result));
        }
        StoredUser.startMain();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ScheduledTaskService.class, service).create().startCommand(0, 1);
        AppServers.waitUntil(() -> reported.size() == 3);

        assertEquals("{forumIncrement=true, obtainGroupClassifyCategory=true, removeGroupErrorData=true}",
                new java.util.TreeMap<>(reported).toString());
        AppServers.waitUntil(() -> myGroups().equals("[g_5001 c_1001 2, g_5002 c_1001 3]"));
        assertEquals("兴趣爱好,家校共育", categoryNames());
    }

    /**
     * The workbench's "群组" plugin opens the interest groups: each row shows the group's name, its
     * member count, its level, and the owner badge on the group that my card created; a row opens
     * the group's frame page with the group service's information, and "编辑" for its creator.
     */
    @Test
    public void workbenchGroupPluginShowsTheInterestGroups() throws Exception {
        GroupFeed mine = new GroupFeed();
        mine.setFeedId("g_5001");
        mine.setCardFeedId("c_1001");
        mine.setType("2");
        FeedGroupProvider.getInstance().addOrUpdateMyGroups(Collections.singletonList(mine));
        MainFunctionActivity main = StoredUser.startMain();
        ((View) main.tabMy.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        AppServers.waitUntil(() -> grid(pager) != null && grid(pager).getAdapter() != null && grid(pager).getAdapter().getCount() > 1);
        GridView grid = grid(pager);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InterestGroupActivity.class.getName(), open.getComponent().getClassName());

        InterestGroupActivity groups = Robolectric.buildActivity(InterestGroupActivity.class, open).setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.interest_list_view);
        AppServers.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("书法兴趣组 12成员", text(first, R.id.tv_item_feed_forum_title) + " " + text(first, R.id.tv_item_feed_forum_member));
        assertEquals("足球兴趣组 30成员", text(second, R.id.tv_item_feed_forum_title) + " " + text(second, R.id.tv_item_feed_forum_member));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_item_feed_forum_position).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_item_feed_forum_position).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_item_feed_forum_level).getVisibility());
        Screens.save(groups, "interest-groups");

        list.performItemClick(first, 0, 0);
        Intent frame = shadowOf(groups).getNextStartedActivity();
        assertEquals(GroupMoreInfoActivity.class.getName(), frame.getComponent().getClassName());
        GroupMoreInfoActivity activity = Robolectric.buildActivity(GroupMoreInfoActivity.class, frame).setup().get();
        View page = activity.getWindow().getDecorView();
        AppServers.waitUntil(() -> !text(page, R.id.group_more_info_name).isEmpty());
        assertEquals("书法兴趣组 每周三练字 g5001 兴趣爱好 东城区中小学书法爱好者 隐藏位置 2026-09-01",
                String.join(" ", text(page, R.id.group_more_info_name), text(page, R.id.group_more_info_subtitle),
                        text(page, R.id.group_more_info_no), text(page, R.id.group_more_info_labels),
                        text(page, R.id.group_more_info_desc), text(page, R.id.group_more_info_location),
                        text(page, R.id.group_more_info_create_date)));
        assertEquals(View.VISIBLE, activity.getHeader().getRightButton().getVisibility());
        Screens.save(activity, "group-frame");
    }

    private static GridView grid(ViewPager pager) {
        if (pager.getAdapter() == null || ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem() == null) {
            return null;
        }
        return (GridView) ((WorkBenchViewPageAdapter) pager.getAdapter()).getPrimaryItem().getView().findViewById(R.id.lv_apps_bill_info2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String myGroups() {
        List<String> rows = new ArrayList<>();
        for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByCard(null, null)) {
            rows.add(row.getFeedId() + " " + row.getCardFeedId() + " " + row.getType());
        }
        Collections.sort(rows);
        return rows.toString();
    }

    private static String categoryNames() {
        StringBuilder names = new StringBuilder();
        for (com.syvero.toon.common.dto.event.TNPSubscribeCategory category : new GroupModel().obtainGroupClassifyList()) {
            names.append(names.length() == 0 ? "" : ",").append(category.getCategoryName());
        }
        return names.toString();
    }
}
