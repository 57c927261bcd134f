/*
 * Replaces the parent presenter's local app entries with two fixed entries, plus a third that
 * appears only when isInGroup() is true. The list is stored in the inherited mAppsInfo. Icons are
 * the string form of drawable resource ids. The inherited getApp field is set to 16 before the
 * list is built and to 256 after.
 */
package com.syvero.forum.presenter;

import com.syvero.forum.bean.ForumMainAppsItem;
import com.syvero.toon.R;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;

public class DCForumMainChangePresenter extends ForumMainChangePresenter {

    public DCForumMainChangePresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initLocalAppData() {
        getApp = 16;
        ArrayList<ForumMainAppsItem> localItemlist = new ArrayList<>();

        ForumMainAppsItem eliteItem = new ForumMainAppsItem();
        eliteItem.setIcon(String.valueOf(R.drawable.content_icon_forum_main_elite));
        eliteItem.setName("精华");
        localItemlist.add(eliteItem);

        ForumMainAppsItem dareItem = new ForumMainAppsItem();
        dareItem.setName("达人榜");
        dareItem.setIcon(String.valueOf(R.drawable.content_icon_forum_main_daren));
        localItemlist.add(dareItem);

        // Only group members get the third entry.
        if (isInGroup()) {
            ForumMainAppsItem activityItem = new ForumMainAppsItem();
            activityItem.setName("公告");
            activityItem.setIcon(String.valueOf(R.drawable.content_icon_forum_main_public));
            localItemlist.add(activityItem);
        }
        mAppsInfo.setList(localItemlist);

        getApp = 256;
    }
}
