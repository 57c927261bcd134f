/*
 * Declares the view, model and presenter roles for releasing a forum announcement: the presenter
 * takes a selected post and the title and content, and the model creates the announcement as an
 * Observable.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface ForumAnnouncementReleaseContract {
    interface View extends IBaseExtraView {

    }

    interface Model {

        Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput tnpCreateGroupAnnouncementInput);
    }

    interface Presenter extends IBasePresenter {

        void setSelectPost(String postId, String title);

        void rightButtonClick(String title, String content);
    }

}
