/*
 * Pairs a View that shows my cards with a Presenter that loads them through getData and handles
 * row clicks through myCardListClick, which takes the raw AdapterView arguments.
 */
package com.syvero.toon.business.qrcode.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 我的二维码：我的名片列表，点一张看它的二维码
 */
public interface QRCodeOfMineContract {

    interface View extends IBaseView<Presenter> {

        void showMyCardData(List<TNPFeed> cardList);
    }

    interface Presenter extends IBasePresenter {

        void getData();

        void myCardListClick(AdapterView<?> parent, android.view.View view, int position, long id);
    }
}
