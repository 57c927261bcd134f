/*
 * Shared View and Presenter for the card frames. The presenter loads by feed id and card id and
 * handles the exchange, communicate and big-icon actions; the view shows the loaded feed.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 名片、组织、员工三种 frame 共用的契约
 */
public interface FramePublicContract {

    interface View {

        /**
         * 被访问名片的头像、标题和副标题（feed）
         */
        void showFeed(TNPFeed feed);
    }

    interface Presenter {

        void loadData(String feedId, String cardId);

        void openExchangeCard();

        void openCommunicate();

        void openBigIcon();

        void onDestroyPresenter();
    }
}
