/*
 * setIntentData drives the whole screen. It reads the card's feed id, picks the head icon, encodes
 * the QR content with ZXing into a square bitmap and hands that bitmap to the view. showHeadPop
 * then asks IPayProvider to open card choice for the same feed id.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletQRcodeShowContract;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 名片的收款二维码：内容是 WalletConfig.QRCODE_BASE_START 加名片的 feedId；标题栏的头像换名片
 */
public class WalletQRcodeShowPresenter implements WalletQRcodeShowContract.Presenter {

    /**
     * Side length in pixels of both the encoded matrix and the bitmap.
     */
    private static final int QRCODE_SIZE = 600;

    private WalletQRcodeShowContract.View mView;
    private String mFeedId;

    public WalletQRcodeShowPresenter(WalletQRcodeShowContract.View view) {
        mView = view;
    }

    @Override
    public void setIntentData(Intent intent) {
        mFeedId = intent == null ? null : intent.getStringExtra(WalletConfig.WALLET_ENTER_FEEDID);
        // Without a feed id the view gets "-1" and no QR code is drawn.
        mView.showHeadIcon(TextUtils.isEmpty(mFeedId) ? "-1" : mFeedId);
        if (!TextUtils.isEmpty(mFeedId)) {
            try {
                mView.setData(createQRCode(WalletConfig.QRCODE_BASE_START + mFeedId));
            } catch (WriterException e) {
                // An encoding failure is only logged, which leaves the view without a bitmap.
                ToonLog.log_e("WalletQRcodeShowPresenter", "qrcode: " + e);
            }
        }
    }

    private Bitmap createQRCode(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE);
        // One ARGB int per pixel in row-major order: 600 × 600 = 360000 entries, and pixel (x=5,
        // y=2) sits at 2 × 600 + 5 = 1205.
        int[] pixels = new int[QRCODE_SIZE * QRCODE_SIZE];
        for (int y = 0; y < QRCODE_SIZE; y++) {
            for (int x = 0; x < QRCODE_SIZE; x++) {
                // Set modules become black and all the rest white.
                pixels[y * QRCODE_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QRCODE_SIZE, QRCODE_SIZE, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void showHeadPop(View anchor) {
        PublicProviderUtils.getProvider(IPayProvider.class).openWalletChoiceCardActivity((Activity) mView.getContext(),
                WalletConfig.WALLET_CHOICE_CARD_JUMP_TYPE_QRCOE_SHOW, mFeedId);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
