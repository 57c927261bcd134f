/*
 * Declares the view and presenter pair for address book search. The presenter searches on the
 * typed Editable, opens the detail for a tapped row and receives the activity results the view
 * forwards to it. The view shows the matching list together with a string.
 */
package com.syvero.toon.business.addressbook.contract;

import android.content.Intent;
import android.text.Editable;
import android.widget.AdapterView;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookSearchContract {

    interface View extends IBaseView<Presenter> {

        void showListView(List<AddressBookBean> result, String s);

        void showDetailPage(AddressBookBean itemContent);
    }

    interface Presenter extends IBasePresenter {

        void searchData(Editable s);

        void openDetail(AdapterView<?> parent, int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
