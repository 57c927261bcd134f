package com.syvero.forum.view;

import android.app.Activity;

/**
 * 从工作台进入的论坛页：项目中只有它的子类 DCForumFromWorkBenchActivity 改写的加入论坛，没有页面的内容
 */
public class ForumFromWorkBenchActivity extends Activity {

    /**
     * 加入论坛
     */
    public void onJoinForum() {
    }
}
