/*
 * Contract through which other modules reach the settings module. One call opens the personal
 * center screen, three return Rx Observables for common-position and collection requests, and the
 * mobile lookup reports through a ToonModelListener instead. Implementations are not shown here,
 * so threading and error delivery depend on them.
 */
package com.syvero.toon.user.setting.interfaces;

import android.app.Activity;
import com.syvero.toon.common.toontnp.user.TNPUserCreateCommonPositionInput;
import com.syvero.toon.common.toontnp.user.TNPUserCreateCommonPositionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserGetListCommonPositionInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserRemoveCollectionInput;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;

import java.util.List;

import rx.Observable;

/**
 * 设置模块对外的方法
 */
public interface ISettingProvider {

    /**
     * isFromWorkBench and feedId are handed over as given; what they change is decided by the
     * implementation.
     */
    void openPersonalCenter(Activity activity, boolean isFromWorkBench, String feedId);

    /**
     * 我的常用位置
     */
    Observable<TNPUserGetListCommonPositionOutput> getListCommonPosition(TNPUserGetListCommonPositionInput input);

    /**
     * Creates one common position from the input and emits the output type of that request.
     */
    Observable<TNPUserCreateCommonPositionOutput> addCommonPosition(TNPUserCreateCommonPositionInput input);

    /**
     * 删除我的收藏
     */
    Observable<Object> deleteMyCollection(TNPUserRemoveCollectionInput input);

    /**
     * 按手机号查已安装的用户
     */
    void getUserIdByMobile(String userId, List<String> mobiles, String countryCode, ToonModelListener<List<TNPUserGetUserIdByMobileOutput>> listener);
}
