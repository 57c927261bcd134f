/*
 * Runs the app's five-tab main screen and the start-up work that goes with it. onCreate builds the
 * presenter, watches the address book, and calls initMain. initMain asks for permissions,
 * subscribes to the event bus and broadcasts, and starts background set-up whose results come back
 * to the UI thread. Unread counts and indicator events arrive through the subscriptions and
 * receivers, and each one ends in a badge update on a TabSwitch. On every resume, refreshStyle
 * picks custom or theme tab texts and icons on a worker thread and paints them on the UI thread.
 * The static latLong is written by the presenter and read when tab switches are logged; onDestroy
 * undoes each registration.
 */
package com.syvero.toon.business.main.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.toon.business.contact.contract.OnRefreshContactTabListener;
import com.syvero.contact.view.ContactMainNewFragment;
import com.syvero.face.configs.FaceConfig;
import com.syvero.forum.utils.SharePanelBuilder;
import com.syvero.homepage.business.homepage.view.NewHomePageFragment;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.network.common.RouterManager;
import com.syvero.network.utils.AppInfoUtil;
import com.syvero.toon.R;
import com.syvero.toon.bean.rxevent.ResetContactsMonitorEvent;
import com.syvero.toon.business.found.DCDYFoundFragment;
import com.syvero.toon.business.homepageround.view.EducationHomePageRoundFragment;
import com.syvero.toon.business.main.contract.MainFunctionContract;
import com.syvero.toon.business.main.presenter.BottomTabResHelper;
import com.syvero.toon.business.main.presenter.MainFunctionPresenter;
import com.syvero.toon.business.main.receiver.ToonBusinessReceiver;
import com.syvero.toon.business.workbench.view.DCWorkBenchHomeFragment;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.base.BaseSwitchActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.base.ToonNetChangeReceiver;
import com.syvero.toon.common.interfaces.OnRefreshCornerListener;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.rxevent.RefreshMSGEvent;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.common.utils.skin.SkinResourcesManager;
import com.syvero.toon.common.utils.skin.SkinResouresLoad;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.configs.datalogger.bean.DiscoverDataLoggerBean;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.chat.ipanel.ExtensibleMessageInputBean;
import com.syvero.toon.message.chat.utils.MessageInputExtensibleUtils;
import com.syvero.toon.message.notification.fragment.BusinessNoticeFragment;
import com.syvero.toon.mwap.TNBMwapManager;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.login.service.ScheduledTask;
import com.syvero.trends.listener.OnRefreshTrendsTabListener;
import com.syvero.trends.util.TrendsRegisterIMLoginBroadcastReceiver;
import com.syvero.user.common.dao.DesktopResService;
import com.syvero.user.common.tnp.DesktopResBean;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.UserSharePreferenceUtils;
import com.syvero.user.skin.model.SkinModel;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the presenter's view. Tab indices 0 to 4 follow the order in which initFragment adds the
 * TabSwitch objects.
 */
public class MainFunctionActivity extends BaseSwitchActivity implements OnRefreshContactTabListener, OnRefreshTrendsTabListener, MainFunctionContract.View
        , OnRefreshCornerListener {
    //设置tab数量
    public static final int TAB_COUNT = 5;
    private static final String TAG = MainFunctionActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. setLocation writes it and the index-3 branch of
     * switchFragmentChanged reads it, and that branch needs exactly two comma-separated parts. The
     * default "0.0" splits into a single part, so the fixed fallback coordinates are logged until
     * a real location arrives.
     */
    public static String latLong = "0.0";
    /**
     * Assigned in initFragment. tabTrend holds the contacts fragment at index 1 and tabMain holds
     * the home fragment at index 2, so go by the fragment class rather than the field name.
     */
    public TabSwitch tabNotification;
    public TabSwitch tabTrend;
    public TabSwitch tabMain;
    public TabSwitch tabDiscovery;
    public TabSwitch tabMy;
    private MainFunctionContract.Presenter mPresenter;
    private FriendReceiver mReceiver;
    private RelationShipReceiver relationShipReceiver;
    private ScheduleTaskReceiver scheduleTaskReceiver;
    private ToonNetChangeReceiver toonNetChangeReceiver;
    private ToonBusinessReceiver mBusinessReceiver;
    private CompositeSubscription mSubscriptions;
    /**
     * Created lazily by ensureTabResHelper. refreshStyle and the background task in initMain
     * dereference it without a null check, so they depend on initFragment having run first.
     */
    private BottomTabResHelper tabResHelper; //底部tab自定义资源webp分析工具类
    private TrendsRegisterIMLoginBroadcastReceiver trendsRegisterIMLoginBroadcastReceiver;

    /**
     * Set once the permission dialog has been shown, which keeps onPermissionDenied from opening
     * it a second time in this activity instance.
     */
    private boolean hasDialog = false;
    /**
     * Never changed in this class. It gates the index-2 tab updates in showTabRes and the trends
     * broadcast registration.
     */
    private boolean hasTrends = true;

    /**
     * Created while the activity is being constructed, so the runnable posted in onCreate runs on
     * that same thread.
     */
    Handler handler = new Handler();

    //通讯录变化时更新通讯录
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The permission is checked again on every change, so a revoked READ_CONTACTS stops
            // the address-book sync without unregistering the observer.
            if (hasPermission(Manifest.permission.READ_CONTACTS)) {
                mPresenter.updateAddressBook();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initMain, because registerReceiver adds each bus subscription to it.
        mSubscriptions = new CompositeSubscription();
        mPresenter = new MainFunctionPresenter(this);
        // The presenter actually used is the object returned for MainFunctionPresenter. The cast
        // requires that object to implement the contract's Presenter.
        mPresenter = (MainFunctionContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(MainFunctionPresenter.class, MainFunctionActivity.this);
        // Runs after mPresenter is set because it may call updateAddressBook. It does nothing
        // unless READ_CONTACTS is already held.
        OperationAddressbook();
        initMain();
        // A negative count tells refreshNotifyCorner to fetch the session unread total from the
        // message provider instead of using the argument.
        refreshNotifyCorner(-1);
        //清除分享页面是否显示动态页面
        SharePanelBuilder.getInstance().setShareTrends(false);
        // Both calls run 500 ms later through handler, so the panel list and the notice
        // configuration are written after onCreate has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMessageInputPanelControlBar();
                registerMessageConfig();
            }
        },500);
    }

    /**
     * 重写保存数据方法
     **/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        clearFragmentManagerInsideFragments(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void clearFragmentManagerInsideFragments(Activity activity) {
        // Only a FragmentActivity has a support FragmentManager; any other activity passed in is
        // ignored.
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            List<android.support.v4.app.Fragment> list = fm.getFragments();
            if (null != list) {
                list.size();
            }
            if (null != list && list.isEmpty()) {
                for (android.support.v4.app.Fragment f : list) {
                    fm.beginTransaction().remove(f).commit();
                }
            }
        }
    }

    /**
     * 初始化输入控制面板功能栏
     **/
    private void initMessageInputPanelControlBar() {
        // Four parallel arrays are read at the same index i. The loop is bounded by panelTitles,
        // so a shorter sibling array would throw ArrayIndexOutOfBoundsException.
        List<ExtensibleMessageInputBean> extensibleMessageInputDataList = new ArrayList<>();
        String[] panelTitles = new String[]{"推荐", "位置", "文件", "收藏", "常用信息", "常用地址"};
        String[] panelImageNames = new String[]{"panel_normol_card","panel_normol_location","panel_normol_file","panel_normol_collect","panel_normal_info","panel_normal_address"};
        String[] panelImageNamesAfterTap = new String[]{"panel_press_card","panel_press_location","panel_press_file","panel_press_collect","panel_press_info","panel_press_address"};
        String[] panelTypes = new String[]{"名片","位置","文件","收藏","常用信息","常用地址"};
        for (int i = 0; i < panelTitles.length; i++) {
            ExtensibleMessageInputBean extensibleMessageInputBean = new ExtensibleMessageInputBean();
            extensibleMessageInputBean.setTitle(panelTitles[i]);
            extensibleMessageInputBean.setNormal(panelImageNames[i]);
            extensibleMessageInputBean.setHighlight(panelImageNamesAfterTap[i]);
            extensibleMessageInputBean.setTypeName(panelTypes[i]);
            extensibleMessageInputDataList.add(extensibleMessageInputBean);
        }
        // The six beans are serialised once, and the same JSON is stored under both values of the
        // boolean flag.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(extensibleMessageInputDataList);
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(true, jsonStr);
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(false, jsonStr);
    }

    private void registerMessageConfig() {
        // JSON array of three entries. Each pairs a catalogId and its subCatalogId list with the
        // newFriend broadcast action, which is the action ToonBusinessReceiver is registered for
        // in registerReceiver.
        String data = "[{\"catalogId\":82,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}," +
                "{\"catalogId\":113,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}," +
                "{\"catalogId\":114,\"subCatalogId\":[3,4],\"broadcast\":\"syvero.intent.action.newFriend\"}]";
        HashMap<String,Object> map = new HashMap<>();
        map.put("data",data);
        // The message provider receives the JSON string under the key "data".
        AndroidRouter.open("toon", "messageProvider", "/putNoticeProcessData",map).call();
    }

    @Override
    public int setInitIndex() {
        // Index 2 is the tab that initFragment builds with EducationHomePageRoundFragment.
        return 2;
    }

    @Override
    protected void initTabView() {
        super.initTabView();
        // Runs after the base class has set up the tab bar, so this colour replaces any background
        // it applied.
        mSwitchLayout.setBackgroundColor(getResources().getColor(R.color.c20));
    }

    @Override
    public void setCustomViewPagerMarginBottom() {
    }

    private void ensureTabResHelper() {
        if (null == tabResHelper) {
            tabResHelper = new BottomTabResHelper();
        }
    }


    @Override
    public void initFragment(List<TabSwitch> mTabSwitch) {

        String[] texts = new String[TAB_COUNT];
        Drawable[] icons = null;

        ensureTabResHelper();

        boolean isDefaultTheme = BottomTabResHelper.isDefaultTheme();
        // Only the value 0 enables the custom resources. Any other value takes the else branch and
        // resets both usage flags.
        int isTimeValid = tabResHelper.isInValidTime();

        if (isDefaultTheme && isTimeValid == 0) { //关键icon时间有效，可以使用新版本的
            // When this branch is skipped, every texts entry is null, and each TabSwitch gets only
            // its string resource id plus a null text.
            tabResHelper.getTabTexts(texts);

            // Icons are replaced as a whole set. If any custom icon is invalid, all five fall back
            // to the theme selectors below.
            if (tabResHelper.isIconsValid()) { //icon必须全部有效
                icons = new Drawable[TAB_COUNT];
                tabResHelper.getTabIcons(icons);
            }

            // refreshStyle reads these two flags to decide whether to repaint or return early.
            tabResHelper.isUsing = true;  //真在使用
            tabResHelper.isUsed = true;  //已经被使用了
        } else {  //关键icon时间过期了，需要恢复默认
            tabResHelper.isUsing = false;
            tabResHelper.isUsed = false;
        }


        // Order must match the tab indices: notification, contacts, home, discovery, my.
        if (null == icons) {
            icons = new Drawable[]{
                    ThemeUtil.getDrawableSelector("main_app_notification_blue", "main_app_notification_gray"),
                    ThemeUtil.getDrawableSelector("main_app_contact_blue", "main_app_contact_gray"),
                    ThemeUtil.getDrawableSelector("main_app_serve_blue", "main_app_serve_gray"),
                    ThemeUtil.getDrawableSelector("main_app_social_blue", "main_app_social_gray"),
                    ThemeUtil.getDrawableSelector("main_app_my_blue", "main_app_my_gray"),
            };
        }

        // Arguments are the label resource id, the optional custom text, the icon, the tab index
        // and the fragment class. Dragging the badge bubble clears every unread message through
        // the router and records a tracking event.
        tabNotification = new TabSwitch(R.string.main_app_notification, texts[0], icons[0], 0, BusinessNoticeFragment.class);
        tabNotification.setDragBubbleViewListener(new DragBubbleView.DragBubbleViewListener() {
            @Override
            public void dragBubble() {
                // 清除所有的未读消息
                AndroidRouter.open("toon", "messageProvider", "/clearAllUnRead").call();
                SensorsDataUtils.track("MmessageTabbarBubble");
            }
        });
        mTabSwitch.add(tabNotification);


        tabTrend = new TabSwitch(R.string.main_app_address, texts[1], icons[1], 1, ContactMainNewFragment.class);
        mTabSwitch.add(tabTrend);

        tabMain = new TabSwitch(R.string.main_app_home, texts[2], icons[2], 2, EducationHomePageRoundFragment.class);
        mTabSwitch.add(tabMain);

        tabDiscovery = new TabSwitch(R.string.main_app_discovery, texts[3], icons[3], 3, DCDYFoundFragment.class);
        mTabSwitch.add(tabDiscovery);


        tabMy = new TabSwitch(R.string.main_app_my, texts[4], icons[4], 4, DCWorkBenchHomeFragment.class);
        mTabSwitch.add(tabMy);
    }

    //顺序有要求: texts, colors, icons等的顺序需要保持相同
    protected void refreshStyle() {

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                Drawable[] icons = null;
                String texts[] = null;

                if (tabResHelper.isUsed
                        && BottomTabResHelper.isDefaultTheme() && (tabResHelper.isInValidTime() == 0 || tabResHelper.isUsing)) {  //大部分情况都是icon不使用

                    // The early return only skips the repaint. reFreshTabSize and
                    // reFreshContactTab still run, because they sit outside the runnable.
                    if (tabResHelper.isUsing) return;

                    texts = new String[TAB_COUNT];
                    // Each key asks the helper for one tab's custom text. A null result falls back
                    // to that tab's string resource, so a partial set mixes custom and default
                    // labels.
                    String temp = tabResHelper.getTabText("m49");

                    if (null == temp) {
                        temp = getString(R.string.main_app_notification);
                    }

                    texts[0] = temp;


                    temp = tabResHelper.getTabText("m50");
                    if (null == temp) {
                        temp = getString(R.string.main_app_address);
                    }
                    texts[1] = temp;

                    temp = tabResHelper.getTabText("m10001");
                    if (null == temp) {
                        temp = getString(R.string.main_app_home);
                    }
                    texts[2] = temp;


                    temp = tabResHelper.getTabText("m52");
                    if (null == temp) {
                        temp = getString(R.string.main_app_discovery);
                    }
                    texts[3] = temp;


                    temp = tabResHelper.getTabText("m53");
                    if (null == temp) {
                        temp = getString(R.string.main_app_my);
                    }
                    texts[4] = temp;



                    // As in initFragment, the icons are only swapped when the whole set is valid.
                    if (tabResHelper.isIconsValid()) {
                        icons = new Drawable[TAB_COUNT];
                        tabResHelper.getTabIcons(icons);
                    }


                    tabResHelper.isUsing = true;

                } else {  //走这里, 一定是在恢复的情景
                    tabResHelper.isUsing = false;
                }


                // Reached in the else branch, or when custom texts were not built, and gives the
                // default labels in tab order.
                if (null == texts) {
                    texts = new String[]{
                            getString(R.string.main_app_notification),
                            getString(R.string.main_app_address),
                            getString(R.string.main_app_home),
                            getString(R.string.main_app_discovery),
                            getString(R.string.main_app_my),
                    };
                }

                if (null == icons) {
                    icons = new Drawable[]{
                            ThemeUtil.getDrawableSelector("main_app_notification_blue", "main_app_notification_gray"),
                            ThemeUtil.getDrawableSelector("main_app_contact_blue", "main_app_contact_gray"),
                            ThemeUtil.getDrawableSelector("main_app_serve_blue", "main_app_serve_gray"),
                            ThemeUtil.getDrawableSelector("main_app_social_blue", "main_app_social_gray"),
                            ThemeUtil.getDrawableSelector("main_app_my_blue", "main_app_my_gray"),
                    };
                }


                // The text colour selector comes from the current theme on every call, so a skin
                // change is picked up by the next refreshStyle.
                ColorStateList colorStateList = ThemeUtil.getTabTextSelector();
                showTabRes(icons, texts, colorStateList);
            }

        });
        // 当填充tab的时候，要重新计算，保证适配
        reFreshTabSize();
        reFreshContactTab();
    }

    //处理不同机型下tab的高度问题
    private void reFreshTabSize() {
        // The bar height is the pixel size of 50dp passed through FontConvertUtil under the key
        // "DX5" and rounded to whole pixels.
        RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) mSwitchLayout.getLayoutParams();
        int switchHeight = Math.round(FontConvertUtil.getRealFloatValue("DX5", ScreenUtil.dp2px(50)));
        switchParams.height = switchHeight;
        mSwitchLayout.setLayoutParams(switchParams);

        View lineView = mRelativeLayout.findViewById(R.id.ll_activity_fragment_switch_shadow);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        // Keeps the shadow line directly above the tab bar and aligned to the bottom of the
        // fragment container, with no extra margin.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_activity_fragment_switch);
        params.addRule(RelativeLayout.ABOVE, R.id.ll_activity_fragment_switch);
        params.bottomMargin = 0;
        lineView.setLayoutParams(params);

        changeTabImageSize(tabNotification.getIconImageView());
        changeTabImageSize(tabTrend.getIconImageView());
        changeTabImageSize(tabMain.getIconImageView());
        changeTabImageSize(tabDiscovery.getIconImageView());
        changeTabImageSize(tabMy.getIconImageView());

        changeTabTextSize(tabNotification.getIconTextView());
        changeTabTextSize(tabTrend.getIconTextView());
        changeTabTextSize(tabMain.getIconTextView());
        changeTabTextSize(tabDiscovery.getIconTextView());
        changeTabTextSize(tabMy.getIconTextView());
    }

    private void changeTabImageSize(ImageView tabImage) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabImage.getLayoutParams();
        // Icons are kept square. The same scaled size of the pixel value for 28dp is used as both
        // width and height.
        int heightDimen = Math.round(FontConvertUtil.getRealFloatValue("DX5", ScreenUtil.dp2px(28)));
        params.height = heightDimen;
        params.width = heightDimen;
        tabImage.setLayoutParams(params);
    }

    private void changeTabTextSize(final TextView tabText) {
        // The scaled size is rounded to whole dip. If the conversion returns 10.6, the text is set
        // to 11 dip.
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.round(FontConvertUtil.getRealFloatValue("DX5", 10f)));
    }

    /**
     * Both arrays must hold at least five entries. The index-2 entries are applied only while
     * hasTrends is true, so they are ignored when it is false.
     */
    private void showTabRes(final Drawable[] icons, final String[] texts, final ColorStateList colorStateList) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                tabNotification.getIconImageView().setImageDrawable(icons[0]);
                tabTrend.getIconImageView().setImageDrawable(icons[1]);
                if (hasTrends) {
                    tabMain.getIconImageView().setImageDrawable(icons[2]);
                }
                tabDiscovery.getIconImageView().setImageDrawable(icons[3]);
                tabMy.getIconImageView().setImageDrawable(icons[4]);


                tabNotification.getIconTextView().setTextColor(colorStateList);
                tabTrend.getIconTextView().setTextColor(colorStateList);
                if (hasTrends) {
                    tabMain.getIconTextView().setTextColor(colorStateList);
                }
                tabDiscovery.getIconTextView().setTextColor(colorStateList);
                tabMy.getIconTextView().setTextColor(colorStateList);


                tabNotification.getIconTextView().setText(texts[0]);
                tabTrend.getIconTextView().setText(texts[1]);
                if (hasTrends) {
                    tabMain.getIconTextView().setText(texts[2]);
                }
                tabDiscovery.getIconTextView().setText(texts[3]);
                tabMy.getIconTextView().setText(texts[4]);

            }
        });
    }

    @Override
    public void initMain() {
        AndroidRouter.open("toon", "messageProvider", "/registerActivityListener").call();

        permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
        };
        //小于23的直接请求
        if (Build.VERSION.SDK_INT <= 22) {
            requestPermissions(permissions);
        }
        registerReceiver();
        // Location, the logger, the mobile web set-up, skin loading and the default desktop insert
        // all run off the UI thread. The version check and intent parsing are posted back to it.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.location();
                mPresenter.setIsEnterInputPhonenumber();
                initLogger();
                mPresenter.initMwap();
                mPresenter.updateData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.checkVersion(false);
                            mPresenter.parseIntentUrl(getIntent());
                            mPresenter.parseIntentFromChatPush(getIntent());
                        }
                        // 无卡片时打开创建卡片
                        boolean isCardExistByTypes = (boolean) AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue();
                        if (!isCardExistByTypes) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("activity", getContext());
                            params.put("enterType", "0");
                            AndroidRouter.open("toon", "cardProvider", "/openCreateCard", params).call();
                        }
                    }
                });

                //切换皮肤的相关资源准备
                initSkinResources();
                //如果收藏中没有皮肤资源的话，添加默认皮肤资源到收藏中
                createDefaultDesktop();

                // If the ".nomedia" marker is missing inside the emoji directory, every file under
                // that directory is deleted.
                File file = new File(FaceConfig.EMOJI_ZIP_PATH + File.separator + ".nomedia");
                if (!file.exists()) {
                    FileUtils.deleteAllFiles(FaceConfig.EMOJI_ZIP_PATH);
                }

                // When the router is already ready, the autoLogin schedule and the tab resource
                // preparation start at once. Otherwise both wait for the listener's onSuccess, and
                // a failure is only logged.
                if (RouterManager.Status.Ok == RouterManager.getStatus()) {
                    ToonLog.log_i("Main", "router is success!");
                    ScheduledTask.startScheduled(MainFunctionActivity.this.getContext(), "autoLogin");
                    tabResHelper.prepareTabRes();
                } else {
                    RouterManager.addRouterListener(new RouterManager.RouterPrepareListener() {
                        @Override
                        public void onSuccess() {
                            ToonLog.log_i("Main", "router is success!");
                            ScheduledTask.startScheduled(MainFunctionActivity.this.getContext(), "autoLogin");
                            tabResHelper.prepareTabRes();
                        }

                        @Override
                        public void onFailed() {
                            ToonLog.log_i("Main", "router is failed!");
                        }
                    });
                }
            }
        });
        // Registered on the main thread whatever the router's status. It only starts the autoLogin
        // schedule, while the listener in the background task also prepares tab resources.
        RouterManager.addRouterListener(new RouterManager.RouterPrepareListener() {
            @Override
            public void onSuccess() {
                ScheduledTask.startScheduled(MainFunctionActivity.this.getContext(), "autoLogin");
            }

            @Override
            public void onFailed() {
            }
        });

        mPresenter.upgradeData();
        showRecommendCard();
        mPresenter.getContactUnReadCount();
        // Listens for the newFriend read action. onDestroy unregisters it.
        mReceiver = new FriendReceiver();
        registerReceiver(mReceiver, new IntentFilter("syvero.intent.action.newFriend.read"));
    }


    /**
     * 首次创建卡片时显示推荐卡片
     **/
    private void showRecommendCard() {
        // The flag is read from the launching intent and defaults to false, so the dialog appears
        // only when a caller set it to true.
        boolean isFirstCreateCard = getIntent().getBooleanExtra("isFirstCreateCard", false);
        if (isFirstCreateCard) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity", this);
            AndroidRouter.open("toon", "relationshipProvider", "/showRecommendCardDialog", map).call();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tab bar is made visible again on every resume, except on index 4, where its current
        // visibility is kept.
        if (DEFAULT_INDEX != 4) {
            hideView(false);
        }

        refreshStyle();

        // Opens the login screen whenever getUserAgreement returns true, and the check repeats on
        // every resume.
        checkAgreement();
    }

    private void checkAgreement() {
        if (UserSharePreferenceUtils.getInstance().getUserAgreement()) {
            new OpenLoginAssist().openLoginActivity(getContext(), "", "", "", 0, null, null);
        }
    }

    /**
     * Called on a worker thread from initMain. onDestroy repeats the equipment logging call with
     * "2" in place of "5".
     */
    private void initLogger() {
        TNLLogger.init(AppContextUtils.getAppContext(), SharedPreferencesUtil.getInstance().getUserId(), IPGroupMgr.getInstance().getIPByDomain("da.syswin.com"), ToonMetaData.TOON_APP_TYPE + "");
        TNLLogger.singleEquipLogger(AppContextUtils.getAppContext(), "5", AppInfoUtil.getChannel(), AppInfoUtil.getMacByWifi(AppContextUtils.getAppContext()), "6");

    }

    @Override
    protected void switchFragmentChanged() {
        super.switchFragmentChanged();
        String functionId;
        String bizData = "";
        switch (DEFAULT_INDEX) {
            case 0:
                functionId = "TZ0001";
                SensorsDataUtils.track("HomeMessage");
                break;
            case 1:
                functionId = "DT0001";
                SensorsDataUtils.track("HomeAddressList");
                break;
            case 2:
                functionId = "ZY0001";
                SensorsDataUtils.track("HomeDynamic");
                break;
            case 3:
                functionId = "SJ0000";
                DiscoverDataLoggerBean bean = new DiscoverDataLoggerBean();
                if (!TextUtils.isEmpty(latLong) && latLong.split(",").length == 2) {
                    bean.setLat(latLong.split(",")[0]);
                    bean.setLng(latLong.split(",")[1]);
                } else {
                    bean.setLat("39.995226800475386");
                    bean.setLng("116.45208648915535");
                }
                bizData = new Gson().toJson(bean);
                SensorsDataUtils.track("HomeFind");
                break;
            case 4:
                functionId = "FW0000";
                SensorsDataUtils.track("HomeMy");
                break;
            default:
                functionId = "TZ0001";
                bizData = "";
                break;
        }
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", functionId, null, bizData, "4");
        if (mPresenter != null) {
            // The presenter gets the new index only while it still exists; onDestroy sets it to
            // null.
            mPresenter.guess(DEFAULT_INDEX);
        }
        //神策自动埋点
        SensorsDataUtils.trackViewScreen(mCurrentFragment.getClass().getName());

    }

    /**
     * Every bus subscription goes into mSubscriptions, so onDestroy can cancel them all with one
     * unsubscribe. Broadcast receivers are held in fields for the same reason.
     */
    private void registerReceiver() {
        /**登录后重新监听通讯录**/
        Subscription resetMoniter = RxBus.getInstance().toObservable(ResetContactsMonitorEvent.class).subscribe(new Action1<ResetContactsMonitorEvent>() {
            @Override
            public void call(ResetContactsMonitorEvent intent) {
                // Re-registers the address-book observer after login. It does not check
                // READ_CONTACTS here; the observer checks it on each change.
                getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
            }
        });
        mSubscriptions.add(resetMoniter);

        /**三个通知页面刷新**/
        Subscription msubscription = RxBus.getInstance().toObservable(android.content.Intent.class)
                .filter(new Func1<android.content.Intent, Boolean>() {
                    @Override
                    public Boolean call(android.content.Intent intent) {
                        if (intent != null) {
                            return TextUtils.equals(intent.getAction(), "broadcast_notice_refresh") || TextUtils.equals(intent.getAction(), "broadcast_sycenternotice_refresh");
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(1000).subscribe(new Action1<android.content.Intent>() {
                    @Override
                    public void call(android.content.Intent intent) {
                        String action = "";
                        if (intent != null) {
                            action = intent.getAction();
                        }
                        if (TextUtils.equals(action, "broadcast_sycenternotice_refresh")) {
                            RefreshFrameReceivers(intent);
                        }
                    }
                });
        mSubscriptions.add(msubscription);

        /**显示tab角标**/
        Subscription indicatorRefresh = RxBus.getInstance().toObservable(RefreshIndicatorEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(1000).subscribe(new Action1<RefreshIndicatorEvent>() {
                    @Override
                    public void call(RefreshIndicatorEvent intent) {
                        // Runs on the main thread, so refreshIndicator can touch the tab views
                        // directly.
                        refreshIndicator(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(indicatorRefresh);

        /**显示消息zhu角标**/
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(RefreshMSGEvent.class)
                .filter(new Func1<RefreshMSGEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshMSGEvent intent) {
                        if (intent != null) {
                            return TextUtils.equals(intent.getAction(), "broadcast_bubble_refresh");
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(1000).subscribe(new Action1<RefreshMSGEvent>() {
                    @Override
                    public void call(RefreshMSGEvent intent) {
                        // A null event is treated as zero unread, which clears the badge rather
                        // than triggering the provider lookup used for negative counts.
                        long unReadCount = 0;
                        if (intent != null) {
                            unReadCount = intent.getTotalUnReadCount();
                        }
                        refreshNotifyCorner(unReadCount);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(TAG, Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);


        android.content.IntentFilter iFilter = new android.content.IntentFilter();


        android.content.IntentFilter businessFilter = new android.content.IntentFilter();
        // This is the same action that registerMessageConfig hands to the message provider for its
        // catalog entries.
        businessFilter.addAction("syvero.intent.action.newFriend");
        //  业务的广播
        mBusinessReceiver = new ToonBusinessReceiver();
        registerReceiver(mBusinessReceiver, businessFilter);

        /**ctl service 重启取消**/
        android.content.IntentFilter intentFilter = new android.content.IntentFilter();
        // When every task has finished, ScheduleTaskReceiver stops the scheduled task.
        intentFilter.addAction("broadcast_all_task_finish");
        scheduleTaskReceiver = new ScheduleTaskReceiver();
        registerReceiver(scheduleTaskReceiver, intentFilter);

        //更新人脉圈
        android.content.IntentFilter relationshipFilter = new android.content.IntentFilter();
        relationshipFilter.addAction("broadcast_relationship_refresh");
        relationShipReceiver = new RelationShipReceiver();
        registerReceiver(relationShipReceiver, relationshipFilter);

        //注册动态i那广播
        if (hasTrends) {
            trendsRegisterIMLoginBroadcastReceiver = new TrendsRegisterIMLoginBroadcastReceiver(this);
            trendsRegisterIMLoginBroadcastReceiver.registerBroadcast();
            // Sent through LocalBroadcastManager, so it reaches receivers inside this process
            // only.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new android.content.Intent("broadcast_trends_service_config"));
        }
    }

    @Override
    public void setPresenter(MainFunctionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showViewPagerIndex(int index) {
        switchFragment(index);
    }

    @Override
    public void setLocation(String location) {
        // Writes the static field, so the value is visible to every instance and to later
        // tab-switch logging.
        latLong = location;
    }

    @Override
    public int getTabSize() {
        // Counts what initFragment added, which is TAB_COUNT entries.
        return mTabSwitch.size();
    }

    /**
     * frame 里所有的监听
     *
     * @param intent
     */
    private void RefreshFrameReceivers(android.content.Intent intent) {
        // Only the notification tab's fragment is refreshed, and only if it has already been
        // created.
        if (intent.getAction().equals("broadcast_sycenternotice_refresh")) {
            BaseFragment baseFragment = tabNotification.getTabSwitchFragment();
            if (baseFragment != null) {
                baseFragment.onReFresh();
            }
        }
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // The router value is unboxed to long, so it must be a non-null Long. The new intent is
        // parsed here because getIntent() still returns the one that started the activity.
        refreshNotifyCorner((long) AndroidRouter.open("toon", "messageProvider", "/getSessionUnReadCount").getValue());
        mPresenter.parseIntentFromChatPush(intent);
    }


    /**
     * 按键Back
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down first shows the tab bar again and lets the current fragment consume the
        // event. If the fragment does not consume it, the task moves to the background instead of
        // the activity finishing here.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideView(false);
            boolean res = mCurrentFragment.onBackPress();
            if (res) {
                return res;
            }
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刚启动时把默认的皮肤资源的bean对象放到数据库中
     */
    private void createDefaultDesktop() {
        // Runs only while the per-user flag is set and the resource service returns null for type
        // "3". A non-null but empty list inserts nothing and leaves the flag set, so the check
        // repeats on later starts.
        if (SharedPreferencesUtil.getInstance().isCreateDefaultDesktop(SharedPreferencesUtil.getInstance().getUserId())) {
            DesktopResService service = DesktopResService.getDesktopResService();
            List<DesktopResBean> skins = service.getResByResType("3");
            if (skins == null) {
                SkinModel model = new SkinModel();
                DesktopResBean bean = model.getDefaultResBean("3");
                List<DesktopResBean> list = new ArrayList<>();
                list.add(bean);
                service.addOrUpdateReses(list);
                SharedPreferencesUtil.getInstance().putCreateDefaultDesktop(SharedPreferencesUtil.getInstance().getUserId(), false);
            }
        }
    }

    /**
     * 加载当前皮肤资源
     */
    private void initSkinResources() {
        // Clears both skin caches before loading, so a missing or deleted skin file leaves the
        // default resources. An empty or null local path skips loading entirely.
        SkinResourcesManager.clean();
        SkinResouresLoad.clean();
        DesktopResBean currentSkin = DesktopResService.getDesktopResService().getCurrentRes("3");
        if (currentSkin != null) {
            String localPath = "";
            if (currentSkin.getLocalPath() != null) {
                localPath = currentSkin.getLocalPath();
            }
            File skinfile = new File(localPath);
            if (!TextUtils.isEmpty(localPath) && skinfile.exists()) {
                // 保存MainActivity下次启动时是否需要加载皮肤
                SharedPreferencesUtil.getInstance().setObject("current_skin_local_path", localPath);
                SkinResouresLoad.getInstance(this).loadSkinAsync(localPath, new SkinResouresLoad.LoadSkinCallBack() {
                    @Override
                    public void startLoadSkin() {
                    }

                    @Override
                    public void loadSkinSuccess(Resources resources) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting THEME_STATUS to the current time gives it a new value on
                                // each skin load. The current fragment is then resumed again and
                                // the tabs are restyled.
                                CommonConfig.THEME_STATUS = System.currentTimeMillis() + "";
                                if (mCurrentFragment != null) {
                                    mCurrentFragment.onResume();
                                }
                                refreshStyle();
                            }
                        });
                    }

                    @Override
                    public void loadSkinFail() {
                    }
                });
            }
        }
    }


    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Called again after a grant so the contacts sync and observer start as soon as
        // READ_CONTACTS is granted. Only NewHomePageFragment gets the grant forwarded.
        OperationAddressbook();
        ToonLog.log_d(TAG, " onPermissionGranted ");
        if (mCurrentFragment != null && mCurrentFragment instanceof NewHomePageFragment) {
            mCurrentFragment.onPermissionGranted(permissions);
        }
    }

    private void OperationAddressbook() {
        // The presenter call is null-guarded, but the observer is registered whenever the
        // permission is held.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            if (mPresenter != null) {
                mPresenter.updateAddressBook();
            }
            getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        String[] importantPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };

        // The dialog opens only when the hasPermission check on the three storage and phone
        // permissions fails, and never a second time in this instance.
        if (!hasDialog && !hasPermission(importantPermissions)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("context", this);//Activity（必须）
            map.put("title", getResources().getString(R.string.permission_title));//标题
            map.put("message", getResources().getString(R.string.permission_prompt));//弹框内容
            map.put("btnLeftContent", getResources().getString(R.string.cancel));//左边按钮文字
            map.put("btnRightContent", getResources().getString(R.string.permission_setting));//右边按钮文字
            map.put("isNotCancel", true);
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    // Result 1 opens the system settings screen. Result 2 ends the whole process
                    // with System.exit(0). Any other result just closes the dialog.
                    if (result == 1) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("activity", MainFunctionActivity.this);
                        AndroidRouter.open("toon", "commonProvider", "/openSystemSetting", map).call();
                    } else if (result == 2) {
                        System.exit(0);
                    }
                }
            });
            hasDialog = true;
            hasRequest = false;
        }
        ToonLog.log_d(TAG, " onPermissionDenied ");
        if (mCurrentFragment instanceof NewHomePageFragment) {
            mCurrentFragment.onPermissionDenied(permissions);
        }
    }

    /**
     * Always applied on the UI thread. A negative count is replaced by the provider's session
     * unread total, so -1 triggers a lookup while 7 is shown as 7.
     */
    private void refreshNotifyCorner(final long unReadCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tabNotification.setCornerNum(unReadCount < 0 ? (long) AndroidRouter.open("toon", "messageProvider", "/getSessionUnReadCount").getValue() : unReadCount);
            }
        });
    }


    @Override
    public void onRefreshCorner(long unReadCount) {
        refreshNotifyCorner(unReadCount);
    }

    /**
     * Type 0 updates the notification badge and type 1 calls reFreshContactTab. Any other type is
     * ignored.
     */
    @Override
    protected void onRefreshCorner(int type, long unReadCount) {
        if (type == 0) {
            onRefreshCorner(unReadCount);
        } else if (type == 1) {
            reFreshContactTab();
        }
    }


    /**
     * 蓝点指示器事件通知
     *
     * @param indicatorEvent
     */
    @Override
    public void refreshIndicator(RefreshIndicatorEvent indicatorEvent) {
        if (indicatorEvent != null) {
            int type = indicatorEvent.getFunctionType();
            boolean isShow = indicatorEvent.isShowIndicator();
            String subscriptionType = indicatorEvent.getType();

            TabSwitch tabIndicator = null;
            if (type == 0) {// MessageNotice
                tabIndicator = tabNotification;
            } else if (type == 1) {// Contact
                tabIndicator = null;
            } else if (type == 2) {// Dynamic
                tabIndicator = tabTrend;
            } else if (type == 3) {//Discovery
                tabIndicator = null;
            } else if (type == 4) {//Service
                tabIndicator = tabMy;
            }

            if (tabIndicator != null) {
                // Subscription type "0" toggles the dot only. Any other type hides the dot and
                // shows a count clamped at zero, so -3 shows 0 and 5 shows 5.
                if (TextUtils.equals(subscriptionType, "0")) {// 今日定阅通知
                    tabIndicator.setIndicator(isShow);
                } else {// 万象角标
                    tabIndicator.setIndicator(false);
                    tabIndicator.setCornerNum(indicatorEvent.getCornerCount() < 0 ? 0 : indicatorEvent.getCornerCount());
                }
            }
        }
    }

    /**
     * Empty, so both the type-1 corner refresh and refreshStyle's call do nothing.
     */
    @Override
    public void reFreshContactTab() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the current fragment, which must be non-null at that point.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        ScheduledTask.stopScheduled(this.getContext());
        if (mCurrentFragment != null) {
            mCurrentFragment.onDestroy();
            mCurrentFragment = null;
        }
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
        mSubscriptions = null;
        getContentResolver().unregisterContentObserver(mObserver);
        if (toonNetChangeReceiver != null) {
            unregisterReceiver(toonNetChangeReceiver);
        }
        if (scheduleTaskReceiver != null) {
            unregisterReceiver(scheduleTaskReceiver);
        }
        if (relationShipReceiver != null) {
            unregisterReceiver(relationShipReceiver);
        }
        if (mBusinessReceiver != null) {
            unregisterReceiver(mBusinessReceiver);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (trendsRegisterIMLoginBroadcastReceiver != null) {
            trendsRegisterIMLoginBroadcastReceiver.unRegisterBroadcast();
            trendsRegisterIMLoginBroadcastReceiver = null;
        }
        SharedPreferencesUtil.getInstance().clearSocialAgencyClassify();
        // Sends the same equipment logging call as initLogger, with "2" in place of "5".
        TNLLogger.singleEquipLogger(AppContextUtils.getAppContext(), "2", AppInfoUtil.getChannel(), AppInfoUtil.getMacByWifi(AppContextUtils.getAppContext()), "6");
        SharedPreferencesUtil.getInstance().putIsShowMobileContact(true);
        TNBMwapManager.destoryMwap();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void childViewCanDo(String type, Object params) {
        super.childViewCanDo(type, params);
        try {
            if (TextUtils.equals(type, "hideView")) {
                hideView(Boolean.parseBoolean((String) params));
            } else if (TextUtils.equals(type, "refresh")) {
                refreshNotifyCorner((long) params);
            }
        } catch (ClassCastException e) {
            e.getStackTrace();
        }
    }

    private void hideView(boolean isHide) {
        // Fresh MATCH_PARENT params replace any previous rules on the fragment container, leaving
        // only the bottom margin set here.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (isHide) {
            mSwitchLayout.setVisibility(View.GONE);
            frameParams.bottomMargin = ScreenUtil.getViewHeight(0);
        } else {
            mSwitchLayout.setVisibility(View.VISIBLE);
            // Visible bar: the container keeps a fixed 50dp bottom margin so its content stays
            // clear of the tab bar.
            frameParams.bottomMargin = ScreenUtil.dp2px(50);
        }

        mFrameLayout.setLayoutParams(frameParams);
    }

    @Override
    public void reFreshTrendsTab(boolean isHaveNewData) {
        // Shows or hides the dot on tabTrend, the contacts tab, from the trends listener.
        tabTrend.setIndicator(isHaveNewData);
    }

    //任务全部结束时停止定时任务
    private class ScheduleTaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            ScheduledTask.stopScheduled(context);
        }
    }

    //人脉圈更新时刷新联系人未读数
    private class RelationShipReceiver extends BroadcastReceiver {
        /**
         * Null-checks the presenter because the receiver may fire while the activity is being torn
         * down.
         */
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (mPresenter != null) {
                mPresenter.getContactUnReadCount();
            }
        }
    }

    //新朋友
    private class FriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // No null check here. It depends on onDestroy unregistering this receiver before
            // mPresenter is cleared.
            mPresenter.getContactUnReadCount();
        }
    }

}
