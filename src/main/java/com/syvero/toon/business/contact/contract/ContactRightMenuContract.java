/*
 * Pairs a menu view with its presenter. The presenter supplies the list data and handles taps on
 * items and on the empty page. The view only has to show the empty state from a drawable id and a
 * message.
 */
package com.syvero.toon.business.contact.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * 通讯录右上角的菜单页：每一项是操作编号到文字的一项 Map；列表为空时的空页面
 */
public interface ContactRightMenuContract {

    interface View extends IBaseView<Presenter> {

        void showEmptyView(int drawableId, String msgText);
    }

    interface Presenter extends IBasePresenter {

        List<Map<Integer, String>> getListData();

        /**
         * android.view.View is written out in full because the nested View interface hides that
         * name inside this contract.
         */
        void onEmptyListener(android.view.View v);

        void onListItemListener(AdapterView<?> parent, android.view.View view, int position, long id);
    }
}
