/*
 * Serves the routed card-provider methods, which come in four kinds. Screen openers build Intents:
 * from an Activity they start for a result, and from any other context they start in a new task.
 * Thin forwards go to CardModel, CardInfoDBMgr and TNPCardService, with service callbacks filtered
 * through toCallback. Startup tasks always end by reporting their method name to
 * BackgroundTaskManager. The rest throw UnsupportedOperationException or only log. Increment-sync
 * calls go to IIncrementProvider when it is registered; otherwise the promise is rejected.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solbeto.router.VPromise;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.toon.bean.CardListPanelParamBean;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.common.toontnp.TNPCardService;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

import java.util.List;
import java.util.Map;
import android.content.Intent;
import com.syvero.toon.business.basicmodule.card.model.CardInfoDBMgr;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.card.view.CardOtherSettingActivity;
import com.syvero.toon.business.basicmodule.card.view.CardPreviewActivity;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.basicmodule.card.view.RelationOfCardActivity;
import com.syvero.toon.business.basicmodule.card.mutual.OpenCardAssist;
import com.syvero.toon.business.frame.view.SettingImageActivity;
import com.syvero.toon.business.qrcode.view.QRCodeOfMineActivity;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.business.company.provider.IComProvider;
import com.syvero.toon.common.toontnp.company.CompanyInput;
import com.syvero.toon.common.toontnp.company.CompanyOutput;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 路由 cardProvider：名片模块对外的方法。名片的增量同步交给 IIncrementProvider，任务结束时由它经
 * BackgroundTaskManager 以方法名通知；其余方法要用名片模块的页面和数据，该模块还没有在构建中。
 */
public class CardProvider implements ICardProvider {

    /**
     * A new exception is made for each call, so every throw records the stack of the method that
     * threw it.
     */
    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("cards-feeds-qrcode area not built yet");
    }

    /**
     * 项目中没有这个页面：只记日志，不打开
     */
    private static void noScreen(String screen) {
        // Callers return normally after this. No Intent is started and no activity result comes
        // back.
        ToonLog.log_i("CardProvider", screen + ": no such screen in this project");
    }

    /**
     * The sync provider, or, when it is not there, the promise is rejected and null returned.
     */
    private IIncrementProvider incrementProvider(VPromise promise) {
        // The provider is looked up again on every call instead of being cached.
        IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        if (provider == null) {
            // Only this path touches the promise. When a provider exists, the promise is neither
            // resolved nor rejected here.
            promise.reject(new UnsupportedOperationException("cards-feeds-qrcode area not built yet: no IncrementProvider"));
        }
        return provider;
    }

    /**
     * 增量同步我的个人名片
     */
    public void incrementUpdateCardFeeds(VPromise promise) {
        // Null means the promise was already rejected, so the method just returns.
        IIncrementProvider provider = incrementProvider(promise);
        if (provider != null) {
            provider.incrementUpdateCardFeeds();
        }
    }

    /**
     * 增量同步我的员工名片
     */
    public void incrementUpdateStaffFeeds(VPromise promise) {
        IIncrementProvider provider = incrementProvider(promise);
        if (provider != null) {
            provider.incrementUpdateStaffFeeds();
        }
    }

    /**
     * 增量同步我的组织名片
     */
    public void incrementUpdateOrgCardFeeds(VPromise promise) {
        IIncrementProvider provider = incrementProvider(promise);
        if (provider != null) {
            provider.incrementUpdateOrgCardFeeds();
        }
    }

    /**
     * Meta code 0 hands the result to onSuccess, any other code (or no meta) to onFail.
     */
    @Override
    public void getListRelationItem(TNPGetListRelationItemInput input, final ToonModelListener<TNPGetListRelationItemResult> modelListener) {
        TNPCardService.getListRelationItem(input, toCallback(modelListener));
    }

    /**
     * Meta code 0 hands the result to onSuccess, any other code (or no meta) to onFail; a null
     * listener is told nothing.
     */
    private static <T> ToonCallback<T> toCallback(final ToonModelListener<T> modelListener) {
        return new ToonCallback<T>() {
            @Override
            public void onSuccess(MetaBean meta, T data) {
                if (modelListener == null) {
                    return;
                }
                // Meta code 0 with data reaches onSuccess. Code 3 calls onFail(3). A null meta
                // calls onFail(-1).
                if (meta != null && meta.getCode() == 0) {
                    modelListener.onSuccess(meta, data);
                } else {
                    modelListener.onFail(meta == null ? -1 : meta.getCode());
                }
            }

            @Override
            public void onFail(int code) {
                if (modelListener != null) {
                    modelListener.onFail(code);
                }
            }
        };
    }

    public void openCardLocationActivity(Activity activity, String lbsStatus, String locationDetail, int requestCode) {
        noScreen("card location");
    }

    /**
     * 名片预览；以 Application 打开时在新任务中打开
     */
    public void openCardPreviewActivity(Application context, String feedId) {
        // The cast selects the Context overload, which adds FLAG_ACTIVITY_NEW_TASK because an
        // Application is not an Activity. Without the cast, this method would call itself.
        openCardPreviewActivity((Context) context, feedId);
    }

    /**
     * 名片设置（删除名片）：带上缓存的名片，没有缓存时只带 feedId
     */
    public void openCardSettingActivity(Activity activity, String feedId, int requestCode) {
        // This reads only the local card_info cache; no network call is made here.
        TNPGetListCardResult card = CardInfoDBMgr.getInstance().getData1(feedId);
        if (card == null) {
            // A stub card holding only the feedId still lets the setting page delete by feedId.
            card = new TNPGetListCardResult();
            card.setFeedId(feedId);
        }
        // When a delete succeeds, CardOtherSettingPresenter returns RESULT_OK to this activity's
        // onActivityResult(requestCode).
        activity.startActivityForResult(new Intent(activity, CardOtherSettingActivity.class).putExtra("data", card), requestCode);
    }

    public void updateLocation(String feedIds, String latilongitude, ToonModelListener<Object> modelListener) {
        throw notBuilt();
    }

    /**
     * 设置名片头像或背景图片的页面，结果回到 activity 的 onActivityResult(requestCode)
     */
    @Override
    public void openSettingImage(Activity activity, SettingImageBean bean, int requestCode) {
        Intent intent = new Intent(activity, SettingImageActivity.class);
        intent.putExtra(SettingImageActivity.SETTING_IMAGE, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 在名片服务更新名片的头像或背景（名片服务的 updateCard），成功后本地的 feed 与名片缓存随之更新
     */
    public void updateCard(final TNPUpdateCardInput form, final ToonModelListener<Object> modelListener) {
        // toCallback filters first, so this inner onSuccess runs only for meta code 0. Its onFail
        // receives both non-zero meta codes and request failures.
        TNPCardService.updateCard(form, toCallback(new ToonModelListener<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                // Both local copies are read before anything changes. Either may be missing, and a
                // missing copy is skipped.
                TNPGetListCardResult card = CardInfoDBMgr.getInstance().getData1(form.getFeedId());
                TNPFeed feed = FeedProvider.getInstance().getFeedById(form.getFeedId());
                // An empty avatarId leaves both copies alone. The feed is saved at once; the card
                // is saved once below, after the background has also been applied.
                if (!TextUtils.isEmpty(form.getAvatarId())) {
                    if (card != null) {
                        card.setAvatarId(form.getAvatarId());
                    }
                    if (feed != null) {
                        feed.setAvatarId(form.getAvatarId());
                        FeedProvider.getInstance().addOrUpdateFeed(feed);
                    }
                }
                // An input with only backgroundId updates the cached card and leaves the feed
                // untouched, since only the avatar is copied to the feed.
                if (card != null && !TextUtils.isEmpty(form.getBackgroundId())) {
                    card.setBackgroundId(form.getBackgroundId());
                }
                if (card != null) {
                    // The null arguments keep the cached apps, recommends, trends and staff apps
                    // as they are.
                    CardInfoDBMgr.getInstance().insertOrUpdate(form.getFeedId(), card, null, null, null, null);
                }
                // The caller hears of success only after the local writes have run.
                if (modelListener != null) {
                    modelListener.onSuccess(meta, data);
                }
            }

            @Override
            public void onFail(int code) {
                if (modelListener != null) {
                    modelListener.onFail(code);
                }
            }
        }));
    }

    public void openCardBasicInfoActivity(Activity activity, String feedId, int requestCode) {
        noScreen("card basic info");
    }

    /**
     * 我的一张名片的缓存行（CardInfo），没有时为 null
     */
    public Object getMyCardInfoCache(String feedId) {
        // Typed as Object, the result is a CardInfo or null. A query error also gives null.
        return CardInfoDBMgr.getInstance().getCardInfo(feedId);
    }

    public void insertOrUpdateMyCardInfoCache(CardInfo cardInfo) {
        // This replaces the whole cached row, unlike the part-wise insertOrUpdate that updateCard
        // uses.
        CardInfoDBMgr.getInstance().insertOrUpdate(cardInfo);
    }

    /**
     * 打开创建名片；enterType 交给页面（"0" 时建好后由页面打开主界面）
     */
    public void openCreateCard(Activity activity, String enterType) {
        Intent intent = new Intent(activity, CreateCardActivity.class);
        intent.putExtra(CreateCardActivity.ENTER_TYPE, enterType);
        activity.startActivity(intent);
    }

    /**
     * 再创建一张名片；建好后由创建页打开主界面的工作台（enterType 为空）
     */
    public void openAgainNewCreateCard(Activity activity, String sceneId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateCardActivity.class), requestCode);
    }

    public void openNewCreateCard(Activity activity) {
        activity.startActivity(new Intent(activity, CreateCardActivity.class));
    }

    /**
     * 名片关系页（交换名片、加入群组）；以 Application 打开，在新任务中
     */
    public void openRelationOfCard(Application context, RelationOfCardBean bean) {
        // An Application context takes the new-task branch below, so the 0 request code is never
        // used.
        openRelationOfCardWithSetResult(context, bean, 0);
    }

    @Override
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean) {
        // Request code 0 is still non-negative, so the calling Activity gets onActivityResult(0)
        // when the page closes.
        openRelationOfCardWithSetResult(activity, bean, 0);
    }

    @Override
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean, int requestCode) {
        openRelationOfCardWithSetResult(activity, bean, requestCode);
    }

    /**
     * 名片关系页；从页面打开时结果回到它的 onActivityResult(requestCode)
     */
    public void openRelationOfCardWithSetResult(Context context, RelationOfCardBean bean, int requestCode) {
        Intent intent = new Intent(context, RelationOfCardActivity.class).putExtra(RelationOfCardActivity.BEAN, bean);
        // Only an Activity can receive a result. Any other context has no task of its own and
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage, String showCardType, int requestCode, String[] excludeCards) {
        throw notBuilt();
    }

    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scannMessage, String showCardType, int requestCode, int enterAnim, int exitAnim, int outEnterAnim, int outExitAnim, int nextOutEnterAnim, int nextOutExitAnim, String textContext, String rightButText, String[] excludeCards) {
        throw notBuilt();
    }

    public void openChooseMyCardActivity(Application context, String feedId, int enterType, String[] excludeCards) {
        noScreen("choose my card");
    }

    public void openCardsListPanel(Activity activity, View view, String feedId, VPromise promise, boolean isShowCorner, boolean isNoAll, boolean isAddCreate, String currentType, Map<String, Long> showSpotMap) {
        throw notBuilt();
    }

    public void openCardsListPanel(Activity activity, View view, CardListPanelParamBean cardListPanelParamBean, VPromise promise) {
        throw notBuilt();
    }

    public void openChangeCard(Context context, String feedId, int enterAnim, int exitAnim) {
        noScreen("change card");
    }

    public Object checkRecommendStatus(String feedId, String recommendFeedId) {
        throw notBuilt();
    }

    /**
     * 从名片服务取名片的头像、背景、标题与副标题
     */
    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(String feedId) {
        // Each call makes a new CardModel. CardModel holds only constants, so nothing is shared
        // between calls.
        return new CardModel().getListCard(feedId);
    }

    /**
     * 从名片服务取多张名片的信息
     */
    public Object getListCard(List<String> feedIds) {
        // ["a", "b"] becomes "a,b", the comma-joined form getListCard sends. An empty list sends
        // an empty string. The Object is really an Observable of card results.
        return new CardModel().getListCard(TextUtils.join(",", feedIds));
    }

    public void getFeedIdByCardNo(String cardNo, ToonModelListener<String> modelListener) {
        throw notBuilt();
    }

    public Object getCardPerfectDegree(String feedId) {
        throw notBuilt();
    }

    public Object getListRelationItem(VPromise promise, String version) {
        throw notBuilt();
    }

    public Object getUnEncryTable() {
        throw notBuilt();
    }

    public Object getEncryTable() {
        throw notBuilt();
    }

    public Object getCardScoreInfo(String feedId, String userId) {
        throw notBuilt();
    }

    public Object getPercentInfo(String feedId, String userId) {
        throw notBuilt();
    }

    public Object getMultipleCardLevel(String feedIds) {
        throw notBuilt();
    }

    public void addCardIntegral(List<?> data) {
        throw notBuilt();
    }

    public Object getCardScore(String feedId) {
        throw notBuilt();
    }

    public void openCardLevelActivity(Activity activity, String feedId, int requestCode) {
        noScreen("card level");
    }

    /**
     * 我的二维码（我的名片列表）；不是从页面打开时在新任务中
     */
    public void openMyQRCodeCard(Context context) {
        Intent intent = new Intent(context, QRCodeOfMineActivity.class);
        // Only an Activity context can start the screen in its own task; any other context gets
        // the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动的任务：我的员工名片所属公司的名称（组织服务：员工名片的 comId，再取公司），记入我的名片；
     * 结束时以路由方法名报告
     */
    public void loadOrgNameByStaff(VPromise promise) {
        // Each staff card's staff record is fetched, then its company. Only the feedId and the
        // company name are kept, and the whole batch is written at once.
        final IComProvider comProvider = PublicProviderUtils.getProvider(IComProvider.class);
        List<String> staffFeedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("1");
        // With no company provider or no staff cards, the task still reports success so it ends.
        if (comProvider == null || staffFeedIds.isEmpty()) {
            BackgroundTaskManager.getInstance().notification("loadOrgNameByStaff", true);
            return;
        }
        // concatMap runs the staff cards one after another. toList waits for all of them, so a
        // single failed lookup fails the batch and nothing is saved.
        Observable.from(staffFeedIds).concatMap(new Func1<String, Observable<TNPCardFeed>>() {
            @Override
            public Observable<TNPCardFeed> call(final String feedId) {
                TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
                input.setFeedIdStr(feedId);
                return comProvider.getListStaffCard(input).concatMap(new Func1<StaffCardEntity, Observable<CompanyOutput>>() {
                    @Override
                    public Observable<CompanyOutput> call(StaffCardEntity staffCard) {
                        CompanyInput company = new CompanyInput();
                        company.setComId(String.valueOf(staffCard.getComId()));
                        return comProvider.getCompanyInfoByComId_User(company);
                    }
                }).map(new Func1<CompanyOutput, TNPCardFeed>() {
                    @Override
                    public TNPCardFeed call(CompanyOutput company) {
                        // A partial feed holding only feedId and orgName; updateToonCardFeeds
                        // receives these partial records.
                        TNPCardFeed card = new TNPCardFeed();
                        card.setFeedId(feedId);
                        card.setOrgName(company.getComName());
                        return card;
                    }
                });
            }
        }).toList().subscribeOn(Schedulers.io()).subscribe(new Observer<List<TNPCardFeed>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any error reports false, so the task is still reported as finished.
                BackgroundTaskManager.getInstance().notification("loadOrgNameByStaff", false);
            }

            @Override
            public void onNext(List<TNPCardFeed> cards) {
                // The names are saved before success is reported, so anything reacting to the
                // notice finds them stored.
                FeedCardProvider.getInstance().updateToonCardFeeds(cards);
                BackgroundTaskManager.getInstance().notification("loadOrgNameByStaff", true);
            }
        });
    }

    /**
     * 启动的任务：没有类说明组织沟通状态的同步，只报告任务完成
     */
    public void incrementOrgCommunicateStatus(VPromise promise) {
        BackgroundTaskManager.getInstance().notification("incrementOrgCommunicateStatus", true);
    }

    public void addOrUpdateCardInfoCache(String feedId, TNPGetListSceneCardResult cardResult, List<TNPGetListRegisterAppOutput> apps, TNPToonAppListOutput recommends, GetTrendsStatusBean trends, StaffCardEntity staffCardEntity, OrgCardEntity orgCardEntity) {
        throw notBuilt();
    }

    public void openCardMoreSceneActivity(Activity activity, String sceneId) {
        // Forwards to OpenCardAssist, which only logs.
        new OpenCardAssist().openCardMoreSceneActivity(activity, sceneId);
    }

    /**
     * 启动的任务：没有类说明名片场景的列表，只报告任务完成
     */
    public void loadSceneList(VPromise promise) {
        BackgroundTaskManager.getInstance().notification("loadSceneList", true);
    }

    /**
     * 启动的任务：没有类说明名片字段配置，只报告任务完成
     */
    public void loadListVCardConfig(VPromise promise) {
        BackgroundTaskManager.getInstance().notification("loadListVCardConfig", true);
    }

    /**
     * 启动的任务：没有类说明场景关系，只报告任务完成
     */
    public void loadListSceneRelation(VPromise promise) {
        BackgroundTaskManager.getInstance().notification("loadListSceneRelation", true);
    }

    public Object getSenceInfo(int maxSize) {
        throw notBuilt();
    }

    public Object getSceneInfoById(String sceneId) {
        throw notBuilt();
    }

    /**
     * 名片服务上一张名片的交换方式（Observable<TNPGetListSceneCardResult>）
     */
    public Object getListCardNew(String feedId) {
        return new CardModel().getListCardNew(feedId);
    }

    public Object getVCardInfo(List<?> vCardValues, String sceneId, String type) {
        throw notBuilt();
    }

    public Object getVCardInfoRx(List<?> vCardValues, String sceneId, String type) {
        throw notBuilt();
    }

    public Object getOrgCommunicateStatus(String feedId) {
        throw notBuilt();
    }

    public Object getOrgCommunicateStatusList(List<String> feedIds) {
        throw notBuilt();
    }

    /**
     * 名片关系页，打开后告诉调用方
     */
    public void openRelationOfCardJudge(Application context, RelationOfCardBean bean, VPromise promise) {
        // The promise resolves with true as soon as the Intent is started; what the user does on
        // the page is not reported. A null promise is allowed.
        openRelationOfCard(context, bean);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @Override
    public void openCardSettingActivity(Activity activity, String feedId, TNPFeed feed, int requestCode) {
        // feed is not passed on; the setting page gets the cached card for feedId instead.
        openCardSettingActivity(activity, feedId, requestCode);
    }

    @Override
    public void openCardPreviewActivity(Context context, String feedId) {
        Intent intent = new Intent(context, CardPreviewActivity.class);
        intent.putExtra("feedId", feedId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openAgainCreateCard(Activity activity) {
        // This is the same as openNewCreateCard: a plain start with no enterType and no result.
        openNewCreateCard(activity);
    }
}
