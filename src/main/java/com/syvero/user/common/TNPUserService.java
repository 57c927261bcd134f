package com.syvero.user.common;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户服务接口
 */
public class TNPUserService {

    private static final String URL_CHECK_REGISTER_BEFORE_LOGIN = "/user/checkRegisterBeforeLogin";

    /**
     * 登录前检查手机号是否注册；meta 原样带回，没有 data 时结果为 null
     */
    public static Observable<Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>> checkRegisterBeforeLogin(
            TNPUserCheckRegisterBeforeLoginInput input) {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest(IPGroupMgr.DOMAIN_USER_NEW, URL_CHECK_REGISTER_BEFORE_LOGIN, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput>>() {
                    @Override
                    public Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput> call(Pair<MetaBean, Object> pair) {
                        TNPUserCheckRegisterBeforeLoginOutput output = pair.second == null ? null
                                : new Gson().fromJson(pair.second.toString(), TNPUserCheckRegisterBeforeLoginOutput.class);
                        return new Pair<>(pair.first, output);
                    }
                });
    }
}
