package com.syvero.toon.business.basicmodule.card.contract;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.router.provider.card.SettingImageBean;

import java.util.List;

import rx.Observable;

/**
 * 名片模块对外的方法
 */
public interface ICardProvider {

    void openCardSettingActivity(Activity activity, String feedId, TNPFeed feed, int requestCode);

    void openCardPreviewActivity(Context context, String feedId);

    void openSettingImage(Activity activity, SettingImageBean bean, int requestCode);

    void openAgainCreateCard(Activity activity);

    Observable<List<TNPGetListCardResult>> getListCard(String feedId);
}
