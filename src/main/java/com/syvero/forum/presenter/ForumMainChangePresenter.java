/*
 * Base state for an apps-area presenter. It keeps the view passed to the constructor, an apps bean
 * that starts empty rather than null, and the getApp status flag. In this class isInGroup always
 * answers false and initLocalAppData does nothing.
 */
package com.syvero.forum.presenter;

import com.syvero.forum.bean.ForumMainAppsBean;
import com.syvero.toon.common.base.IBaseView;

/**
 * 论坛首页应用区的 presenter：只有子类 DCForumMainChangePresenter 用到的成员（论坛首页不在项目中）
 */
public class ForumMainChangePresenter {

    protected IBaseView mView;

    /**
     * 应用区数据的状态：16 正在组装本地应用，256 已放进 mAppsInfo
     */
    protected int getApp;

    protected ForumMainAppsBean mAppsInfo = new ForumMainAppsBean();

    public ForumMainChangePresenter(IBaseView iBaseView) {
        mView = iBaseView;
    }

    /**
     * 当前名片是否已在论坛（群组）中；告诉它的论坛首页不在项目中
     */
    public boolean isInGroup() {
        return false;
    }

    /**
     * 应用区的本地应用
     */
    public void initLocalAppData() {
    }
}
