/*
 * Presenter for the personal card frame, built on FramePresenter. Once the base class reports the
 * feed as loaded, it requests the card list for the visited feed id through CardModel. It then
 * shows the first card's fields on the view, reading sex and location from a CardPreviewBean that
 * wraps the card.
 */
package com.syvero.toon.business.frame.presenter;

import com.syvero.toon.business.basicmodule.card.bean.CardPreviewBean;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.business.frame.contract.CardFrameContract;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 个人名片的框架页：feed 之外，名片的资料来自名片服务（CardModel.getListCard）
 */
public class CardFramePresenter extends FramePresenter implements CardFrameContract.Presenter {

    private CardFrameContract.View mView;

    public CardFramePresenter(CardFrameContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    protected void onFeedLoaded(TNPFeed feed) {
        // mBeVisitFeedId comes from FramePresenter; the request and the result action both go to
        // load.
        load(new CardModel().getListCard(mBeVisitFeedId), new Action1<List<TNPGetListCardResult>>() {
            @Override
            public void call(List<TNPGetListCardResult> cards) {
                // An empty list makes no view calls, so the profile fields stay as they were; only
                // the first card is ever used.
                if (!cards.isEmpty()) {
                    showCard(cards.get(0));
                }
            }
        });
    }

    private void showCard(TNPGetListCardResult card) {
        // Sex and location are read through CardPreviewBean after setCardResult; the other fields
        // come straight from the card.
        CardPreviewBean bean = new CardPreviewBean();
        bean.setCardResult(card);
        mView.showIntroduce(card.getSummary());
        mView.showSex(bean.getSex());
        mView.showBirthday(card.getBirthday());
        mView.showLocationSpec(bean.getLocation());
        mView.showSchool(card.getSchool());
        mView.showResidence(card.getLivePlace());
        mView.showBirthPlace(card.getBirthPlace());
        mView.showProfessional(card.getProfessional());
        mView.showOccupation(card.getOccupation());
        mView.showInterest(card.getInterest());
        mView.showCustomField(card.getCustomFieldList());
    }

    @Override
    public void openAppOrLink(Object o, HashMap<Long, BubbleDetail> bubble) {
        // The bubble map is ignored, and the call goes to the one-argument openAppOrLink.
        openAppOrLink(o);
    }
}
