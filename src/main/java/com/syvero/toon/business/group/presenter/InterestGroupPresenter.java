/*
 * Drives the interest-group screen through a chain of requests. It loads the user's interest group
 * numbers, searches the groups with those numbers, and turns each result into a MyForumBean with a
 * permission type. It then adds forum levels and member counts before handing the list to the
 * view. Each network step subscribes on the IO scheduler and delivers on the main thread, and the
 * callbacks that touch the view check mView first, so results arriving after onDestroyPresenter
 * are dropped. forumList is the shared state: each search rebuilds it, an RxBus refresh intent
 * reuses it, and item clicks index into it.
 */
package com.syvero.toon.business.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.card.router.bean.MyForumBean;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.syvero.toon.business.group.contract.InterestGroupContract;
import com.syvero.toon.business.group.model.DCGroupModel;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InterestGroupPresenter implements InterestGroupContract.Presenter {

    /**
     * Set to null in onDestroyPresenter; callbacks test it before touching the UI, so it doubles
     * as an "is the screen alive" flag.
     */
    private InterestGroupContract.View mView;
    private InterestGroupContract.Model mModel;

    /**
     * Collects the subscriptions made in getGroupNumList, getGroupList and getFindMemberCount so
     * onDestroyPresenter can cancel them in one call.
     */
    private CompositeSubscription mSubscription;
    /**
     * Group numbers from the first request; getGroupList sends them as the search input, and
     * getFindMemberCount uses them to order its results.
     */
    private List<String> numList;
    /**
     * Beans built from the latest search, in search result order; onItemClick reads from it by row
     * position, and a refresh reuses it when it is not empty.
     */
    private List<MyForumBean> forumList = new ArrayList<>();

    /**
     * Written only by getFindMemberCount, which fills it with the matched groups and their member
     * counts.
     */
    private List<TNPGroupListOutput.TNPGroupOutput> beanList;

    public InterestGroupPresenter(InterestGroupContract.View view) {
        numList = new ArrayList<>();
        beanList = new ArrayList<>();
        this.mView = view;
        mModel = new DCGroupModel();
        mSubscription = new CompositeSubscription();

        // Listens for refresh intents. If beans are already loaded, only levels and counts are
        // fetched again; otherwise the whole chain restarts from the group numbers. Null intents
        // are filtered out first so getAction cannot throw, and delivery moves to the main thread
        // before the view is touched.
        RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (mView != null && TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                            if (forumList != null && forumList.size() > 0) {
                                getLevelAndCount(forumList);
                            } else {
                                getGroupNumList();
                            }

                        }
                    }
                });
    }

    /**
     * 匹配群聊数据和查询到的群组ID
     * @param list
     */
    private void matchData(List<TNPGroupListOutput.TNPGroupOutput> list) {
        // An empty list shows the empty-group view; a non-empty one goes on to fetch member counts
        // for those groups.
        if (list.size() == 0) {
            mView.showNoDataView(R.drawable.icon_interest_group_empty, "group_444_0015", 240, 288);
        } else if (beanList != null) {
            if (list.size() > 0) {
                getFindMemberCount(list);
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * Requests member counts for the given groups' feed IDs, then rebuilds beanList in numList
     * order. For example, with numList ["12","34"] and results for 34 and then 12, group 12 comes
     * first. A number listed twice in numList adds its group twice, and a feed ID missing from the
     * count map gets a null count.
     */
    private void getFindMemberCount(final List<TNPGroupListOutput.TNPGroupOutput> response) {
        List<String> feedIds = new ArrayList<>();
        for (TNPGroupListOutput.TNPGroupOutput shot : response) {
            feedIds.add(shot.getFeedId());
        }
        TNPGetGroupMemberCountInput form = new TNPGetGroupMemberCountInput();
        form.setList(feedIds);
        final Subscription subscription = new GroupModel().getGroupMemberCount(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // On failure the matched groups are appended without counts; beanList
                            // is not cleared first, so earlier entries stay.
                            List<TNPGroupListOutput.TNPGroupOutput> errorDate = new ArrayList<>();
                            for (String num : numList) {
                                for (TNPGroupListOutput.TNPGroupOutput shot : response) {
                                    if (TextUtils.equals(num, shot.getGroupNo())) {
                                        errorDate.add(shot);
                                    }
                                }
                            }
                            beanList.addAll(errorDate);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput data) {
                        if (mView != null) {
                            if (data != null && data.getUserListCounts() != null) {
                                List<TNPGroupListOutput.TNPGroupOutput> resultDate = new ArrayList<>();
                                Map<String, Integer> groupMemberCount = data.getUserListCounts();
                                for (String num : numList) {
                                    for (TNPGroupListOutput.TNPGroupOutput shot : response) {
                                        if (TextUtils.equals(num, shot.getGroupNo())) {
                                            Integer count = groupMemberCount.get(shot.getFeedId());
                                            shot.setGroupMemberCount(count);
                                            resultDate.add(shot);
                                        }
                                    }
                                }
                                // Cleared and refilled rather than appended, so repeated calls do
                                // not pile up duplicate entries.
                                if (beanList != null && beanList.size() > 0) {
                                    beanList.clear();
                                }
                                beanList.addAll(resultDate);
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 获取兴趣群号列表
     */
    @Override
    public void getGroupNumList() {
        // The dialog stays up through the whole chain. It is dismissed on an error here or when
        // getLevelAndCount's listener fires.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getListInterestGroupNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InterestGroupVo>>() {
                    @Override
                    public void onCompleted() {
                        // Nothing happens on completion because onNext has already either started
                        // the next request or shown the empty view.
                        if (mView != null) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net,
                                    "common_000_001",
                                    700, 321);
                        }
                    }

                    @Override
                    public void onNext(List<InterestGroupVo> data) {
                        if (mView != null) {
                            if (data != null && data.size() > 0) {
                                // Cleared first so a reload does not keep numbers from an earlier
                                // load.
                                numList.clear();
                                for (InterestGroupVo groupNo : data) {
                                    numList.add(groupNo.getIgNumber());
                                }
                                // The search starts only after numList is filled, because
                                // getGroupList reads numList directly rather than taking a
                                // parameter.
                                getGroupList();

                            } else {
                                mView.showNoDataView(R.drawable.icon_interest_group_empty,

                                        "group_444_0015"
                                        , 240, 288);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    public void getGroupList() {

        TNPGetSearchGroupInputForm input = new TNPGetSearchGroupInputForm();
        // Sends whatever numList holds at call time, so calling getGroupList on its own before
        // getGroupNumList searches with an empty list.
        input.setGroupNoList(numList);
        Subscription subscription = mModel.searchGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupListOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.icon_empty_non_net,
                                    "common_000_001", 700, 321);
                        }
                    }

                    @Override
                    public void onNext(final TNPGroupListOutput tnpGroupListOutput) {

                        if (mView != null) {
                            if (tnpGroupListOutput != null && tnpGroupListOutput.getList() != null && tnpGroupListOutput.getList().size() > 0) {
                                // Cleared so the rebuilt list reflects this result only; the
                                // refresh listener and onItemClick both read it afterward.
                                forumList.clear();
                                for (TNPGroupListOutput.TNPGroupOutput groupNo : tnpGroupListOutput.getList()) {
                                    MyForumBean bean = new MyForumBean();
                                    bean.setGroupFeedId(groupNo.getFeedId());
                                    bean.setGroupLogo(groupNo.getGroupLogo());
                                    bean.setCardFeedId(groupNo.getCardFeedId());
                                    bean.setGroupName(groupNo.getName());
                                    // The permission type is looked up synchronously through the
                                    // router for each group, on the main thread because onNext is
                                    // observed there.
                                    bean.setPermissionType(getGroupMaxAspect(groupNo.getCardFeedId(), groupNo.getFeedId()));
                                    forumList.add(bean);
                                }
                                // Passes the field itself, so the level and count steps work on
                                // the same bean objects that onItemClick later reads.
                                getLevelAndCount(forumList);
                            } else {
                                mView.showNoDataView(R.drawable.icon_interest_group_empty,

                                        "group_444_0015"
                                        , 240, 288);
                            }
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the row position matches forumList's order; a position past its end makes get
        // throw IndexOutOfBoundsException.
        MyForumBean feed = forumList.get(position);
        // Casts the view's context to Activity, so the view must be hosted directly in an
        // activity.
        new FrameProvider().openFrame((Activity) mView.getContext(),
                feed.getCardFeedId(), feed.getGroupFeedId(),
                "\u627e\u7fa4\u7ec4");
    }

    /**
     *  获取论吧等级和人数
     *
     * @param forumList
     */
    private void getLevelAndCount(List<MyForumBean> forumList) {
        if (forumList != null && forumList.size() > 0) {
            // Joins the non-empty group feed IDs with commas. For example, beans with IDs f1 and
            // f2 give "f1,f2", and a bean with an empty ID is left out of the string.
            StringBuilder feedIds = new StringBuilder();
            int size = forumList.size();
            for (int i = 0; i < size; i++) {
                String forumId = forumList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(forumId)) {
                    if (i > 0) {
                        feedIds.append(",");
                    }
                    feedIds.append(forumId);
                }
            }

            // Levels are fetched first, then counts. The listener receives whichever list comes
            // out of those steps and shows it only when it is non-empty.
            getForumLevel(feedIds.toString(), forumList, new ModelListener<List<MyForumBean>>() {
                @Override
                public void onSuccess(List<MyForumBean> forumList) {
                    if (mView != null) {
                        if (forumList != null && forumList.size() > 0) {
                            mView.dismissLoadingDialog();
                            mView.setInterestGroupView(forumList);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                }

            });
        }
    }

    /**
     * 获取我的群组权限
     *
     * @param groupFeedId
     * @param cardFeedId
     */
    private Integer getGroupMaxAspect(String cardFeedId, String groupFeedId) {
        // Asks the forum provider through the router for the permission type of this card in this
        // group; a null value becomes 0.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardFeedId", cardFeedId);
        map.put("groupFeedId", groupFeedId);
        Integer permissionType = (Integer) AndroidRouter.open("toon", "forumProvider", "/getPermissionType", map).getValue();
        return permissionType == null ? 0 : permissionType;
    }

    /**
     * getForumLevel
     *
     * @param feedIds     论坛ID列表
     * @param forumList   论坛信息列表实体bean类集合
     * @param modelListener
     * @return void
     * @Description 获取论坛等级
     */
    public void getForumLevel(String feedIds, final List<MyForumBean> forumList, final ModelListener<List<MyForumBean>> modelListener) {
        // Level data is optional. An error or an empty level result falls back to the original
        // list, and every path continues to the member count request.
        new MyForumModel().getMyForumLevel(feedIds, forumList)
                // 指定 subscribe() 发生在 IO 线程
                .subscribeOn(Schedulers.io())
                // 指定 Subscriber 的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyForumBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getForumMemberCount(forumList, modelListener);
                    }

                    @Override
                    public void onNext(List<MyForumBean> levelForumList) {
                        if (levelForumList != null && levelForumList.size() > 0) {
                            getForumMemberCount(levelForumList, modelListener);
                        }else{
                            getForumMemberCount(forumList, modelListener);
                        }
                    }
                });
    }


    /**
     * 获取论坛成员数
     *
     * @param forumList
     * @param modelListener
     */
    private void getForumMemberCount(final List<MyForumBean> forumList, final ModelListener<List<MyForumBean>> modelListener) {
        TNPGetGroupMemberCountInput inputForm = new TNPGetGroupMemberCountInput();
        List<String> feedIdList = new ArrayList<>();
        // Collects every bean's group feed ID as the count request list, including null or empty
        // IDs, unlike the comma-joined string used for levels.
        Iterator<MyForumBean> iterator = forumList.iterator();
        while (iterator.hasNext()) {
            MyForumBean forumBean = iterator.next();
            feedIdList.add(forumBean.getGroupFeedId());
        }
        inputForm.setList(feedIdList);
        OpenForumAssist assist = new OpenForumAssist();
        assist.getGroupMemberCount(inputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count request still reports success with the list unchanged, so
                        // the view shows the groups without counts.
                        if (modelListener != null) {
                            modelListener.onSuccess(forumList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput output) {
                        // A missing or empty count map leaves the beans' existing counts
                        // untouched.
                        if (output != null && output.getUserListCounts() != null && output.getUserListCounts().size() > 0) {
                            Map<String, Integer> map = output.getUserListCounts();
                            if (map != null) {
                                Iterator<MyForumBean> iterator = forumList.iterator();
                                MyForumBean bean;
                                while (iterator.hasNext()) {
                                    bean = iterator.next();
                                    if (bean != null) {
                                        // Groups missing from the map default to 1. For example,
                                        // with map {f1=5} and beans f1 and f2, the counts become 5
                                        // and 1.
                                        bean.setGroupMemberCount(map.containsKey(bean.getGroupFeedId()) ? map.get(bean.getGroupFeedId()) : 1);
                                    }
                                }
                            }
                        }
                        if (modelListener != null) {
                            modelListener.onSuccess(forumList);
                        }
                    }
                });
    }


    @Override
    public void onDestroyPresenter() {
        // Clearing mView turns callbacks still in flight into no-ops, since the ones that touch
        // the view check it first.
        mView = null;
        mModel = null;
        numList = null;
        beanList = null;
        // Unsubscribing cancels the requests added to the composite. The field is then nulled, so
        // this block runs only once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
