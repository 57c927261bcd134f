/*
 * Drives a post detail screen. It reads a post id and the viewer's feed id from the launching
 * intent and fetches the post; on a normal result it fills the view with content, counts, the
 * author's feed, a first page of comments and a first page of likers. Each request is an RxJava
 * observable observed on the Android main thread and added to one CompositeSubscription, which
 * onDestroyPresenter unsubscribes. Comments and likers build up in two lists that loadDataMore
 * pages forward by the id of the last item, while liking, unliking and returning from the
 * add-comment screen reset paging and reload. Delete, back, share, map, photo preview and frame
 * actions turn view events into activity launches or results by casting the view's context to an
 * Activity.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.util.RxJavaUtil;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.CommentContract;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.myfocusandshare.contract.MyShareContract;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;
import com.syvero.toon.business.myfocusandshare.model.CommentModel;
import com.syvero.toon.business.myfocusandshare.model.MyShareModel;
import com.syvero.toon.business.myfocusandshare.view.CirclePhotoPreviewActivity;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsLikeResult;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.listener.OnShareViewShowListener;
import com.syvero.toon.business.trends.model.TrendsRichDetailModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.view.ShareView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.TrendsDelete;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every view call goes through the view field, which is set at construction and becomes null only
 * in onDestroyPresenter.
 */
public class RichDetailPresenter implements RichDetailContract.Presenter, IOpenFrame {
    /**
     * detailModel serves the detail, like, unlike and delete calls. zanModel serves the likers
     * list. commentModel serves comment pages and the feed info attached to them.
     */
    private RichDetailContract.Model detailModel;
    private MyShareContract.Model zanModel;
    private CommentContract.Model commentModel;

    private RichDetailContract.View view;
    /**
     * Request code passed to the add-comment screen; onActivityResult matches it to know that a
     * comment was posted.
     */
    private final int REQ_COMMENT = 113;
    /**
     * rssId identifies the post. feedId is the viewer's own feed: it is sent with every request,
     * compared with the post's feed to decide on the delete button, and passed to the comment list
     * and to frame opening.
     */
    private String rssId = "";
    private String feedId = "";
    private CommentInput commentInput;
    private FavourInput favourInput;
    /**
     * Comments accumulated across pages; loadDataMore reads the last element's comment id as the
     * next end id.
     */
    private List<CommentItemBean> commmentList = new ArrayList<>();
    private List<FavourResultBean> favourList = new ArrayList<>();
    /**
     * Holds every subscription this presenter starts, so that one unsubscribe in
     * onDestroyPresenter cancels all pending requests.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Value of the "visit_type" extra; 1 makes loadData scroll the view to its header before
     * loading.
     */
    private int from = 0;
    /**
     * Latest detail response, null until the first onNext arrives; openFrame, clickBack,
     * updateFavourStatus and onActivityResult check or read it.
     */
    private TrendsGetDetailResult detailResult;

    /**
     * Registers itself with the view before building the models, so the view holds its presenter
     * once construction returns.
     */
    public RichDetailPresenter(RichDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
        detailModel = new TrendsRichDetailModel();
        zanModel = new MyShareModel();
        commentModel = new CommentModel();
    }

    @Override
    public void initData(Intent intent) {
        // A null intent leaves every field at its default and starts no request; missing extras
        // give null ids and a visit type of 0.
        if (intent != null) {
            rssId = intent.getStringExtra("rssId");
            feedId = intent.getStringExtra("visit_feedId");
            from = intent.getIntExtra("visit_type", 0);
            initInputParams();
            loadData();
        }
    }

    /**
     * 初始化输入参数
     */
    private void initInputParams() {
        // First comment page: start and end ids of "0" and 20 rows, stamped with the current time
        // in milliseconds as a string.
        commentInput = new CommentInput();
        commentInput.setRssId(rssId);
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
        commentInput.setCurrentTime(System.currentTimeMillis() + "");
        // Likers start with no end id, so the first request asks for the first 20;
        // resetFavourPaging rebuilds this same state.
        favourInput = new FavourInput();
        favourInput.setRssId(rssId);
        favourInput.setLine("20");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Without a network the view shows the no-network empty state and nothing is requested.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            setNoDataView(-1);
        } else {
            if (from == 1) {
                view.scrollToHeader();
            }
            // The loading dialog opened here is closed by onCompleted, onError or refreshView,
            // whichever runs.
            view.showLoadingDialog(true);
            TrendsGetDetailInput input = new TrendsGetDetailInput();
            input.setRssId(rssId);
            input.setFeedId(feedId);
            Subscription subscription = detailModel.getDetailContentById(input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsGetDetailResult>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onNext(TrendsGetDetailResult data) {
                            // Stored before the switch because refreshView and the author feed
                            // callback both read it.
                            detailResult = data;
                            int status = data.getStatus();
                            // Status 0 means deleted, 2 means violating and 1 means normal; any
                            // other value changes nothing on screen.
                            switch (status) {
                                case 0:
                                    setNoDataView(0);
                                    break;
                                case 1:// 数据正常
                                    view.setDetailData(data.getDetailContentList());
                                    view.setFavourCount(data.getLikeCount());
                                    view.setCommentCount(data.getCommentCount());
                                    // Order matters: detailResult is already set, so the author
                                    // feed callback and refreshView can read its create time and
                                    // feed id.
                                    obtainFeedInfo(data.getFeedId());
                                    refreshView();
                                    loadCommentData();
                                    loadFavourData();
                                    break;
                                case 2:
                                    setNoDataView(2);
                                    break;
                            }
                        }
                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Maps a state code to an empty-state image and text: 0 deleted, -1 no network, 2 violating.
     * Any other code leaves both ids at 0, so the guard below shows nothing. The two 64 values go
     * to showNoDataView unchanged.
     */
    private void setNoDataView(int state) {
        int imgId = 0;
        int stringId = 0;
        switch (state) {
            case 0:// 动态被删除
                imgId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_has_del;
                break;
            case -1: // 网络异常
                imgId = R.drawable.icon_empty_non_net;
                stringId = R.string.socia_vicinity_net_error;
                break;
            case 2:// 动态违规
                imgId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_violate;
                break;
            default:
                break;
        }
        if (imgId != 0 && stringId != 0) {
            view.showNoDataView(imgId, view.getContext().getString(stringId), 64, 64);
        }
    }


    /**
     * 加载评论数据，自动添加到集合中
     */
    private void loadCommentData() {
        // Uses commentInput as last left by initInputParams, loadDataMore or onActivityResult, so
        // the page fetched depends on whichever of those ran last.
        Subscription subscription = commentModel.getDataList(commentInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<CommentItemBean>>() {
                    @Override
                    public void call(List<CommentItemBean> commentItemBeen) {
                        if (commentItemBeen != null) {
                            // Each page is enriched with feed info before it is appended; if that
                            // lookup fails, the page is dropped without any message.
                            commentModel.getFeedInfos(commentItemBeen, new ModelListener<List<CommentItemBean>>() {
                                @Override
                                public void onSuccess(List<CommentItemBean> result) {
                                    // A null or empty enriched page leaves both the list and the
                                    // view untouched, which is how the end of paging shows.
                                    if (result != null && result.size() > 0) {
                                        commmentList.addAll(result);
                                        if (view != null) {
                                            // Sends the whole accumulated list, not only the new
                                            // page.
                                            view.setCommentData(commmentList, feedId);// 要传递用户自己的feedId给界面
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorStr) {

                                }
                            });
                        }
                    }
                }));
        compositeSubscription.add(subscription);
    }

    /**
     * 加载点赞数据
     */
    private void loadFavourData() {
        // Requests likers with favourInput, whose end id loadDataMore sets for later pages.
        Subscription subscription = zanModel.getFavourList(favourInput).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<FavourResultBean>>() {
                    @Override
                    public void call(List<FavourResultBean> favourResultBeen) {
                        // Each page of likers is appended, so a reload must reset paging first.
                        // An empty list clears the likers view with null.
                        favourList.addAll(favourResultBeen);
                        if (favourList.size() == 0) {
                            if (view != null) {
                                view.setFavourData(null);
                            }
                        } else {
                            // The list handed on is favourList itself, so feeds are attached to
                            // the shared accumulated entries and the view receives that same list.
                            obtainFeedInfo(favourList);
                        }
                    }
                }));
        compositeSubscription.add(subscription);
    }

    /**
     * Replacing the input also drops any end id loadDataMore set, so the next loadFavourData
     * fetches the first page again into an empty list.
     */
    private void resetFavourPaging() {
        favourInput = new FavourInput();
        favourInput.setRssId(rssId);
        favourInput.setLine("20");
        favourList.clear();
    }

    /**
     * 获取所赞人的feed信息
     */
    private void obtainFeedInfo(final List<FavourResultBean> favours) {
        // Collects liker feed ids in list order, fetches their feeds on the io scheduler, then
        // attaches each feed to the liker with the same id.
        if (favours == null || favours.size() == 0) // 没赞数据，不做一下操作
            return;
        final List<String> feedIds = new ArrayList<>();
        for (int i = 0; i < favours.size(); i++) {
            feedIds.add(favours.get(i).getFeedId());
        }
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // When no feed provider is registered, this path never sends the likers to the view.
        if (feedProvider != null) {
            Subscription subscription = feedProvider.obtainFeedList(feedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                        @Override
                        public void call(List<TNPFeed> tnpFeeds) {
                            // Feeds are matched only when the counts agree; otherwise the likers
                            // go to the view without feeds. Example: likers [A, B] and feeds [B,
                            // A]: i=0 finds B at j=1, i=1 finds A at j=0, and both get their feed.
                            if (tnpFeeds.size() == favours.size()) {
                                for (int i = 0; i < tnpFeeds.size(); i++) {
                                    for (int j = 0; j < tnpFeeds.size(); j++) {
                                        if (tnpFeeds.get(i).getFeedId().equals(favours.get(j).getFeedId())) {
                                            favours.get(j).setFeed(tnpFeeds.get(i));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Runs whether or not matching happened.
                            if (view != null)
                                view.setFavourData(favours);
                        }
                    }));
            compositeSubscription.add(subscription);
        }
    }

    /**
     * 获取自己的feed信息
     */
    private void obtainFeedInfo(String feedId) {
        // Fetches the author's feed for the header; a null id or a missing provider skips it, and
        // errors are ignored.
        if (feedId != null) {
            IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
            if (feedProvider != null) {
                Subscription subscription = feedProvider.obtainFeed(feedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TNPFeed>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(TNPFeed tnpFeed) {
                                // Passes the post's create time from detailResult, which loadData
                                // sets before calling this method.
                                view.setFeedData(tnpFeed, detailResult.getCreateTime());
                            }
                        });
                compositeSubscription.add(subscription);
            }
        }
    }

    /**
     * 点赞
     */
    @Override
    public void doZan() {
        // Without a network only a toast is shown; otherwise the like request carries the post id
        // and the viewer's feed id.
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showVerboseToast(view.getContext().getString(R.string.net_error));
        } else {
            TrendsLikeInput input = new TrendsLikeInput();
            input.setFeedId(feedId);
            input.setRssId(rssId);
            Subscription subscrition = detailModel.doLike(input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsLikeResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the message is looked up from the error code and the
                            // view's like state is reset to not-liked, the state before the
                            // attempt; cancelZan passes true for the same reason.
                            ToastUtil.showWarnToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            if (view != null) {
                                view.resetZan(false, true); // 恢复点赞状态
                            }
                        }

                        @Override
                        public void onNext(TrendsLikeResult trendsLikeResult) {
                            if (view != null) {
                                view.dismissLoadingDialog();
                                if (trendsLikeResult != null) {
                                    // A successful like takes the server's count and reloads the
                                    // likers from the first page; resetFavourPaging must run
                                    // before loadFavourData, or the first page would be appended
                                    // again to the old list.
                                    view.setFavourCount(trendsLikeResult.getLikeCount());
                                    resetFavourPaging();
                                    loadFavourData(); // 重新加载所赞人列表
                                }
                            }
                        }
                    });
            compositeSubscription.add(subscrition);
        }
    }

    @Override
    public void clickCommentBtn() {
        // Starts the add-comment screen for a result with REQ_COMMENT; the view's context must be
        // an Activity for the cast.
        TrendsAssist.toAddCommentActivity((Activity) view.getContext(), rssId, feedId, REQ_COMMENT);
    }

    /**
     * 设置赞的状态
     */
    private void updateFavourStatus() {
        // Only a like status of exactly 1 counts as liked; any other value, or no detail yet,
        // shows not-liked.
        if (detailResult != null) {
            view.isFavourHave(detailResult.getLikeStatus() == 1);
        } else {
            view.isFavourHave(false);
        }
    }

    /**
     * 删除动态
     */
    @Override
    public void delete() {
        // Deletion only reacts to status 1; any other status shows a failure prompt and leaves the
        // screen open.
        TrendsDeleteInput input = new TrendsDeleteInput();
        input.setFeedId(feedId);
        input.setRssId(rssId);
        Subscription subscrition = detailModel.deleteTrends(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<TrendsDeleteResult>() {
                    @Override
                    public void call(TrendsDeleteResult trendsDeleteResult) {
                        if (trendsDeleteResult.getStatus() == 1) {
                            deleteResult();
                        } else {
                            ToastUtil.showTextViewPrompt("删除失败！");
                        }
                    }
                }));
        compositeSubscription.add(subscrition);
    }

    /**
     * 删除成功之后的处理
     */
    private void deleteResult() {
        // Used both after a successful delete and when backing out of a deleted or violating post.
        TNBLogUtil.info("删除成功 rssId=" + rssId);
        TrendsDelete delete = new TrendsDelete(rssId);
        // Broadcasts the deletion on RxBus for other subscribers, then returns the same event to
        // the caller in the result intent with deleteType 1 before finishing.
        RxBus.getInstance().send(delete);
        Intent data = new Intent();
        data.putExtra("deleteType", 1);
        data.putExtra("deleteData", delete);
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, data);
        ((Activity) view.getContext()).finish();
    }

    /**
     * 取消点赞
     */
    @Override
    public void cancelZan() {
        // Mirrors doZan with the unlike call; on failure the view is reset to liked, and on
        // success the count and likers are refreshed the same way.
        TrendsLikeInput input = new TrendsLikeInput();
        input.setFeedId(feedId);
        input.setRssId(rssId);
        Subscription subscrition = detailModel.cancelLike(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TrendsLikeResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showWarnToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        if (view != null) {
                            view.resetZan(true, true); // 恢复点赞状态
                        }
                    }

                    @Override
                    public void onNext(TrendsLikeResult trendsLikeResult) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            if (trendsLikeResult != null) {
                                view.setFavourCount(trendsLikeResult.getLikeCount());
                                resetFavourPaging();
                                loadFavourData(); // 重新加载所赞人列表
                            }
                        }
                    }
                });
        compositeSubscription.add(subscrition);
    }

    private void refreshView() {
        updateFavourStatus();
        // The delete button appears only when the viewer's feed id equals the post's feed id, that
        // is on the viewer's own post; detailResult must be set before this runs.
        view.isShowDelBtn(feedId.equals(detailResult.getFeedId()));
        view.dismissLoadingDialog();
    }

    @Override
    public void openShare(View clickView) {
        // Checks the network through the application context rather than the view's context.
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            ToastUtil.showVerboseToast(ToonApplication.getInstance().getString(R.string.net_error)); // 网络不给力
        } else {
            if (clickView != null) {
                // The tapped view stays unclickable until the share view reports onShow or
                // onShowErr, so repeated taps cannot open several share views.
                clickView.setClickable(false);
            }
            ShareView shareView = new ShareView(view.getContext());
            Subscription sub = shareView.show(
                    rssId, feedId, new OnShareViewShowListener() {
                        @Override
                        public void onShow() {
                            if (clickView != null) {
                                clickView.setClickable(true);
                            }
                        }

                        @Override
                        public void onShowErr(Throwable e) {
                            if (view != null) {
                                TrendsDelToast.trendsDelToast(e);
                                if (clickView != null) {
                                    clickView.setClickable(true);
                                }
                            }
                        }
                    });
            // Kept so that a share still loading when the presenter is destroyed is cancelled.
            compositeSubscription.add(sub);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_COMMENT is handled here: a posted comment raises the count locally by one and
        // reloads comments from the first page into a cleared list.
        switch (requestCode) {
            case REQ_COMMENT:   //判断是不是添加评论返回的数据
                if (resultCode == Activity.RESULT_OK && detailResult != null) {
                    detailResult.setCommentCount(detailResult.getCommentCount() + 1);
                    view.setCommentCount(detailResult.getCommentCount());
                    commentInput.setStartId("0");
                    commentInput.setEndId("0");
                    commmentList.clear();
                    loadCommentData();
                }
                break;
        }

        // Every result, including REQ_COMMENT, is also offered to the Umeng SSO handler registered
        // for that request code, so a pending authorization receives its result.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void openPhotoPreViewActivity(List<ContentBean> items, int position) {
        // Builds the preview list from image items only (type 1) and turns the clicked position in
        // the mixed content list into an index in that image-only list. Example: types [1, 0, 1,
        // 1] and position 2: only index 0 is an image before it, so imagePos is 1, the second of
        // three images.
        List<ImageUrlBean> imgUrllist = new ArrayList<>();
        int imagePos = 0; // 该图片在图片列表中的位置
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).getType() == 1) {
                // If the item at position is not an image, imagePos points at the next image after
                // it.
                if (i < position) {
                    imagePos++;
                }
                ImageUrlBean iBean = new ImageUrlBean();
                iBean.setHttpUrl(items.get(i).getImageUrl());
                imgUrllist.add(iBean);
            }
        }

        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrllist);

        Intent intent = new Intent(view.getContext(), CirclePhotoPreviewActivity.class);
        intent.putExtra("photo_uri_list_bean", urlListBean);
        intent.putExtra("current_index", imagePos);
        view.getContext().startActivity(intent);
    }

    @Override
    public void openMap(String longtitude, String latitude) {
        // The coordinates arrive as strings; a null or non-numeric value throws, is caught and
        // printed, and no map opens. openMapShow takes latitude before longitude.
        try {
            double lon = Double.parseDouble(longtitude);
            double lat = Double.parseDouble(latitude);
            TNAAOpenActivity.getInstance().openMapShow((Activity) view.getContext(), lat, lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFrame() {
        // Opens the author's frame; does nothing until the detail has loaded.
        if (detailResult != null) {
            openFrame(detailResult.getFeedId());
        }
    }

    @Override
    public void loadDataMore(int display) {
        // display 1 pages comments and 0 pages likers; other values do nothing. Each sets the end
        // id to the id of the last loaded item, and an empty list keeps the current end id.
        if (display == 1) {
            if (commmentList != null && commmentList.size() > 0) {
                commentInput.setEndId(commmentList.get(commmentList.size() - 1).getCommentId());
            }
            loadCommentData();
        } else if (display == 0) {
            if (favourList != null && favourList.size() > 0) {
                favourInput.setEndId(favourList.get(favourList.size() - 1).getLikeId());
            }
            loadFavourData();
        }
    }

    @Override
    public void clickBack() {
        // A deleted (0) or violating (2) post is reported back as a deletion so the caller can
        // drop it; otherwise RESULT_OK is set with no data.
        if (detailResult != null && (detailResult.getStatus() == 0 || detailResult.getStatus() == 2)) {     // 动态已删除或违规
            deleteResult();
        } else {
            ((Activity) view.getContext()).setResult(Activity.RESULT_OK);
            ((Activity) view.getContext()).finish();
        }
    }

    @Override
    public void openFrame(String feedId) {
        // The parameter shadows the field, so this.feedId below is the viewer's feed and
        // target_feed_id is the feed being opened.
        String target_feed_id = feedId;
        boolean isMine = BasicProvider.getInstance().isMyCard(target_feed_id);
        if (isMine) {
            // For the viewer's own cards, the card type picks a screen: "1" opens the card preview
            // through ICardProvider, "2" opens company card details and "3" opens staff details;
            // other types open nothing.
            String cardType = FeedUtils.getCardType(target_feed_id);
            switch (cardType) {
                case "1":
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null) {
                        provider.openCardPreviewActivity(view.getContext(), target_feed_id);
                    }
                    break;
                case "2":
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                case "3":
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                default:
                    break;
            }
        } else {
            // Feeds not owned by the viewer open in a frame from the viewer's feed to the target
            // feed, titled with the main-body string.
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            provider.openFrame((Activity) view.getContext(), this.feedId, target_feed_id, view.getContext().getResources().getString(R.string.myfocusandshare_main_body));   // 打开工作台
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulls every reference the callbacks use and unsubscribes all pending requests; no other
        // presenter method may be called afterwards, because the fields it reads are now null.
        view = null;
        zanModel = null;
        feedId = null;
        rssId = null;
        commentModel = null;
        detailModel = null;
        if (commmentList != null) {
            commmentList.clear();
            commmentList = null;
        }
        if (favourList != null) {
            favourList.clear();
            favourList = null;
        }
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
