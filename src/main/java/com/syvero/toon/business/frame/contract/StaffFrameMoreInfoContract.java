/*
 * Defines a small view and presenter pair. The presenter loads by card id alone, and the view
 * shows the resulting list of custom fields.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface StaffFrameMoreInfoContract {
    interface View extends IBaseExtraView<Presenter> {

        void showStaffOtherInfo(List<CustomFieldBean> listBean);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String cardId);
    }
}
