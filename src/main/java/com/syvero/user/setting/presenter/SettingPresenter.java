/*
 * Builds the settings list and routes taps by item id to pages, a version check, or a phone dialer
 * for customer service. getListData rebuilds the shared items list with the account, general and
 * about entries. addOrDeleteData then inserts or removes the check-version row according to a
 * stored flag. userQuit logs out through UserProvider and reopens login as a fresh task.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.user.common.provider.UserProvider;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.common.util.VersionUpdateUtils;
import com.syvero.user.login.listener.AccountAndCustomConfigsListener;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.setting.contract.SettingContract;
import com.syvero.user.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import syvero.com.user.R;

/**
 * 设置：条目的 id 决定点击后打开什么（1 检查新版本、5 账号、6 消息通知、7 通用设置、9 关于、
 * 14 联系客服）；退出登录后回到登录页
 */
public class SettingPresenter implements SettingContract.Presenter {

    private static final int ID_CHECK_VERSION = 1;

    protected SettingContract.View mView;
    /**
     * Returned to the caller by reference, so later clears also empty the caller's list.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    private OpenSettingAssist openSettingAssistant;

    public SettingPresenter(IBaseView view) {
        mView = (SettingContract.View) view;
        openSettingAssistant = new OpenSettingAssist();
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        items.clear();
        // The order matters because addOrDeleteData inserts before the last entry; with these
        // three, the check-version row lands between general settings (7) and about (9).
        items.add(createItem(5, mView.getContext().getString(R.string.account_setting)));
        items.add(createItem(7, mView.getContext().getString(R.string.common_setting)));
        items.add(createItem(9, mView.getContext().getString(R.string.user_title_2, CommonConfig.APP_NAME)));
        addOrDeleteData(items);
        return items;
    }

    private TNPUserCommonSettingItem createItem(int id, String name) {
        TNPUserCommonSettingItem item = new TNPUserCommonSettingItem();
        item.setId(id);
        item.setName(name);
        return item;
    }

    /**
     * 版本检查说要显示“检查新版本”时把它加在最后一行之前，否则去掉
     */
    protected void addOrDeleteData(List<TNPUserCommonSettingItem> list) {
        // Existing check-version rows are removed first, so repeated calls never add a duplicate;
        // an iterator is used because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<TNPUserCommonSettingItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == ID_CHECK_VERSION) {
                iterator.remove();
            }
        }
        // Any nonzero stored flag shows the row; zero leaves it removed.
        if (SharedPreferencesUtil.getInstance().getCheckVersion() != 0) {
            TNPUserCommonSettingItem checkVersion = createItem(ID_CHECK_VERSION,
                    mView.getContext().getString(R.string.user_check_version));
            if (!list.isEmpty()) {
                // Copies the last row's height so the inserted row matches its neighbours.
                checkVersion.setItemHeight(list.get(list.size() - 1).getItemHeight());
            }
            // Inserts before the last item: with 3 items it goes to index 2, ahead of the about
            // row; with an empty list, max(-1, 0) puts it at index 0.
            list.add(Math.max(list.size() - 1, 0), checkVersion);
        }
    }

    @Override
    public void onItemClick(TNPUserCommonSettingItem item) {
        final Activity activity = (Activity) mView.getContext();
        switch (item.getId()) {
            case ID_CHECK_VERSION:
                new VersionUpdateUtils().checkVersion(activity);
                break;
            case 5:
                openSettingAssistant.openSafeAccount(activity);
                break;
            case 6:
                openSettingAssistant.openNewMessageSet(activity);
                break;
            case 7:
                openSettingAssistant.openSetUpSetting(activity);
                break;
            case 9:
                openSettingAssistant.openAboutToon(activity);
                break;
            case 14:
                // The customer phone is read from shared preferences only after the config load
                // succeeds. The dialer opens only when a phone is saved, and a failed load does
                // nothing.
                new LoginUtils().getListConfigs(activity, new AccountAndCustomConfigsListener() {
                    @Override
                    public void loadSuccess() {
                        String phone = SharedPreferencesUtil.getInstance().getObject(LoginConfigs.CUSTOM_PHONE, String.class);
                        if (!TextUtils.isEmpty(phone)) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call, so it needs no call permission.
                            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        }
                    }

                    @Override
                    public void loadFail() {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void userQuit() {
        new UserProvider().userQuit();
        // The two flags clear the existing back stack so the login page starts a new task on its
        // own; empty strings, zero and null fill the remaining arguments.
        new OpenLoginAssist().openLoginActivity(mView.getContext(), "", "", "", 0, null,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void onDestroyPresenter() {
        if (items != null) {
            items.clear();
        }
        openSettingAssistant = null;
    }
}
