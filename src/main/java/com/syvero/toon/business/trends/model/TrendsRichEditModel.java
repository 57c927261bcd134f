/*
 * Serves the rich post editor with two posts through TrendsModelUtil. One asks which cloud storage
 * type to use; the other publishes the finished content.
 */
package com.syvero.toon.business.trends.model;

import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsAddContentResult;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;

import rx.Observable;

/**
 * 发布图文动态：用哪种云存储上传图片，发布内容
 */
public class TrendsRichEditModel implements RichEditContract.Model {

    @Override
    public Observable<CloudTypeResult> getCloudType() {
        // The request has no fields, so a bare Object is posted as the body.
        return TrendsModelUtil.post(TrendsConfig.GET_CLOUD_TYPE, new Object(), CloudTypeResult.class);
    }

    @Override
    public Observable<TrendsAddContentResult> addTrendsContent(TrendsAddContentInput input) {
        return TrendsModelUtil.post(TrendsConfig.CREATE_TRENDS_CONTENT, input, TrendsAddContentResult.class);
    }
}
