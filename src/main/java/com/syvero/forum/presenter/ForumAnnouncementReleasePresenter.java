/*
 * Runs the announcement screen. The view passes title and content when the right button is
 * pressed, setSelectPost stores an optional linked post, and the model posts the request. Results
 * are observed on the main thread: success closes the activity with RESULT_OK, and failure shows a
 * toast. onDestroyPresenter unsubscribes and drops the view, and the callbacks check mView for
 * null, so a result arriving after destruction does nothing.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.model.ForumAnnouncementReleaseModel;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 发布公告：标题和内容都要填写（长度由输入框限制：标题 24 字，内容 1000 字），可关联一个帖子；
 * 发布成功后带 RESULT_OK 关闭页面
 */
public class ForumAnnouncementReleasePresenter implements ForumAnnouncementReleaseContract.Presenter {

    private ForumAnnouncementReleaseContract.View mView;

    private final ForumAnnouncementReleaseContract.Model mModel = new ForumAnnouncementReleaseModel();

    private final String mMyFeedId;

    private final String mForumFeedId;

    /**
     * These are empty rather than null when no post is chosen, so linkId and linkTitle are sent as
     * empty strings.
     */
    private String mPostId = "";

    private String mPostTitle = "";

    private Subscription mSubscription;

    public ForumAnnouncementReleasePresenter(ForumAnnouncementReleaseContract.View view, String myFeedId, String forumFeedId) {
        mView = view;
        mMyFeedId = myFeedId;
        mForumFeedId = forumFeedId;
    }

    @Override
    public void setSelectPost(String postId, String title) {
        mPostId = postId;
        mPostTitle = title;
    }

    @Override
    public void rightButtonClick(String title, String content) {
        // The title is checked before the content, so when both are empty only the title prompt
        // shows.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt(mView.getContext(), "请输入公告标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(mView.getContext(), "请输入公告内容");
            return;
        }
        TNPGroupAnnouncementInput input = new TNPGroupAnnouncementInput();
        input.setGroupFeedId(mForumFeedId);
        input.setFeedId(mMyFeedId);
        input.setTitle(title);
        input.setContent(content);
        input.setLinkId(mPostId);
        input.setLinkTitle(mPostTitle);
        // The dialog is shown before subscribing, and both callbacks dismiss it.
        mView.showLoadingDialog(true);
        mSubscription = mModel.createGroupAnnouncement(input).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The context is cast to Activity, so the view must live in one. The
                            // result is set before finish so the caller receives RESULT_OK.
                            Activity activity = (Activity) mView.getContext();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showTextViewPrompt(mView.getContext(), "发布失败");
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The view is cleared after unsubscribing, so the mView checks in the callbacks ignore
        // anything that still arrives.
        mView = null;
    }
}
