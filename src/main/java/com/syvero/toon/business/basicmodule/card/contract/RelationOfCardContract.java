package com.syvero.toon.business.basicmodule.card.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 名片关系页：交换名片、加入群组、手机联系人加好友
 */
public interface RelationOfCardContract {

    interface View extends IBaseExtraView<Presenter> {

        void setTitle(String title);

        /**
         * 备注框：hint 为空时不显示备注框，tip 为其上的说明，length 为备注的最大长度
         */
        void showMyCard(String hint, String tip, int length, int entryType, String cardFeedId);

        /**
         * 可选的我的名片，选中 cardFeedId 的那张
         */
        void showCardData(List<TNPFeed> cardList, String cardFeedId);

        String getComment();

        void showLoadDialog(boolean cancelable, String message);

        void backPress();
    }

    interface Presenter extends IBasePresenter {

        void getJoinMethod();

        void getRelationCardList();

        void listOnItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * 标题栏右侧的发送
         */
        void rightButtonClick();
    }
}
