package com.syvero.toon.business.myfocusandshare.provider;

import rx.Subscriber;

/**
 * 关注与分享模块对外的方法
 */
public interface IMyFocusAndShareProvider {

    /**
     * 名片是否有未读的收到的分享
     */
    void hasUnReadInfo(String feedId, Subscriber<Boolean> subscriber);
}
