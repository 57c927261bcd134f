package com.syvero.toon.business.myfocusandshare.provider;

import com.syvero.toon.business.myfocusandshare.bean.DoAndCancelFollowBean;
import com.syvero.toon.business.myfocusandshare.input.DoAndCancelFollowInput;

import rx.Observable;
import rx.Subscriber;

/**
 * 关注与分享模块对外的方法
 */
public interface IMyFocusAndShareProvider {

    /**
     * 名片是否有未读的收到的分享
     */
    void hasUnReadInfo(String feedId, Subscriber<Boolean> subscriber);

    /**
     * 关注一张名片
     */
    Observable<DoAndCancelFollowBean> addFollowRelation(DoAndCancelFollowInput input);
}
