/*
 * Displays an outgoing picture message in a chat row, adding a send-progress label and a shadow
 * overlay on top of the picture. showChatMessageView runs fillView, which registers the long press
 * on the picture frame and calls showPic. showPic first sets the progress views from the message
 * status. It then sizes a box from the stored dimensions or, when those are missing, from the
 * chosen source. It applies that box to the picture, the shadow and the failure overlay, and loads
 * the picture through ToonImageLoader, whose listener shows or hides the failure overlay. Taps
 * forward the current message to the ChatActionListener.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.hybrid.mwap.utils.natives.TNBBitmapUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.customviews.ChatPicImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.CommunicationUtils;

import java.io.File;

public class MessagePicRightHolder extends ChatMessageBaseHolder {
    private RelativeLayout mPicLayout;
    private ChatPicImageView mPicImg;
    private ChatPicImageView mPicFail;
    private TextView tvSendProgress;
    /**
     * Shadow drawn over the picture while the message is sending. It receives the same layout
     * params as mPicImg.
     */
    private ChatPicImageView mSendShadowImg;


    public MessagePicRightHolder(Activity context, int listType, ChatActionListener chatActionListener) {
        super(context, listType, chatActionListener);
    }

    @Override
    protected View setItemView(Context context) {
        View view = View.inflate(context, R.layout.item_chat_pic_right, null);
        mSendShadowImg = (ChatPicImageView) view.findViewById(R.id.img_pic_shandow_right_bg);
        mSendShadowImg.setPosition(ChatPicImageView.Position.RIGHT);
        mPicLayout = (RelativeLayout) view.findViewById(R.id.layout_pic_right);
        mPicImg = (ChatPicImageView) view.findViewById(R.id.img_pic_right);
        mPicImg.setPosition(ChatPicImageView.Position.RIGHT);
        mPicFail = (ChatPicImageView) view.findViewById(R.id.img_fail_right);
        mPicFail.setPosition(ChatPicImageView.Position.RIGHT);
        tvSendProgress = (TextView) view.findViewById(R.id.tv_send_pic_progress);
        return view;
    }

    @Override
    protected int setItemType() {
        return 0;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean bean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // mChatMessageBean is read when the tap happens, so a reused holder passes the
                // message the field holds then. A null listener leaves only the trace calls.
                if (mChatActionListener != null) {
                    mChatActionListener.onClickToBigImgListener(mChatMessageBean);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void fillView() {
        setItemViewLongClick(mPicLayout);
        showPic(mChatMessageBean);
    }

    private void showPic(ChatMessageBean mbean) {
        // With no message, or with neither an image object nor a body, the row keeps its previous
        // progress state, size and picture.
        if (mbean == null || (null == mbean.getImage() && null == mbean.getBody())) {
            return;
        }
        // Status 3 marks a message still sending; the progress label is only updated when an image
        // object is present.
        if (mbean.getStatus() == 3) {//发送中
            tvSendProgress.setVisibility(View.VISIBLE);
            mSendShadowImg.setVisibility(View.VISIBLE);
            // A missing size is written back to the image object as 0, which changes the message
            // itself, so the label starts at 0%.
            if (null != mbean.getImage() && null == mbean.getImage().getImageSize()) {
                mbean.getImage().setImageSize(0);
            }
            // The value is inserted with a percent sign into the tnt_balance1_text format string.
            // At exactly 100 the label is not rewritten and keeps its earlier text.
            if (null != mbean.getImage() && null != mbean.getImage().getImageSize() && mbean.getImage().getImageSize() != 100) {
                tvSendProgress.setText(String.format(mContext.getResources().getString(R.string.tnt_balance1_text), mbean.getImage().getImageSize() + "%"));
            }
        } else {
            // Any other status hides both progress views, so a reused row drops the state left by
            // an earlier sending message.
            tvSendProgress.setVisibility(View.GONE);
            mSendShadowImg.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams imgLayoutParams = null;
        String imgWidth = null;
        String imgHeight = null;
        mPicLayout.setVisibility(View.VISIBLE);
        // Dimensions from the image object win only when both are non-null. Otherwise the body's
        // strings are used, and those may be empty.
        if (mbean.getImage() != null && null != mbean.getImage().getImageWidth() && null != mbean.getImage().getImageHeigh()) {
            imgWidth = mbean.getImage().getImageWidth() + "";
            imgHeight = mbean.getImage().getImageHeigh() + "";
        } else if (mbean.getBody() != null) {
            imgWidth = mbean.getBody().getImageWidth();
            imgHeight = mbean.getBody().getImageHeight();
        }
        // On a 1080-pixel-wide screen pxLen is 378 and pxMinLen is about 132, which gives a
        // proportion limit of 1/0.35, about 2.86.
        double pxLen = 0.35 * ScreenUtil.widthPixels;
        double pxMinLen = 0.35 * pxLen;
        // When either dimension is missing, the box stays null here and is chosen below from the
        // picture source instead.
        if (!TextUtils.isEmpty(imgWidth) && !TextUtils.isEmpty(imgHeight)) {
            //规定高宽差上限
            double diffLimit = pxLen / pxMinLen;
            double width = 0;
            double height = 0;
            // If parsing throws, both sizes stay 0, and the equal branch then makes a square box.
            try {
                width = Double.valueOf(imgWidth);
                height = Double.valueOf(imgHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, 800 by 400 has ratio 2, which is under the limit, giving 378 by 189.
            // 1000 by 200 has ratio 5 and clamps to 378 by 132.
            if (width > height) {
                double whDiff = width / height;
                if (whDiff < diffLimit) {
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen / whDiff));
                } else {
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) pxMinLen);
                }
            } else if (width == height) {
                imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) pxLen);
            } else {
                // Tall pictures mirror the wide case: 300 by 600 gives 189 by 378. Ratios at or
                // above the limit clamp the width to pxMinLen.
                double whDiff = height / width;
                if (whDiff < diffLimit) {
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) (pxLen / whDiff), (int) pxLen);
                } else {
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxMinLen, (int) pxLen);
                }
            }
        }
        String picUrl = null;
        if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getThumbImagePath()) && new File(mbean.getImage().getThumbImagePath()).exists()) {
            if (imgLayoutParams == null) {
                // A local file without stored dimensions is boxed by its rotation degree. 180
                // gives landscape, 378 by 283 on a 1080 screen, and any other value gives
                // portrait, 283 by 378.
                int degree = TNBBitmapUtils.readPictureDegree(mbean.getImage().getThumbImagePath());
                if (degree == 180) {//横拍
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
                } else {//竖拍
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) (pxLen * 3 / 4), (int) pxLen);
                }
            }
            picUrl = "file://" + mbean.getImage().getThumbImagePath();
        } else if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getBigImagePath()) && new File(mbean.getImage().getBigImagePath()).exists()) {
            if (imgLayoutParams == null) {
                int degree = TNBBitmapUtils.readPictureDegree(mbean.getImage().getBigImagePath());
                if (degree == 180) {//横拍
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
                } else {//竖拍
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) (pxLen * 3 / 4), (int) pxLen);
                }
            }
            picUrl = "file://" + mbean.getImage().getBigImagePath();
        } else if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getImagePath()) && new File(mbean.getImage().getImagePath()).exists()) {
            if (imgLayoutParams == null) {
                int degree = TNBBitmapUtils.readPictureDegree(mbean.getImage().getImagePath());
                if (degree == 180) {//横拍
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
                } else {//竖拍
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) (pxLen * 3 / 4), (int) pxLen);
                }
            }
            picUrl = "file://" + mbean.getImage().getImagePath();
        } else if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getThumbImageUrl())) {
            // Remote sources with no stored dimensions get the landscape box.
            if (imgLayoutParams == null) {
                imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
            }
            picUrl = mbean.getImage().getThumbImageUrl();
        } else {
            if (null != mbean.getBody() && !TextUtils.isEmpty(mbean.getBody().getUrl())) {
                if (imgLayoutParams == null) {
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
                }
                picUrl = CommunicationUtils.getInstance().getImgThumbUrl(mbean.getBody().getUrl());
            }
        }
        // The box is still null here only when dimensions were missing and no source matched. In
        // that case picUrl is null too and is still passed to the loader.
        if (imgLayoutParams == null) {
            imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
        }
        mPicImg.setLayoutParams(imgLayoutParams);
        // All three views share one params object, so the shadow and the failure overlay cover the
        // picture exactly.
        mSendShadowImg.setLayoutParams(imgLayoutParams);
        mPicFail.setLayoutParams(imgLayoutParams);
        ToonImageLoader.getInstance().displayImage(picUrl, mPicImg, PIC_OPTIONS, new ToonImageLoaderListener() {
            // The failure overlay hides when loading starts or completes and shows when loading
            // fails; a cancelled load leaves it unchanged. The progress views are not touched
            // here.
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mPicFail.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                mPicFail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mPicFail.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });
    }
}
