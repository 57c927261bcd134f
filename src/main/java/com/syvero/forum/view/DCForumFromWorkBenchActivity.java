package com.syvero.forum.view;

import com.syvero.toon.business.group.mutual.DCOpenGroupAssist;

/**
 * Subclass of ForumFromWorkBenchActivity that replaces the join-forum behaviour
 */

public class DCForumFromWorkBenchActivity extends ForumFromWorkBenchActivity {

    @Override
    /**
     * Opens the interest group page instead of the default join flow
     */
    public void onJoinForum() {
        // The value 100 is handed to openInterestGroup, the same as in DCContactForumActivity.
        new DCOpenGroupAssist().openInterestGroup(this,100);
    }


}
