/*
 * Declares a classification-picker screen where, unlike the sibling contracts, the view and
 * presenter are bound to each other through the generic parameters of IBaseView and
 * IBasePresenter.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;

import java.util.List;

public interface GroupChooseClassifyContract {

    /**
     * View层负责提供接口进行数据操作，控制数据的展示，和用户交互等操作
     */
    interface View extends IBaseView<Presenter> {
        /**
         * 设置数据列表
         *
         * @param data 领域对象
         */
        void setDataList(List<TNPSubscribeCategory> data);

        /**
         * Gives the presenter access to the hosting Activity through the view.
         */
        Activity getActivity();

        String getSelectedCategory();
    }

    interface Model {

    }

    /**
     * 负责对用户交互事件的进行处理。
     */
    interface Presenter extends IBasePresenter<View> {

        void initData();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickSure(Intent intent);

        /**
         * Both click handlers receive an Intent from the caller rather than creating one, so the
         * caller decides what it carries.
         */
        void clickItem(android.view.View view, TNPSubscribeCategory data, Intent intent);
    }
}
