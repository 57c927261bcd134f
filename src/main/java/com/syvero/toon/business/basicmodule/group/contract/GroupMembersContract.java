/*
 * Declares the roles for a group member list: the model loads member cards, removes a member and
 * exchanges the owner, the presenter handles header, invite, item and long-press clicks, search
 * and deletion, and the view shows members, search results, prompts and dialogs.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.group.TNPExchangeGroupOwnerInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupTimeStampOutputForm;
import com.syvero.toon.taf.group.grouplist.models.bean.ParticipantMemberBean;

import java.util.List;

import rx.Observable;

public interface GroupMembersContract {
    interface Model {

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form);

        /**
         * Callback twin of the Observable getListGroupCard above; the same form type feeds both,
         * so an implementation must serve either style.
         */
        void getListGroupCard(final TNPGetGroupMemberInputForm form, final ToonModelListener<TNPGroupCardListOutput> listener);

        /**
         * Removes a member using the general TNPGetGroupInputForm and yields a timestamp output;
         * the listener overload below takes the same form.
         */
        Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm removeGroupMemberInputForm);

        void removeGroupMember(TNPGetGroupInputForm form, ToonModelListener<TNPGroupTimeStampOutputForm> listener);

        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput input);
    }

    interface View extends IBaseExtraView<Presenter> {
        void setMemberData(List<ParticipantMemberBean> dataList);

        void showDataView(boolean isHaveFriend, boolean isFriendApplying, int search, int applyingNum, int groupSettingViewHaveFriendNumberValue, String filename);

        void setInviteVisibility(boolean isVisibility);

        void filterResult(List<ParticipantMemberBean> groupsBeanList);

        void setSearchBgViewVisible(boolean isVisibility);

        void showTextViewPrompt(String textViewPromptString);

        /**
         * Passes the member and a feed name, the same pair deleteMember accepts, so a confirmed
         * dialog can hand them back unchanged.
         */
        void showDeleteDialog(ParticipantMemberBean data, String feedName);

        void showHaveSixGroupDialog(int result);
    }

    interface Presenter extends IBasePresenter {
        void onHeaderClick();

        void onInviteMembersClick();

        void onSearchItemClickListener(AdapterView<?> adapterView, android.view.View view, int position, long id);

        void onBackPressed();

        void onItemLongClickListener(AdapterView<?> adapterView, android.view.View view, int position, long id);

        void getGroupMemberData();

        void deleteMember(ParticipantMemberBean data, String feedName);

        /**
         * Entering search and typing in it are split: this call takes a flag and a name, while
         * searchAddListener receives each changing text as a CharSequence.
         */
        void searchListener(boolean isVisibility, String searchGroupsName);

        void searchAddListener(CharSequence charSequence);

        void onItemClickListener(AdapterView<?> adapterView, android.view.View view, int position, long id);

    }
}
