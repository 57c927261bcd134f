/*
 * Both hooks are empty, so subclasses only need to register themselves with their view.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.content.Intent;

/**
 * 添加银行卡流程与银行卡详情的页面：页面只显示、不读 intent 的数据，也不持有别的东西
 */
public abstract class WalletPagePresenter {

    public void setIntentData(Intent intent) {
    }

    public void onDestroyPresenter() {
    }
}
