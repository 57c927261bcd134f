/*
 * Sends the announcement as a JSON POST to the group API and turns the returned meta and data pair
 * into either one value or an error. ForumAnnouncementReleasePresenter treats any emitted value as
 * success and any error as failure.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 在群组服务上发布公告；meta 不为 0 时以 RxError 结束
 */
public class ForumAnnouncementReleaseModel implements ForumAnnouncementReleaseContract.Model {

    private static final String URL_CREATE_GROUP_ANNOUNCEMENT = "/user/createGroupAnnouncement";

    @Override
    public Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_GROUP_API, URL_CREATE_GROUP_ANNOUNCEMENT, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> pair) {
                        if (pair.first == null || pair.first.getCode() != 0) {
                            // A missing meta is reported as code -1; otherwise the server code is
                            // kept, so a meta code of 1001 gives RxError.create(1, 1001).
                            return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        // Null data is replaced by a new Object, so onNext never receives null.
                        return Observable.just(pair.second == null ? new Object() : pair.second);
                    }
                });
    }
}
