/*
 * Defines the view, model and presenter of a group's other settings: transferring the owner role
 * and dissolving the group. Model.removeGroup is implemented by GroupModel, which posts to the
 * remove-group path and emits the reply as a plain Object.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.group.TNPRemoveGroupInput;

import rx.Observable;

/**
 * 群组的其他设置：转让群主、解散群组
 */
public interface GroupOtherSettingContract {
    interface View extends IBaseExtraView<Presenter> {
        void showTextViewPromptShort(String text);
    }

    interface Model {
        Observable<Object> removeGroup(TNPRemoveGroupInput input);
    }

    interface Presenter extends IBasePresenter {
        void changeGroupLeader();

        void deleteGroup();

        void onBackPressed();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
