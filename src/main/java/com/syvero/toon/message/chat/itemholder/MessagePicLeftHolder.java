/*
 * Displays an incoming picture message in a chat row. showChatMessageView runs fillView, which
 * registers the long press on the picture frame and then calls showPic. showPic sizes a box from
 * the width and height stored on the message, picks the first usable picture source, gives the box
 * to both the picture and the failure overlay, and hands loading to ToonImageLoader, whose
 * listener shows or hides the overlay. Taps on the frame forward the current message to the
 * ChatActionListener.
 */
package com.syvero.toon.message.chat.itemholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.customviews.ChatPicImageView;
import com.syvero.toon.message.chat.interfaces.ChatActionListener;
import com.syvero.toon.message.chat.utils.CommunicationUtils;

import java.io.File;

public class MessagePicLeftHolder extends ChatMessageBaseHolder {

    private RelativeLayout mPicLayout;
    private ChatPicImageView mPicImg;
    private ChatPicImageView mPicFail;

    public MessagePicLeftHolder(Activity context, int listType, ChatActionListener mChatActionListener) {
        super(context, listType, mChatActionListener);
    }

    @Override
    protected View setItemView(Context context) {
        View view = View.inflate(context, R.layout.item_chat_pic_left, null);
        mPicLayout = (RelativeLayout) view.findViewById(R.id.layout_pic_left);
        mPicImg = (ChatPicImageView) view.findViewById(R.id.img_pic_left);
        mPicImg.setPosition(ChatPicImageView.Position.LEFT);
        mPicFail = (ChatPicImageView) view.findViewById(R.id.img_fail_left);
        mPicFail.setPosition(ChatPicImageView.Position.LEFT);
        return view;
    }

    @Override
    protected int setItemType() {
        return 1;
    }

    @Override
    protected void showChatMessageView(ChatMessageBean bean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // The handler reads mChatMessageBean when the tap happens instead of capturing a bean, so
        // a reused holder passes whatever message the field holds then. With no listener the tap
        // does nothing beyond the trace calls.
        mPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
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
        // Without a message, or with neither an image object nor a body, the views keep their
        // previous size and picture.
        if (mbean == null || (null == mbean.getImage() && null == mbean.getBody())) {
            return;
        }
        RelativeLayout.LayoutParams imgLayoutParams = null;
        String imgWidth = null;
        String imgHeight = null;
        mPicLayout.setVisibility(View.VISIBLE);
        // Dimensions from the image object are used only when both are non-null. Otherwise the
        // body's string values are taken, and those may be empty.
        if (mbean.getImage() != null && null != mbean.getImage().getImageWidth() && null != mbean.getImage().getImageHeigh()) {
            imgWidth = mbean.getImage().getImageWidth() + "";
            imgHeight = mbean.getImage().getImageHeigh() + "";
        } else if (mbean.getBody() != null) {
            imgWidth = mbean.getBody().getImageWidth();
            imgHeight = mbean.getBody().getImageHeight();
        }
        // On a 1080-pixel-wide screen pxLen is 378 and pxMinLen is about 132. The longer side of
        // every box is pxLen.
        double pxLen = 0.35 * ScreenUtil.widthPixels;
        double pxMinLen = 0.35 * pxLen;
        if (TextUtils.isEmpty(imgWidth) || TextUtils.isEmpty(imgHeight)) {
            // Missing dimensions give a 4:3 landscape box, which is 378 by 283 on that screen.
            imgLayoutParams = new RelativeLayout.LayoutParams((int) pxLen, (int) (pxLen * 3 / 4));
        } else {
            //规定高宽差上限
            double diffLimit = pxLen / pxMinLen;
            // diffLimit is 1/0.35, about 2.86. Longer-to-shorter ratios below it keep their
            // proportion, and larger ones clamp the short side to pxMinLen.
            double width = 0;
            double height = 0;
            // A non-numeric value only prints the exception. Both sizes then stay 0, fall into the
            // equal branch and give a square box.
            try {
                width = Double.valueOf(imgWidth);
                height = Double.valueOf(imgHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, 800 by 400 has ratio 2, so the box is 378 by 189. 1000 by 200 has ratio
            // 5, so it clamps to 378 by 132.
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
                // Tall pictures mirror the wide case with the height fixed at pxLen, so 300 by 600
                // gives 189 by 378. A zero width with a positive height makes the ratio infinite
                // and takes the clamped branch.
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
            picUrl = "file://" + mbean.getImage().getThumbImagePath();
        } else if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getBigImagePath()) && new File(mbean.getImage().getBigImagePath()).exists()) {
            picUrl = "file://" + mbean.getImage().getBigImagePath();
        } else if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getImagePath()) && new File(mbean.getImage().getImagePath()).exists()) {
            picUrl = "file://" + mbean.getImage().getImagePath();
        } else if (mbean.getImage() != null && !TextUtils.isEmpty(mbean.getImage().getThumbImageUrl())) {
            picUrl = mbean.getImage().getThumbImageUrl();
        } else {
            if (null != mbean.getBody() && !TextUtils.isEmpty(mbean.getBody().getUrl())) {
                picUrl = CommunicationUtils.getInstance().getImgThumbUrl(mbean.getBody().getUrl());
            }
        }

        mPicImg.setLayoutParams(imgLayoutParams);
        mPicFail.setLayoutParams(imgLayoutParams);
        ToonImageLoader.getInstance().displayImage(picUrl, mPicImg, PIC_OPTIONS, new ToonImageLoaderListener() {
            // The overlay hides when loading starts or completes and shows when loading fails. A
            // cancelled load leaves it as it was.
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
