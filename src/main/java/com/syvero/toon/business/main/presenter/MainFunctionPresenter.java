/*
 * Carries out the presenter calls that do real work. It chooses between a full and an incremental
 * address book load, reads the last known location and runs the version check. It turns an
 * indexPage from a link or an extra into a tab switch, and posts the new-friend unread count as a
 * badge event on RxBus. mView is cleared in onDestroyPresenter; showTab and location allow for
 * that, while checkVersion expects a live view.
 */
package com.syvero.toon.business.main.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.main.contract.MainFunctionContract;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshIndicatorEvent;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.notification.provider.IRecentNoticeProvider;
import com.syvero.user.common.util.VersionUpdateUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 主界面的 presenter。通讯录同步、mwap、版本检查、数据升级与猜你喜欢由各自的模块做，这里不做事
 */
public class MainFunctionPresenter implements MainFunctionContract.Presenter {

    /**
     * 新朋友通知的目录
     */
    private static final List<Integer> NEW_FRIEND_CATALOGS = Arrays.asList(82, 113, 114);

    private MainFunctionContract.View mView;

    public MainFunctionPresenter(MainFunctionContract.View view) {
        mView = view;
    }

    /**
     * 首次读入手机通讯录，之后按系统联系人的版本增量更新
     */
    @Override
    public void updateAddressBook() {
        IAddressBookProvider provider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        if (SharedPreferencesUtil.getInstance().isContactsLoaded()) {
            provider.updateAddressBookData();
        } else {
            provider.insertAddressBookData();
        }
    }

    /**
     * 用系统最近一次的位置，没有位置权限或没有位置时不变
     */
    @Override
    public void location() {
        Context context = mView == null ? null : mView.getContext();
        // Only the coarse permission is checked; without a context or that permission, the view
        // keeps whatever location it had.
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Takes the first enabled provider that has a fix, in the order the system lists them,
        // without comparing age or accuracy; the result is sent as latitude and longitude joined
        // by a comma.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                mView.setLocation(location.getLatitude() + "," + location.getLongitude());
                return;
            }
        }
    }

    @Override
    public void setIsEnterInputPhonenumber() {
    }

    @Override
    public void initMwap() {
    }

    @Override
    public void updateData() {
    }

    /**
     * 检查新版本；有新版本时提示更新
     */
    @Override
    public void checkVersion(boolean isManual) {
        // isManual is not read, so the same check runs either way.
        new VersionUpdateUtils().checkVersion(mView.getContext());
    }

    /**
     * 从外部链接打开时，链接里的 indexPage 是要打开的标签
     */
    @Override
    public void parseIntentUrl(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String index = data == null ? null : data.getQueryParameter("indexPage");
        // Only plain digit strings are accepted, so values such as "-1" or "2a" are ignored.
        if (index != null && index.matches("\\d+")) {
            showTab(Integer.parseInt(index));
        }
    }

    /**
     * 从通知栏或其他页面回到主界面时，extra 里的 indexPage 是要打开的标签
     */
    @Override
    public void parseIntentFromChatPush(Intent intent) {
        if (intent != null && intent.hasExtra("indexPage")) {
            // hasExtra was checked, but an extra of that name that is not an int still reads as
            // the default 0.
            showTab(intent.getIntExtra("indexPage", 0));
        }
    }

    @Override
    public void upgradeData() {
    }

    /**
     * 新朋友通知的未读数，发给通讯录标签的角标
     */
    @Override
    public void getContactUnReadCount() {
        IRecentNoticeProvider provider = PublicProviderUtils.getProvider(IRecentNoticeProvider.class);
        if (provider == null) {
            return;
        }
        RefreshIndicatorEvent event = new RefreshIndicatorEvent();
        event.setFunctionType(1);
        event.setType("1");
        // The event is sent even when the count is 0.
        event.setCornerCount(provider.getUnreadCount(NEW_FRIEND_CATALOGS));
        RxBus.getInstance().send(event);
    }

    @Override
    public void guess(int index) {
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    private void showTab(int index) {
        // The bounds come from the view, so an out-of-range index does nothing. Example: with 5
        // tabs, index 4 switches and 5 is ignored.
        if (mView != null && index >= 0 && index < mView.getTabSize()) {
            mView.showViewPagerIndex(index);
        }
    }
}
