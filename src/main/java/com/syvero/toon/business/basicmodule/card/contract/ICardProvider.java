/*
 * Declares the calls other modules make into the card module. One call fetches relation-card
 * changes through a listener. Several open card screens: setting, preview, relation, image setting
 * and creating again. The last returns card info as an Observable. CardProvider implements it.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import android.app.Activity;
import android.content.Context;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import java.util.List;
import rx.Observable;

/**
 * 名片模块对其他模块公开的方法
 */
public interface ICardProvider {

    /**
     * 取给出版本以来我的关系卡片的变化；服务端的错误码交给 onFail
     */
    void getListRelationItem(TNPGetListRelationItemInput input, ToonModelListener<TNPGetListRelationItemResult> modelListener);


    /**
     * CardProvider does not use feed; it sends the cached card for feedId to the setting screen
     * instead.
     */
    void openCardSettingActivity(Activity activity, String feedId, TNPFeed feed, int requestCode);

    /**
     * If the context is not an Activity, the preview starts in a new task.
     */
    void openCardPreviewActivity(Context context, String feedId);

    /**
     * 名片关系页（交换名片），结果回到 activity 的 onActivityResult(requestCode)
     */
    void openRelationOfCard(Activity activity, RelationOfCardBean bean, int requestCode);

    /**
     * CardProvider opens the same page from an Activity with request code 0.
     */
    void openRelationOfCard(Activity activity, RelationOfCardBean bean);

    void openSettingImage(Activity activity, SettingImageBean bean, int requestCode);

    void openAgainCreateCard(Activity activity);

    /**
     * feedId may hold several ids joined by commas; the list is parsed from the card service's
     * answer.
     */
    Observable<List<TNPGetListCardResult>> getListCard(String feedId);
}
