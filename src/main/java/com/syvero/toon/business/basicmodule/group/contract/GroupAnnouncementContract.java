/*
 * Declares the roles for a group announcement list: the model deletes an item or fetches the list
 * as rx Observables, the presenter turns clicks, long presses, returned results and the right
 * button into actions, and the view renders the list, a prompt text and a delete confirmation.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.group.GroupContent;
import com.syvero.toon.common.toontnp.group.TNPGetGroupAfficheInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAfficheOutput;
import com.syvero.toon.common.toontnp.group.TNPRemoveGroupContentInput;

import java.util.List;

import rx.Observable;

public interface GroupAnnouncementContract {
    interface Model {
        /**
         * Emits a bare Object, so a caller gets no typed payload to read from a successful
         * removal.
         */
        Observable<Object> removeGroup(TNPRemoveGroupContentInput input);

        Observable<TNPGroupAfficheOutput> getListGroupAnnouncement(final TNPGetGroupAfficheInputForm form);

    }

    interface View extends IBaseExtraView {
        void showData(List<GroupContent> groupAnnouncementBeanList);

        void showTextViewPrompt(String textViewPromptString);

        /**
         * Takes the same announcement and position pair that deleteAnnouncement accepts, so a
         * confirmed dialog can pass both back unchanged.
         */
        void showDeleteDialog(GroupContent groupAnnouncement, int position);

        void refreshView();
    }

    interface Presenter extends IBasePresenter {

        void loadData();
        /**
         * listView item点击事件
         *
         * @param adapterView
         * @param view
         * @param position
         * @param id
         */
        void listItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id);

        /**
         * listView item长按点击事件
         *
         * @param adapterView
         * @param view
         * @param position
         * @param id
         */
        void onItemLongClickListener(AdapterView<?> adapterView, android.view.View view, int position, long id);

        /**
         * Named dealBackData rather than onActivityResult as in the sibling contracts, but it
         * takes the same request code, result code and Intent.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);


        void rightButtonClick();

        void deleteAnnouncement(GroupContent groupAnnouncement, int position);

    }
}
