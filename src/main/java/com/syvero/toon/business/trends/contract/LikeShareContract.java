/*
 * Declares the data-layer calls for likes and sharing: one takes a PraiseInput with an int type
 * and emits a PraiseBean, and the other fetches share content; both return RxJava Observables.
 */
package com.syvero.toon.business.trends.contract;

import com.syvero.toon.business.trends.bean.GetShareInfoInput;
import com.syvero.toon.business.trends.bean.PraiseBean;
import com.syvero.toon.business.trends.bean.PraiseInput;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;

import rx.Observable;

public interface LikeShareContract {
    interface Model {
        Observable<PraiseBean> doLikeAndCancel(PraiseInput praiseInput, int type);
        Observable<TNBShareContent> getShareInfo(GetShareInfoInput mGetShareInfoInput);

    }
}
