/*
 * Presenter for the add-friend page whose constructor ignores its view and whose recommendation
 * fetch returns at once, so calls have no effect.
 */
package com.syvero.relationship.presenter;

import com.syvero.relationship.view.FriendAddActivity;

/**
 * 添加好友页的 presenter（只有 DCFriendAddActivity 调用的部分）
 */
public class FriendAddPresenter {

    public FriendAddPresenter(FriendAddActivity view) {
    }

    /**
     * 没有类说明推荐的好友从哪里来（DCFriendAddActivity 也把推荐隐藏了），什么也不取
     */
    public void getRecommendData() {
    }
}
