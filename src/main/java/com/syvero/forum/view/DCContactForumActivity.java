package com.syvero.forum.view;

import com.syvero.toon.business.group.mutual.DCOpenGroupAssist;

/**
 * Subclass of ContactForumActivity that replaces the join-forum behaviour
 */

public class DCContactForumActivity extends ContactForumActivity {

    @Override
    /***
     * Opens the interest group page instead of the default join flow
     */
    public void onJoinForum() {
        // The value 100 is handed to openInterestGroup and replaces the parent's join flow
        // entirely.
        new DCOpenGroupAssist().openInterestGroup(this,100);
    }

}
