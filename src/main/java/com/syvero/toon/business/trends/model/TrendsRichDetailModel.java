/*
 * Serves the rich post detail screen. Each call posts its input to one TrendsConfig endpoint
 * through TrendsModelUtil.post and parses the reply into the stated result class. doLike and
 * cancelLike share their input and result types and differ only in the endpoint. Each returned
 * TrendsLikeResult carries the like count after the change.
 */
package com.syvero.toon.business.trends.model;

import com.syvero.toon.business.trends.bean.TrendsDeleteInput;
import com.syvero.toon.business.trends.bean.TrendsDeleteResult;
import com.syvero.toon.business.trends.bean.TrendsGetDetailInput;
import com.syvero.toon.business.trends.bean.TrendsGetDetailResult;
import com.syvero.toon.business.trends.bean.TrendsLikeInput;
import com.syvero.toon.business.trends.bean.TrendsLikeResult;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.RichDetailContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;

import rx.Observable;

/**
 * 图文动态的详情、赞、取消赞与删除
 */
public class TrendsRichDetailModel implements RichDetailContract.Model {

    @Override
    public Observable<TrendsLikeResult> doLike(TrendsLikeInput input) {
        return TrendsModelUtil.post(TrendsConfig.DO_LIKE, input, TrendsLikeResult.class);
    }

    @Override
    public Observable<TrendsLikeResult> cancelLike(TrendsLikeInput input) {
        return TrendsModelUtil.post(TrendsConfig.CANCEL_LIKE, input, TrendsLikeResult.class);
    }

    @Override
    public Observable<TrendsGetDetailResult> getDetailContentById(TrendsGetDetailInput input) {
        return TrendsModelUtil.post(TrendsConfig.GET_DETAIL_CONTENT, input, TrendsGetDetailResult.class);
    }

    @Override
    public Observable<TrendsDeleteResult> deleteTrends(TrendsDeleteInput input) {
        return TrendsModelUtil.post(TrendsConfig.DELETE_TRENDS, input, TrendsDeleteResult.class);
    }
}
