/*
 * Loads one card's details for a preview screen and pushes them to the view section by section.
 * loadCardData records the feed id, shows a loading dialog and paints any locally stored card at
 * once. It then requests the card from the model on an IO thread and, back on the main thread,
 * repaints only the sections whose fields differ between the local and network copies. A refresh
 * intent posted on RxBus reloads the card when its feed id matches the one on screen. Every
 * subscription goes into one CompositeSubscription, which onDestroyPresenter unsubscribes before
 * it nulls the view, model and bean.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.basicmodule.card.bean.CardConfigFieldBean;
import com.syvero.toon.business.basicmodule.card.bean.CardPreviewBean;
import com.syvero.toon.business.basicmodule.card.contract.CardPreviewContract;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.qrcode.contract.IScannerProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardPreviewPresenter implements CardPreviewContract.Presenter {

    private CardPreviewContract.View mView;
    private CardPreviewContract.Model mModel;
    /**
     * Holds the current feed id and the last card result set on it; every show call reads its
     * values back through this bean's getters.
     */
    private CardPreviewBean cardPreviewBean;
    /**
     * Collects the RxBus listener and each network request so that onDestroyPresenter can cancel
     * them together.
     */
    private CompositeSubscription mSubscription;

    public CardPreviewPresenter(CardPreviewContract.View view){
        mView = view;
        mModel = new CardModel();
        cardPreviewBean = new CardPreviewBean();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void registerRefreshReceiver() {
        // Listens on the app-wide RxBus for Intents and lets through only those with action
        // "broadcast_refresh". Delivery moves to the main thread because refreshData touches the
        // view.
        Subscription msubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "broadcast_refresh");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshData(intent);
                    }
                });

        // Each call adds another listener, so calling this twice makes each matching intent reload
        // the card twice.
        mSubscription.add(msubscription);
    }

    /**
     * Reloads only when the intent's "beVisitFeedId" extra equals the feed on screen. A missing
     * extra gives a null id, which TextUtils.equals matches only if no feed id was ever set, and
     * loadCardData then ignores that null id anyway.
     */
    private void refreshData(Intent intent) {
        if (mView != null) {
            String feedId = null;
            if (intent != null
                    && intent.getExtras() != null
                    && intent.getExtras().getString("beVisitFeedId") != null) {
                feedId = intent.getExtras().getString("beVisitFeedId");
            }

            if (TextUtils.equals(feedId, cardPreviewBean.getFeedId())) {
                loadCardData(feedId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void loadCardData(String feedId) {
        // A null or empty id does nothing: no dialog and no load.
        if (!TextUtils.isEmpty(feedId)) {
            cardPreviewBean.setFeedId(feedId);

            // The dialog stays up until the network request completes or fails; painting the
            // cached card does not close it.
            mView.showLoadingDialog(true);
            loadLocalData(feedId);
        }
    }

    /**
     * Reads the cached card from CardInfoDBMgr and, if one exists, draws every section from it at
     * once (null network value). The network request runs either way and is handed the cached copy
     * so it can compare against it.
     */
    private void loadLocalData(String feedId) {
        TNPGetListCardResult localValue = CardInfoDBMgr.getInstance().getData1(feedId);
        if (localValue != null) {
            showSocialLevel(feedId);
            showSocialContent(localValue,null);
        }
        loadNetData(feedId,localValue);
    }

    private void loadNetData(final String feedId, final TNPGetListCardResult localValue) {
        // The request reads the feed id from the bean, which loadCardData set just before, so it
        // equals feedId here.
        Subscription subscription = mModel.getListCard(mView.getContext(), cardPreviewBean.getFeedId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGetListCardResult>>() {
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
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListCardResult> data) {
                        // Only the first element of the result list is used. A null or empty list
                        // leaves the cached drawing in place, and the dialog is then closed only
                        // by onCompleted or onError.
                        if (mView != null && data != null && !data.isEmpty()) {
                            TNPGetListCardResult cardResult = data.get(0);
                            if (cardResult != null) {
                                showSocialLevel(feedId);
                                showSocialContent(localValue,cardResult);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /***
     *
     * @param localValue 本地的cardInfo
     * @param netValue  网络返回的cardInfo
     */
    private void showSocialContent(TNPGetListCardResult localValue, TNPGetListCardResult netValue) {
        // When both copies exist, the bean takes the network card and each section is redrawn only
        // if a field feeding it differs; if just the title changed, only showTitle runs. Lists are
        // compared by reference first and then with equals, so two null lists count as equal,
        // while null against non-null counts as different.
        if(localValue!=null && netValue != null){
            cardPreviewBean.setCardResult(netValue);
            // The social section depends on custom fields, blood type, live place, birth place,
            // school, professional and occupation; a change in any one of them redraws the whole
            // section.
            if(localValue.getCustomFieldList() != netValue.getCustomFieldList()
                    || (localValue.getCustomFieldList() != null
                    && !localValue.getCustomFieldList().equals(netValue.getCustomFieldList()))
                    || localValue.getBloodType() != netValue.getBloodType()
                    || !TextUtils.equals(localValue.getLivePlace(), netValue.getLivePlace())
                    || !TextUtils.equals(localValue.getBirthPlace(), netValue.getBirthPlace())
                    || !TextUtils.equals(localValue.getSchool(), netValue.getSchool())
                    || !TextUtils.equals(localValue.getProfessional(), netValue.getProfessional())
                    || !TextUtils.equals(localValue.getOccupation(), netValue.getOccupation())){
                mView.showSocialContent(cardPreviewBean.getSocialContent());
            }

            if(!TextUtils.equals(localValue.getInterest(), netValue.getInterest())){
                mView.showInterest(cardPreviewBean.getInterest());
            }

            if(localValue.getSex() != netValue.getSex()){
                mView.showSex(cardPreviewBean.getSex());
            }

            if(!TextUtils.equals(localValue.getBirthday(), netValue.getBirthday())){
                mView.showBirthday(cardPreviewBean.getBirthday());
            }

            if(localValue.getLbsStatus() != netValue.getLbsStatus()
                    || !TextUtils.equals(localValue.getLocationDetail(), netValue.getLocationDetail())){
                mView.showLocation(cardPreviewBean.getLocation());
            }

            if(!TextUtils.equals(localValue.getAvatarId(), netValue.getAvatarId())){
                mView.showAvatar(cardPreviewBean.getAvatarId());
            }

            if(!TextUtils.equals(localValue.getSubtitle(), netValue.getSubtitle())){
                mView.showSubtitle(cardPreviewBean.getSubtitle());
            }

            if(!TextUtils.equals(localValue.getTitle(), netValue.getTitle())){
                mView.showTitle(cardPreviewBean.getTitle());
            }

            if(!TextUtils.equals(localValue.getCardNumber(), netValue.getCardNumber())){
                mView.showCardNumber(cardPreviewBean.getCardNumber());
            }

            if(!TextUtils.equals(localValue.getSummary(), netValue.getSummary())){
                mView.showIntroduce(cardPreviewBean.getIntroduce());
            }

            if(localValue.getConfigFieldValueList() != netValue.getConfigFieldValueList() ||
                    (localValue.getConfigFieldValueList() != null &&
                            !localValue.getConfigFieldValueList().equals(netValue.getConfigFieldValueList()))){
                showOtherLink(cardPreviewBean.getOtherLink());
            }
        }else  if(localValue!=null || netValue != null){
            if(netValue == null){
                cardPreviewBean.setCardResult(localValue);
            }else{
                cardPreviewBean.setCardResult(netValue);
            }

            mView.showSocialContent(cardPreviewBean.getSocialContent());

            mView.showInterest(cardPreviewBean.getInterest());

            mView.showSex(cardPreviewBean.getSex());

            mView.showBirthday(cardPreviewBean.getBirthday());

            mView.showLocation(cardPreviewBean.getLocation());

            mView.showAvatar(cardPreviewBean.getAvatarId());

            mView.showSubtitle(cardPreviewBean.getSubtitle());

            mView.showTitle(cardPreviewBean.getTitle());

            mView.showCardNumber(cardPreviewBean.getCardNumber());

            mView.showIntroduce(cardPreviewBean.getIntroduce());

            showOtherLink(cardPreviewBean.getOtherLink());
        }
    }


    /**
     * 显示卡片等级
     * @param feedId
     */
    private void showSocialLevel(String feedId) {
        // The service level is shown only when the feed is known locally and FeedUtils reports its
        // card type as "103"; the label comes from the credit_points string resource.
        TNPFeed feed = FeedProvider.getInstance().getFeedById(feedId);
        if (feed != null && "103".equals(FeedUtils.getCardType(feedId, feed.getTag()))) {
            mView.showServiceLevel(mView.getContext().getString(com.syvero.toon.R.string.credit_points), feed.getServiceLevel());
        }
    }

    @Override
    public void onRightButtonClick() {
        // Opens the basic-info screen only after a card has been loaded from cache or network.
        if(cardPreviewBean != null && cardPreviewBean.getCardResult() != null){
            new OpenCardAssist().openCardBasicInfoActivity(mView.getContext(),cardPreviewBean.getCardResult());
        }
    }

    @Override
    public void openQrcode() {
        IScannerProvider scannerProvider = PublicProviderUtils.getProvider(IScannerProvider.class);
        if(scannerProvider != null){
            // The current feed id is passed as both arguments.
            scannerProvider.openQRCodeActivity(mView.getContext(),cardPreviewBean.getFeedId(),cardPreviewBean.getFeedId());
        }
    }

    @Override
    public void showBigIcon(View v) {
        if(cardPreviewBean!= null){
            // Casts the view's context to Activity, so the view must be hosted by an Activity.
            GetPhotoWay.getInstance().openBigIcon((Activity) mView.getContext(), cardPreviewBean.getAvatarId());
        }
    }

    @Override
    public void insertData() {
        // Stores the card now held in the bean under the current feed id; once the network copy
        // has arrived, that copy is the one stored. The remaining four arguments are passed as
        // null.
        CardInfoDBMgr.getInstance().insertOrUpdate(cardPreviewBean.getFeedId(),
                cardPreviewBean.getCardResult(),null,null,null,null);
    }

    /**
     * 显示其他链接信息
     * @param otherLink
     */
    private void showOtherLink(List<CardConfigFieldBean> otherLink) {
        // Sends each link field to a view method by field id (4 phone, 6 email, 7 address, 83 net
        // address); any other id is only counted. An entry counts as hidden when its value is
        // empty or its status is not 1. With statuses 1, 0, 1 where one status-1 value is empty,
        // count is 2 of 3 and the title stays visible. An empty list gives 0 == 0, which hides the
        // title; a null list leaves the title untouched.
        boolean visible = true;
        if(otherLink!=null){
            int count = 0;
            for(CardConfigFieldBean fieldValue : otherLink){
                if (TextUtils.isEmpty(fieldValue.getFieldValue()) || fieldValue.getStatus() != 1){
                    count++;
                }
                switch (fieldValue.getFieldId()){
                    case 4:
                        mView.showPhone(fieldValue.getFieldValue(),fieldValue.getStatus());
                        break;
                    case 6:
                        mView.showEmail(fieldValue.getFieldValue(),fieldValue.getStatus());
                        break;
                    case 7:
                        mView.showAddress(fieldValue.getFieldValue(),fieldValue.getStatus());
                        break;
                    case 83:
                        mView.showNetAddress(fieldValue.getFieldValue(),fieldValue.getStatus());
                        break;
                }
            }

            if(count == otherLink.size()){
                visible = false;
            }
            mView.showOtherLinkTitle(visible);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The network callbacks and refreshData check mView for null before using it.
        mView = null;
        mModel = null;
        cardPreviewBean = null;
        // Unsubscribing stops the RxBus listener and any request still pending; the field is set
        // to null only inside this branch.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
