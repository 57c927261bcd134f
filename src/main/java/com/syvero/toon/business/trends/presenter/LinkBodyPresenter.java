/*
 * Shows one shared link item on its own screen, with the item's comment list and like list below
 * it. initDataFromFront reads ids from the launching Intent, and loadLinkBody then fetches the
 * share. The result is kept in output, which most click handlers read, and a status of 1 starts
 * the comment and like page loads. commentInput and favourInput carry the paging ids, which decide
 * whether a page replaces or extends commmentList and favourList. Every Rx subscription is added
 * to compositeSubscription, so onDestroyPresenter can cancel all pending work after it clears the
 * view.
 */
package com.syvero.toon.business.trends.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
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
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;
import com.syvero.toon.business.myfocusandshare.model.CommentModel;
import com.syvero.toon.business.myfocusandshare.model.MyShareModel;
import com.syvero.toon.business.trends.bean.DeleteShareContentInput;
import com.syvero.toon.business.trends.bean.DeleteShareContentOutput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.business.trends.bean.TrendsHomePageShareContent;
import com.syvero.toon.business.trends.bean.TrendsShareContentInput;
import com.syvero.toon.business.trends.bean.TrendsShareContentOutput;
import com.syvero.toon.business.trends.contract.LinkBodyContract;
import com.syvero.toon.business.trends.listener.OnShareViewShowListener;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.model.LinkBodyModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.util.TrendsDelToast;
import com.syvero.toon.business.trends.view.ShareView;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.common.rxevent.TrendsDelete;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LinkBodyPresenter implements LinkBodyContract.Presenter {

    /**
     * The viewer's own feed id: it is sent with every request and compared with the sharer's id to
     * decide whether the delete button is shown.
     */
    private String feedId;
    /**
     * Used only when the Intent carries no serialized feed, to fetch the sharer's feed through
     * obtainFeedInfo.
     */
    private String shareFeedId;
    /**
     * Defaults to 0 when the Intent lacks it, and is sent as a string in both the load and the
     * delete request.
     */
    private long trendsId;
    private LinkBodyContract.View view;
    private LinkBodyContract.Model model;
    private CommentContract.Model commentModel;
    private LikeShareModel likeShareModel;
    /**
     * Either deserialized from the Intent or filled in later by obtainFeedInfo; the no-argument
     * openFrame does nothing while it is null.
     */
    private TNPFeed shareFeed;//分享的人的feed
    private String iconUrl;
    private String txtTitle;
    private CompositeSubscription compositeSubscription;
    /**
     * Passed in OpenAppInfo when the link is opened; no branch in onActivityResult matches it.
     */
    private final int REQ_READ = 10022;
    /**
     * Matched in onActivityResult to know that the add-comment screen returned.
     */
    private final int REQ_COMMENT = 113;
    private CommentInput commentInput;
    /**
     * Comment pages accumulate here; it is cleared only after a new comment is posted and is set
     * to null on destroy.
     */
    private List<CommentItemBean> commmentList = new ArrayList<>();
    private MyShareModel myShareModel;
    private FavourInput favourInput;
    /**
     * Like pages accumulate here; a load with a null endId in favourInput clears it first.
     */
    private List<FavourResultBean> favourList = new ArrayList<>();


    /**
     * The view gets its presenter before the first load, and initInputParams must run before any
     * load because every load reads commentInput or favourInput.
     */
    public LinkBodyPresenter(LinkBodyContract.View view) {
        this.view = view;
        this.model = new LinkBodyModel();
        this.commentModel = new CommentModel();
        likeShareModel = new LikeShareModel();
        myShareModel = new MyShareModel();
        view.setPresenter(this);
        compositeSubscription = new CompositeSubscription();
        initInputParams();
    }

    private void initInputParams() {
        commentInput = new CommentInput();
        // Start and end ids of "0" ask for the first comment page, and onActivityResult restores
        // these values to reload from the top.
        commentInput.setStartId("0");
        commentInput.setEndId("0");
        commentInput.setLine("20");
        // The time is captured once at construction and is not updated in this class, so every
        // comment page is requested with the same timestamp.
        commentInput.setCurrentTime(System.currentTimeMillis() + "");

        favourInput = new FavourInput();
        // Only the page size is set, so startId, endId and rssId stay null; the null endId makes
        // the first like result replace favourList, and loadFavourData fills in rssId.
        favourInput.setLine("20");
    }

    /**
     * Stays null until the first share load succeeds; the click handlers that check it do nothing
     * before then.
     */
    private TrendsShareContentOutput output;
    /**
     * Launch mode from the Intent, defaulting to 0.
     */
    private int type;//linkbody类型

    @Override
    public void initDataFromFront(Intent intent) {
        /******************** 获取Intent数据 ****************************************/
        if (intent != null) {
            // All ids come from Intent extras, so the caller must supply them before loading.
            feedId = intent.getStringExtra("feedId");
            shareFeedId = intent.getStringExtra("shareFeedId");
            trendsId = intent.getLongExtra("trendsId", 0);
            shareFeed = (TNPFeed) intent.getSerializableExtra("feed");

            type = intent.getIntExtra("linkbody_type", 0);
            shareFeed = (TNPFeed) intent.getSerializableExtra("feed");
            // When opened for comments, the view scrolls to the header before the share content
            // arrives.
            if(type == 1){//评论
              view.scrollToHeader();
            }

            // A load runs only when an Intent is present.
            loadLinkBody();
        }
    }


    private void loadLinkBody() {
        // When there is no network, no request is made and status -1 shows the no-network blank
        // page.
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            setNoDataView(-1);
        } else {
            view.showLoadingDialog(true);

            TrendsShareContentInput input = new TrendsShareContentInput();
            input.setFeedId(feedId);
            input.setTrendsId(trendsId + "");
            // The request runs on the io scheduler and delivers on the main thread, so the
            // callbacks can touch the view. The view null checks are needed because
            // onDestroyPresenter may already have cleared it.
            Subscription subscription = model.getShareContentById(input).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TrendsShareContentOutput>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                // The loading dialog is dismissed on completion or error, not in
                                // onNext.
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
                        public void onNext(TrendsShareContentOutput out) {
                            // Stored before the switch, so clickBack can see status 0 or 2 even
                            // when no content was shown.
                            output = out;
                            int status = out.getStatus();
                            // A status other than 0, 1 or 2 changes nothing on the page apart from
                            // the dialog being dismissed.
                            switch (status) {
                                case 1: //正常
                                    // A feed passed in the Intent is shown at once; otherwise it
                                    // is fetched asynchronously and shown when it arrives.
                                    if (shareFeed != null){
                                        view.setFeedInfo(shareFeed);
                                    }else{
                                        obtainFeedInfo(shareFeedId);
                                    }

                                    String rssContent = out.getRssContent();
                                    Gson gson = new Gson();
                                    // rssContent is a JSON string that is parsed here only to get
                                    // the icon and the title for the summary.
                                    TrendsHomePageShareContent shareContent = gson.fromJson(rssContent, TrendsHomePageShareContent.class);
                                    iconUrl = shareContent.getIcon();
                                    txtTitle = shareContent.getTitle();
                                    view.setSummaryData(out.getCommentContent(), iconUrl, txtTitle, out.getCreateTime());
                                    // The delete button appears only when the viewer's feed is the
                                    // one that shared the item.
                                    view.isShowDelBtn(feedId.equals(out.getSharerFeedId()));
                                    view.isFavourHave(out.getLikeStatus() == 1 ? true : false);
                                    // Null counts from the server are shown as 0.
                                    view.setFavourCount(out.getLikeCount() == null ? 0 :out.getLikeCount());
                                    view.setCommentCount(out.getCommentCount() == null ? 0 : out.getCommentCount());

                                    // The comment and like lists load only after a normal status,
                                    // so the rssId in output is available to both.
                                    loadCommentData();
                                    loadFavourData();
                                    break;
                                case 0:  //原内容已删除
                                    setNoDataView(0);
                                    break;
                                case 2: //原内容违规
                                    setNoDataView(2);
                                    break;
                            }
                        }

                    });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Reports a deletion in two ways: as a TrendsDelete event on RxBus for live subscribers, and
     * as a result Intent with deleteType 1 for the screen that started this one. The activity is
     * then finished.
     */
    private void deleteResult(Long trendsId) {
        TNBLogUtil.info("删除成功 trendsId=" + trendsId);
        RxBus.getInstance().send(new TrendsDelete(trendsId));

        TrendsDelete delete = new TrendsDelete(trendsId);
        Intent data = new Intent();
        data.putExtra("deleteType", 1);
        data.putExtra("deleteData", delete);
        ((Activity) view.getContext()).setResult(Activity.RESULT_OK, data);

        ((Activity) view.getContext()).finish();
    }

    /**
     * 显示没有数据的空白页
     *
     * @param status
     */
    private void setNoDataView(int status) {
        // Maps status 0 (deleted), 2 (violation) and -1 (no network) to an image and a string. Any
        // other status leaves both ids at 0, so nothing is shown. For example, status 2 picks the
        // deleted icon with the violation text.
        int imgId = 0;
        int stringId = 0;
        switch (status){
            case 0:
                imgId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_has_del;
                break;
            case 2:
                imgId = R.drawable.icon_mycircle_rss_del;
                stringId = R.string.myfocusandshare_rss_violate;
                break;
            case -1:
                imgId = R.drawable.icon_empty_non_net;
                stringId = R.string.socia_vicinity_net_error;
                break;
        }
        if (imgId != 0 && stringId != 0) {
            view.showNoDataView(imgId, view.getContext().getString(stringId), 64, 64);
        }
    }

    @Override
    public void openH5Link() {
        // Opens the shared link using the viewer's feed, the author's feed and the link URL from
        // output, with REQ_READ as the request code.
        OpenAppInfo info = new OpenAppInfo(feedId, output.getAuthorFeedId(), null, null, output.getLinkUrl(), null, null, true, REQ_READ);
        info.visitType = 1;
        // The aspect between the viewer and the author comes from BasicProvider and is turned into
        // a string by concatenation.
        info.aspect = BasicProvider.getInstance().getAspect(feedId, output.getAuthorFeedId()) + "";

        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        // If no app provider is registered, nothing opens.
        if (appProvider != null) {
            appProvider.openAppDisplay(((Activity) view.getContext()), info);
        }
    }

    @Override
    public void openFrame() {
        if (shareFeed != null) {
            openFrame(shareFeed.getFeedId());
        }
    }

    @Override
    public void openFrame(String feedId) {
        // The parameter hides the field, so this.feedId below is what refers to the viewer's own
        // feed.
        String target_feed_id = feedId;
        // The viewer's own cards open a card detail screen; any other feed opens its frame.
        boolean isMine = BasicProvider.getInstance().isMyCard(target_feed_id);
        if(isMine){//跳到自己的名片
            // Card type "1" maps to flag 0 (card preview), "2" to 1 (company info) and "3" to 2
            // (staff info), and anything else maps to -1, which opens nothing. For example, "3"
            // gives flag 2 and calls openStaffMoreInfoActivity with 3.
            String cardType = FeedUtils.getCardType(target_feed_id);
            int flag = 0;
            switch (cardType){
                case "1":
                    flag = 0;
                    break;
                case "2":
                    flag = 1;
                    break;
                case "3":
                    flag = 2;
                    break;
                default:
                    flag = -1;
                    break;
            }
            switch (flag){
                case 0:
                    ICardProvider provider = PublicProviderUtils.getProvider(ICardProvider.class);
                    if (provider != null)
                        provider.openCardPreviewActivity(view.getContext(), target_feed_id);
                    break;
                case 1:
                    TNAAOpenActivity.getInstance().openCompanyCardMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                case 2:
                    TNAAOpenActivity.getInstance().openStaffMoreInfoActivity((Activity) view.getContext(), target_feed_id, 3);
                    break;
                case -1:
                    break;
            }


        }else{
            // Opens the other feed's frame as seen from the viewer's feed, titled with the
            // main-body string.
            IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
            provider.openFrame((Activity) view.getContext(), this.feedId, target_feed_id, view.getContext().getResources().getString(R.string.myfocusandshare_main_body));
        }

    }

    @Override
    public void clickImage(int position) {

    }

    @Override
    public void clickLocation() {

    }

    @Override
    public void clickShare(final View clickView) {
        // Offline, a toast is shown and no share view is created.
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            ToastUtil.showVerboseToast(ToonApplication.getInstance().getString(R.string.net_error));
        } else {
            if (output != null) {
                if (clickView != null) {
                    // The button stays unclickable until ShareView reports that it is shown or has
                    // failed, so repeated taps cannot open a second share view while one is
                    // loading.
                    clickView.setClickable(false);
                }
                ShareView shareView = new ShareView(view.getContext());
                Subscription sub = shareView.show(output.getRssId(), feedId, new OnShareViewShowListener() {
                    @Override
                    public void onShow() {
                        if (clickView != null) {
                            clickView.setClickable(true);
                        }
                    }

                    @Override
                    public void onShowErr(Throwable e) {
                        if (view != null) {
                            // An error is passed to the delete-toast helper, and the button is
                            // re-enabled.
                            TrendsDelToast.trendsDelToast(e);
                            if (clickView != null) {
                                clickView.setClickable(true);
                            }
                        }
                    }
                });
                compositeSubscription.add(sub);
            }
        }
    }

    @Override
    public void clickBack() {
        // If the item turned out to be deleted or in violation, the caller is told to remove it.
        // Otherwise the screen finishes with RESULT_OK and no data.
        if (output != null && (output.getStatus() == 0 || output.getStatus() == 2)) {//被删除或者违规
            deleteResult(output.getTrendsId());
        } else {

            ((Activity) view.getContext()).setResult(Activity.RESULT_OK);

            ((Activity) view.getContext()).finish();
        }
    }


    @Override
    public void clickDelBtn() {
        // The confirm dialog is offered only once the share has loaded.
        if (output != null) {
            view.showDelDialog();
        }
    }

    @Override
    public void clickDelDialogSureBtn() {
        if (!NetWorkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.showVerboseToast((view.getContext().getString(R.string.net_error)));
        } else {
            if (output != null) {
                view.showLoadingDialog(true);
                // The delete request identifies the share by its rssId, this trends id and the
                // viewer's feed.
                DeleteShareContentInput input = new DeleteShareContentInput(output.getRssId(), trendsId + "", feedId);
                // The Subscriber is kept in a variable because it is itself a Subscription and is
                // added to compositeSubscription below.
                Subscriber<DeleteShareContentOutput> subscriber = new Subscriber<DeleteShareContentOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            ToastUtil.showErrorToast("删除失败");
                        }
                    }

                    @Override
                    public void onNext(DeleteShareContentOutput pair) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            // Only status 1 in the response counts as success; a null or other
                            // response shows the failure toast.
                            if (pair != null && pair.getStatus() == 1) {
                                // The status is set to deleted before deleteResult, so output
                                // matches what the caller is told.
                                output.setStatus(0);//变为被删除的状态
                                deleteResult(output.getTrendsId());
                            } else {
                                ToastUtil.showVerboseToast("删除失败");
                            }
                        }
                    }
                };
                model.deleteShareContent(input)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                compositeSubscription.add(subscriber);
            }
        }

    }

    @Override
    public void clickCommentBtn() {
        if (output != null) {
            String rssId = output.getRssId();
            // Opens the add-comment screen; its result returns through onActivityResult under
            // REQ_COMMENT.
            TrendsAssist.toAddCommentActivity((Activity) view.getContext(), rssId, feedId, REQ_COMMENT);
        }
    }

    /**
     * 点赞
     * @param v
     */
    @Override
    public void clickZanBtn(View v) {
        if (!NetWorkUtils.isNetworkAvailable(ToonApplication.getInstance())) {
            ToastUtil.showVerboseToast(ToonApplication.getInstance().getString(R.string.net_error));
        } else {

            PraiseInput input = new PraiseInput();
            input.setFeedId(feedId);
            input.setRssId(output.getRssId());
            // The current like status is passed so the model can choose between liking and
            // cancelling.
            int status = output.getLikeStatus();
            Subscription sub = likeShareModel.doLikeAndCancel(input, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PraiseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                // If the helper returns false, the like state that output still
                                // holds is shown again, because a failed request leaves output
                                // unchanged.
                                boolean temp = TrendsDelToast.trendsDelToast(e);
                                if (!temp) {//不调用删除
                                    int likeStatus = output.getLikeStatus();
                                    view.isFavourHave(likeStatus == 1 ? true : false);
                                }
                            }
                        }

                        @Override
                        public void onNext(PraiseBean pair) {
                            if (view != null) {
                                // The count and state come from the server's response, and output
                                // is updated so the next tap sends the new status.
                                view.setFavourCount(pair.getLikeCount());
                                view.isFavourHave(pair.getLikeStatus() == 1 ? true : false);
                                output.setLikeStatus(pair.getLikeStatus());
                                // Both page ids are cleared so the reload below fetches the newest
                                // page, and the null endId makes onNext replace favourList
                                // rather than append to it.
                                favourInput.setEndId(null);
                                favourInput.setStartId(null);
                                loadFavourData();//重刷最新的点赞数据
                            }
                        }
                    });

            compositeSubscription.add(sub);
        }

    }


    @Override
    public void loadDataMore(int display) {
        // A display of 1 pages comments and 0 pages likes; any other value loads nothing.
        if (display == 1) {//评论
            if (commmentList != null && commmentList.size() > 0) {
                // The next comment page starts after the last loaded comment id; with an empty
                // list the current endId is kept.
                commentInput.setEndId(commmentList.get(commmentList.size() - 1).getCommentId());
            }
            loadCommentData();
        } else if (display == 0) {//赞
            if (favourList != null && favourList.size() > 0) {
                // startId is cleared along with setting endId; the non-null endId makes
                // loadFavourData append this page instead of clearing favourList.
                favourInput.setEndId(favourList.get(favourList.size() - 1).getLikeId());
                favourInput.setStartId(null);
            }
            loadFavourData();
        }
    }

    /**
     * Loads one comment page for the share in output, enriches it with feed info and appends it to
     * commmentList.
     */
    private void loadCommentData() {
        if (output != null) {
            commentInput.setRssId(output.getRssId());
        }
        // Request errors are ignored, so a failed page leaves the list and the view as they were.
        Subscription subscription = commentModel.getDataList(commentInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CommentItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CommentItemBean> result) {
                        // An empty page neither changes the list nor refreshes the view.
                        if (result != null && result.size() > 0) {
                            // Feed info for each commenter is filled in before appending. Results
                            // are always appended here, so a reload from the top needs
                            // commmentList to be cleared first, as onActivityResult does.
                            commentModel.getFeedInfos(result, new ModelListener<List<CommentItemBean>>() {
                                @Override
                                public void onSuccess(List<CommentItemBean> result) {
                                    if (result != null && result.size() > 0 && commmentList != null) {

                                        commmentList.addAll(result);
                                        if (view != null) {
                                            // The author's feed id is passed so the view can tell
                                            // which comments are by the author.
                                            view.refreshCommentData(commmentList,output.getAuthorFeedId());
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String errorStr) {
                                }
                            });
                        }

                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Loads one like page and either replaces or extends favourList, depending on favourInput's
     * endId.
     */
    private void loadFavourData() {
        if (output != null) {
            // The rssId is set only once, on the first load after output arrives.
            if(favourInput.getRssId() == null){
                favourInput.setRssId(output.getRssId());
            }

        }

        Subscription subscription = myShareModel.getFavourList(favourInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FavourResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<FavourResultBean> favourResultBeen) {
                        // A null endId marks a fresh load (the first load and after
                        // clickZanBtn), so the list is cleared first; otherwise the new
                        // page is appended after the existing entries.
                        if(favourInput.getEndId() == null){
                            favourList.clear();
                        }

                        // A null or empty page adds nothing but still allows an earlier clear to
                        // take effect.
                        if(favourResultBeen != null && favourResultBeen.size() > 0){
                            favourList.addAll(favourResultBeen);
                        }

                        // A non-empty list goes through the feed lookup before the view refreshes,
                        // while an empty list is pushed straight to the view so it shows as
                        // cleared.
                        if(favourList.size() > 0) {
                            obtainFeedInfoAndDealFavour(favourList);
                        }else{
                            if(view != null){
                                view.refreshFavourData(favourList);
                            }
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }


    /**
     * Looks up the feed of every liker in one request and attaches each feed to its like before
     * refreshing the view.
     */
    private void obtainFeedInfoAndDealFavour(List<FavourResultBean> favours) {
        if (favours == null || favours.size() == 0) {
            return;
        }
        // Ids are collected in the same order as the likes, so the feed at index i belongs to the
        // like at index i.
        List<String> feedIds = new ArrayList<>();
        for (int i = 0; i < favours.size(); i++) {
            feedIds.add(favours.get(i).getFeedId());
        }
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            Subscription subscription = feedProvider.obtainFeedList(feedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxJavaUtil.addOnNextActionErrorDeal(new Action1<List<TNPFeed>>() {
                        @Override
                        public void call(List<TNPFeed> tnpFeeds) {
                            // Feeds are attached by position only when the counts match. For
                            // example, 3 likes and 3 feeds give like i feed i, but if 2 feeds come
                            // back none are attached and the likes are shown as they were.
                            if (tnpFeeds.size() == favours.size()){
                                int count = tnpFeeds.size();
                                for (int i = 0; i < count; i++){
                                    favours.get(i).setFeed(tnpFeeds.get(i));
                                }
                            }

                            if (view != null){
                                view.refreshFavourData(favours);
                            }
                        }
                    }));

            compositeSubscription.add(subscription);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_COMMENT is handled here; every request code is also offered to the Umeng SSO
        // handler below.
        switch (requestCode) {

            case REQ_COMMENT:
                if (resultCode == Activity.RESULT_OK && output != null) {//插入一条评论
                    //插入一条数据,直接在当前数据上加一条，刷一下界面
                    output.setCommentCount((output.getCommentCount() == null ? 0 : output.getCommentCount()) + 1);
                    view.setCommentCount(output.getCommentCount());
                    // The ids are reset to "0" and the list is cleared, so the reload starts again
                    // from the first page instead of appending.
                    commentInput.setStartId("0");
                    commentInput.setEndId("0");
                    commmentList.clear();
                    loadCommentData();
                }
                break;
        }
        // Umeng returns a handler only for request codes it owns; a null handler means the code
        // was not its own.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }


    @Override
    public void onDestroyPresenter() {
        // The view is cleared first, so async callbacks that check it skip all UI work.
        view = null;
        model = null;
        feedId = null;
        if (commmentList != null) {
            commmentList.clear();
            // The lists are set to null as well; the comment callback checks commmentList for null
            // before appending.
            commmentList = null;
        }
        if (favourList != null) {
            favourList.clear();
            favourList = null;
        }
        if (compositeSubscription != null) {
            // Unsubscribing cancels every pending request and drops its callbacks.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

    }

    /**
     * 根据feedId获取feed对象
     * @param feedId
     */
    private void obtainFeedInfo(String feedId) {
        // A null id leaves shareFeed unset, and openFrame() then does nothing.
        if(feedId != null) {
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
                                // The fetched feed is kept so that openFrame() can open the
                                // sharer's frame later.
                                shareFeed = tnpFeed;
                                view.setFeedInfo(shareFeed);

                            }
                        });

                compositeSubscription.add(subscription);
            }
        }

    }

}
