/*
 * Loads the groups tied to one card from the local my_group rows, turns them into feeds through
 * the feed provider and passes them to the view. Tapping a row opens that group's frame, and a
 * long press offers removal. updateData is the only refresh path, and both pull-down and a
 * successful removal run it again, so mGroups always holds the result of the last query. Removal
 * makes its server call on the io scheduler and delivers on the main thread, and only then drops
 * the local row. Each pending call is held in mSubscription, so onDestroyPresenter can cancel it
 * before it clears mView.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.MyCreateGroupContract;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPRemoveGroupInput;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我（这张名片，空时为我的全部名片）创建的群组（“我的群组”里为全部群组）：从 my_group 取，群组的 feed 在本地 feed 表里；
 * 点一行打开群组的框架页，长按可解散
 */
public class MyCreateGroupPresenter implements MyCreateGroupContract.Presenter {

    /**
     * Only this exact fromType makes the query cover every group of the card; any other value,
     * null included, keeps only the created groups.
     */
    private static final String FROM_TYPE_FOR_SHOW = "fromTypeForShow";

    private MyCreateGroupContract.View mView;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private final String fromType;
    private final String cardFeedId;
    private final String beVisitedFeedId;
    /**
     * Holds the last list shown; updateData replaces it whole and never changes it in place.
     */
    private List<TNPFeed> mGroups = new ArrayList<>();

    public MyCreateGroupPresenter(MyCreateGroupContract.View view, String fromType, String cardFeedId, String beVisitedFeedId) {
        mView = view;
        this.fromType = fromType;
        this.cardFeedId = cardFeedId;
        this.beVisitedFeedId = beVisitedFeedId;
    }

    @Override
    public void updateData() {
        List<String> feedIds = new ArrayList<>();
        // 在“我的群组”里是这张名片的全部群组，否则是它创建的
        String type = FROM_TYPE_FOR_SHOW.equals(fromType) ? null : GroupCheckUtils.TYPE_CREATED;
        for (MyGroup group : GroupFeedDBMgr.getInstance().getMyGroupsByCard(cardFeedId, type)) {
            feedIds.add(group.getFeedId());
        }
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        // With no ids, or no feed provider registered, the result is an empty list and the
        // provider is never called.
        mGroups = feedIds.isEmpty() || feedProvider == null ? new ArrayList<TNPFeed>() : feedProvider.getFeedsByIds(feedIds);
        // An empty result reaches the view as null, which is what the view receives for the
        // no-group state.
        mView.showData(mGroups.isEmpty() ? null : mGroups);
        // Runs even when nothing loaded, so a pull-down spinner always stops.
        mView.listViewRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPFeed group = (TNPFeed) parent.getItemAtPosition(position);
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null && group != null) {
            // The visiting card passed is cardFeedId, and the last argument is left empty.
            provider.openFrame((Activity) mView.getContext(), cardFeedId, group.getFeedId(), "");
        }
    }

    @Override
    public boolean onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        TNPFeed group = (TNPFeed) parent.getItemAtPosition(position);
        if (group == null) {
            return false;
        }
        // Defaults to this card. If several rows for the group carry the created type, the last
        // one scanned wins: rows (cardA,"1") and (cardB,"2") give owner cardB.
        String owner = cardFeedId;
        for (MyGroup row : GroupFeedDBMgr.getInstance().getMyGroupsByFeedId(group.getFeedId())) {
            if (GroupCheckUtils.TYPE_CREATED.equals(row.getType())) {
                owner = row.getCardFeedId();
            }
        }
        mView.showDeleteDialog(position, owner, group.getFeedId());
        return true;
    }

    @Override
    public void onListViewPullDownToRefresh() {
        updateData();
    }

    @Override
    public void onListViewPullUpToRefresh() {
        // There is no paging, so a pull-up only ends the refresh.
        mView.listViewRefreshComplete();
    }

    @Override
    public void deleteGroup(final int position, final String cardId, final String groupId) {
        TNPRemoveGroupInput input = new TNPRemoveGroupInput();
        input.setFeedId(groupId);
        mView.showLoadingDialog(true);
        // The call is added to mSubscription so onDestroyPresenter can cancel it.
        mSubscription.add(new GroupModel().removeGroup(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter, and this check keeps a late
                        // callback away from a closed screen.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showTextViewPromptShort(mView.getContext().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The local row goes only after the server call succeeds, keyed by the
                            // group id and the owner card passed in; the list then reloads from
                            // the database.
                            GroupFeedDBMgr.getInstance().deleteMyGroup(groupId, cardId);
                            updateData();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // A CompositeSubscription stays unsubscribed after this, so any later deleteGroup call is
        // cancelled at once and no callback sees the null view.
        mSubscription.unsubscribe();
        mView = null;
    }
}
