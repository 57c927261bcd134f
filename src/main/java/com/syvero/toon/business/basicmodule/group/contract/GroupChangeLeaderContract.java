/*
 * Declares the roles for choosing a new group owner from the member list: the model loads member
 * cards and performs the owner exchange as rx Observables, the presenter handles item clicks, the
 * change-leader click and search input, and the view shows members, filtered results, tips and a
 * dialog.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.List;

import rx.Observable;

public interface GroupChangeLeaderContract {
    interface Model {
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form);

        /**
         * Emits a bare Object, so the caller gets no typed result from the exchange.
         */
        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setNotifyTip(int haveFriendNum);

        void setMemberData(List<ParticipantMemberBean> dataList);

        /**
         * Matches GroupMembersContract.View.showDataView argument for argument, so keep the two in
         * step if either order changes.
         */
        void showDataView(boolean isHaveFriend, boolean isFriendApplying, int search, int applyingNum, int groupSettingViewHaveFriendNumberValue, String filename);

        void showTextViewPrompt(String textViewPromptString);

        void setSearchBgViewVisible(boolean isVisibility);

        void filterResult(List<ParticipantMemberBean> groupsBeanList);

        void showHaveSixGroupDialog(int num);
    }

    interface Presenter extends IBasePresenter {

        void getGroupMemberData();

        void onBackPressed();

        /**
         * Receives only the adapter view and position, unlike onItemClickListener below, which
         * also gets the clicked row and its id.
         */
        void onChangeLeaderClickListener(AdapterView<?> adapterView, int position);
        /**
         * listView item点击事件
         *
         * @param adapterView
         * @param view
         * @param position
         * @param id
         */
        void onItemClickListener(AdapterView<?> adapterView, android.view.View view, int position, long id);

        /**
         * 进入搜索页的点击监听
         */
        void searchListener(boolean isMine, String GroupsName);

        /**
         * 搜索页搜索栏的文字改变监听
         */
        void searchAddListener(CharSequence searchAddView);


    }
}
