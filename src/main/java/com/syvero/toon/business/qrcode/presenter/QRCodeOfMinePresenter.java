/*
 * Gives the view its card list and turns a row click into a call to the scanner module. getData
 * asks BasicProvider for all my cards in one synchronous call, and myCardListClick resolves the
 * clicked row before opening the QR page.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.qrcode.contract.IScannerProvider;
import com.syvero.toon.business.qrcode.contract.QRCodeOfMineContract;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

/**
 * 我的二维码：列出我的名片（个人、员工、组织名片的顺序），点一张打开它的二维码页
 */
public class QRCodeOfMinePresenter implements QRCodeOfMineContract.Presenter {

    private QRCodeOfMineContract.View mView;

    public QRCodeOfMinePresenter(QRCodeOfMineContract.View view) {
        mView = view;
    }

    @Override
    public void getData() {
        mView.showMyCardData(BasicProvider.getInstance().getAllMyCards(true));
    }

    /**
     * 列表的头部不算条目：按适配器取这一行的名片
     */
    @Override
    public void myCardListClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        // A row that is not a TNPFeed, such as a header, or a missing scanner provider makes the
        // click do nothing.
        if (item instanceof TNPFeed && scannerProvider != null) {
            String feedId = ((TNPFeed) item).getFeedId();
            // The card's own feedId is passed as both feedId and currentId.
            scannerProvider.openQRCodeActivity(mView.getContext(), feedId, feedId);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this the view reference is gone, so getData and clicks must happen before the
        // presenter is destroyed.
        mView = null;
    }
}
