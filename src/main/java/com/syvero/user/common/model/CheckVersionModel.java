/*
 * Sends the local version form to the download domain and turns the reply into a TNPOnlineVersion
 * or an RxError.
 */
package com.syvero.user.common.model;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.user.common.tnp.TNPOnlineVersion;
import com.syvero.user.common.tnp.TNPOnlineVersionInputForm;

import rx.Observable;
import rx.functions.Func1;

/**
 * 版本检查：把本地版本号交给应用下载服务，服务端说明是否有新版本、是否强制升级
 */
public class CheckVersionModel {

    /**
     * Posted to IPGroupMgr.DOMAIN_DOWNLOAD even though the path starts with /user.
     */
    private static final String URL_CHECK_VERSION = "/user/checkVersion";

    /**
     * 服务端成功时发出结果，否则以 RxError（服务端的错误码）结束
     */
    public Observable<TNPOnlineVersion> checkVersion(TNPOnlineVersionInputForm input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(IPGroupMgr.DOMAIN_DOWNLOAD, URL_CHECK_VERSION, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<TNPOnlineVersion>>() {
                    @Override
                    public Observable<TNPOnlineVersion> call(Pair<MetaBean, Object> pair) {
                        // Example: a missing meta gives error code -1, meta code 7 gives error
                        // code 7, and only code 0 continues. The first argument here is 1, while
                        // GroupModule passes 0.
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        // Code 0 with no data emits null rather than an error, so subscribers must
                        // accept a null version.
                        return Observable.just(pair.second == null ? null
                                : JsonConversionUtil.fromJson(pair.second.toString(), TNPOnlineVersion.class));
                    }
                });
    }
}
