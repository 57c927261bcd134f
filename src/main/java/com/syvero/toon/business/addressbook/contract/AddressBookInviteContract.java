/*
 * Declares the view and presenter pair for inviting contacts. The presenter loads the invite list
 * by type, updates one or all selections and sends an invite with its source page. The view shows
 * the list and toggles the select-all box and the right title view.
 */
package com.syvero.toon.business.addressbook.contract;

import android.util.SparseBooleanArray;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookInviteContract {

    interface View extends IBaseView<Presenter> {

        /**
         * The checkMap here is the same kind of position-keyed array that AddressBookInviteAdapter
         * reads through setCheckMap.
         */
        void showInviteData(List<AddressBookBean> list, SparseBooleanArray checkMap);

        void setAllCheckBox(boolean checked);

        void setAdapterData(SparseBooleanArray checkMap);

        void setRightTitleView(boolean isShow);

     }

    interface Presenter extends IBasePresenter {

        void updateSelectData(int position, boolean checked);//更新AddressBookInviteAdapter选中的单个对象

        void updateAllSelectData(boolean checked);//更新AddressBookInviteAdapter选中的全部对象

        void loadInviteData(int type);//加载邀请列表数据

        void inviteFriend(int from, String phone);//邀请好友，from表示来源页面

    }
}
