/*
 * Keeps the view in mView for subclasses, which must implement dealShare for the view they
 * capture.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.view.View;

import com.syvero.toon.common.base.IBaseView;

/**
 * 分享 APP 页面的 Presenter：dealShare 截下页面并打开分享面板，分享的渠道与内容由版本的子类
 * （DCAppQRCodePresenter）给出。项目中没有这个页面，没有类创建它
 */
public abstract class AppQRCodePresenter {

    protected IBaseView mView;

    public AppQRCodePresenter(IBaseView view) {
        mView = view;
    }

    public abstract void dealShare(View shareView);
}
