/*
 * MVP contract for the rich post editor. The Model fetches a cloud type and submits new trends
 * content, both as RxJava Observables. The View reports its picture count and toggles the publish
 * button. The Presenter opens text, photo, map and preview screens and handles activity results.
 */
package com.syvero.toon.business.trends.contract;

import android.content.Intent;

import com.syvero.toon.business.trends.bean.CloudTypeResult;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsAddContentInput;
import com.syvero.toon.business.trends.bean.TrendsAddContentResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface RichEditContract {
    interface View extends IBaseExtraView<Presenter> {
        int getPictureNum();

        void setPublishEnable(boolean publishEnable);
    }

    interface Presenter extends IBasePresenter {
        void initData(Intent data);

        void openInputTextActivity(String source, int type);

        void openPhotoSelect(int type);

        void openMapLocation(int type);

        void openPhotoPreViewActivity(List<ContentBean> data, int position);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes the full list of ContentBean blocks being edited.
         */
        void stepExec(List<ContentBean> contents);
    }

    interface Model {
        Observable<CloudTypeResult> getCloudType();

        Observable<TrendsAddContentResult> addTrendsContent(TrendsAddContentInput trendsAddContentInput);
    }
}
