/*
 * Pairs a View built on IBaseExtraView with a Presenter that adds nothing to IBasePresenter.
 */
package com.syvero.interestgroup.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * 兴趣群组页的契约
 */
public interface InterestGroupContract {

    interface View extends IBaseExtraView<Presenter> {
    }

    interface Presenter extends IBasePresenter {
    }
}
