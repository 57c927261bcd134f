/*
 * Holds the checked card id for a card-picking screen and turns confirm into either a create-group
 * step or a result for the caller. The constructor subscribes to bus Intents so a close action can
 * finish the screen. getMyCardData fills both views and fixes the checked id, and item clicks
 * change it. onDestroyPresenter must run to end the subscription and drop the view.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.contact.contract.CommonChooseCardContract;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.taf.pluginmall.model.bean.ShowCardBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 选一张我的名片：网格里是个人名片，列表里是员工和组织名片；点一张选中它。确定时，建群（jumpType 11）
 * 用选中的名片去选群组分类，建好后（close_choose_card_view）关闭；其他情况把选中的 feedId 交回打开者
 */
public class CommonChooseCardPresenter implements CommonChooseCardContract.Presenter {

    private static final String JUMP_TYPE_CREATE_GROUP = "11";

    private CommonChooseCardContract.View mView;
    private final ShowCardBean mBean;
    private String mCheckedFeedId;
    private List<TNPFeed> mPersonalCards;
    private final Subscription mCloseSubscription;

    public CommonChooseCardPresenter(CommonChooseCardContract.View view, String feedId, ShowCardBean bean) {
        mView = view;
        // A null bean is replaced by an empty one so later getJumpType and getSchoolCardId calls
        // need no null check.
        mBean = bean == null ? new ShowCardBean() : bean;
        mCheckedFeedId = feedId;
        // Every Intent on the bus reaches this listener until onDestroyPresenter unsubscribes it,
        // which is why the subscription is kept in a field.
        mCloseSubscription = RxBus.getInstance().toObservable(Intent.class).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                // The mView check keeps a close event that arrives after onDestroyPresenter from
                // touching a finished screen.
                if (mView != null && GroupConfigs.CLOSE_CHOOSE_CARD_VIEW.equals(intent.getAction())) {
                    ((Activity) mView.getContext()).finish();
                }
            }
        });
    }

    /**
     * 没有给出选中的名片（或它不是我的名片）时选中第一张个人名片
     */
    @Override
    public void getMyCardData() {
        mPersonalCards = FeedCardProvider.getInstance().getMyCardsByType("0");
        // Cards of types "1" and "2" go into a fresh list for the list view, while type "0" cards
        // stay in mPersonalCards so the grid can be redrawn after each click.
        List<TNPFeed> otherCards = new ArrayList<>(FeedCardProvider.getInstance().getMyCardsByType("1"));
        otherCards.addAll(FeedCardProvider.getInstance().getMyCardsByType("2"));
        // Example: an opening feedId that is null or not among my cards falls back to the first
        // personal card; with no personal cards the id stays null and confirm does nothing.
        if (FeedCardProvider.getInstance().getMyCardByFeedId(mCheckedFeedId) == null) {
            mCheckedFeedId = mPersonalCards.isEmpty() ? null : mPersonalCards.get(0).getFeedId();
        }
        mView.showGridView(mPersonalCards, mCheckedFeedId);
        mView.showListView(otherCards);
    }

    @Override
    public void rightButtonClick() {
        if (TextUtils.isEmpty(mCheckedFeedId)) {
            return;
        }
        Activity activity = (Activity) mView.getContext();
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (JUMP_TYPE_CREATE_GROUP.equals(mBean.getJumpType()) && groupProvider != null) {
            groupProvider.openChooseClassifyForCreateGroup(activity, null, mBean.getSchoolCardId(), mCheckedFeedId, 0);
        } else {
            // The caller reads the chosen card from the "feedId" extra.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("feedId", mCheckedFeedId));
            activity.finish();
        }
    }

    @Override
    public void listItemClickList(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof TNPFeed) {
            mCheckedFeedId = ((TNPFeed) item).getFeedId();
            // The grid is redrawn even when the click came from the list, so its check mark always
            // follows the current id.
            mView.showGridView(mPersonalCards, mCheckedFeedId);
        }
    }

    /**
     * 打开的页面带着结果回来时，把结果交回打开者
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Activity activity = (Activity) mView.getContext();
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mCloseSubscription.unsubscribe();
        mView = null;
    }
}
