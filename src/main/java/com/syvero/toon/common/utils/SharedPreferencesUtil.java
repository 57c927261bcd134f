package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 应用级的 SharedPreferences：登录用户、设备与各模块的状态；对象以 JSON 保存
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "toon_sp";

    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String TICKET = "ticket";
    private static final String MOBILE = "mobile";
    private static final String TELE_CODE = "tele_code";
    private static final String DEVICE_ID = "device_id";
    private static final String IS_LOGIN_SUCCESS = "is_login_success";
    private static final String ROUTER_INFO = "router_info";
    private static final String ROUTER_SERVER = "router_server";
    private static final String IS_ENCRY_DB_MIGRATION = "is_encry_db_migration";

    private static volatile SharedPreferencesUtil sInstance;

    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    private SharedPreferencesUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(AppContextUtils.getAppContext());
                }
            }
        }
        return sInstance;
    }

    private String getString(String key) {
        return mSp.getString(key, "");
    }

    private void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public void putUserId(String userId) {
        putString(USER_ID, userId);
    }

    public void removeUserid() {
        mSp.edit().remove(USER_ID).apply();
    }

    public String getToken() {
        return getString(TOKEN);
    }

    public void putToken(String token) {
        putString(TOKEN, token);
    }

    public String getTicket() {
        return getString(TICKET);
    }

    public void putTicket(String ticket) {
        putString(TICKET, ticket);
    }

    public String getMobile() {
        return getString(MOBILE);
    }

    public void putMobile(String mobile) {
        putString(MOBILE, mobile);
    }

    public String getTeleCode() {
        return getString(TELE_CODE);
    }

    public void putTeleCode(String teleCode) {
        putString(TELE_CODE, teleCode);
    }

    public String getDeviceId() {
        return getString(DEVICE_ID);
    }

    public void putDeviceId(String deviceId) {
        putString(DEVICE_ID, deviceId);
    }

    public boolean getIsLoginSuccess() {
        return mSp.getBoolean(IS_LOGIN_SUCCESS, false);
    }

    public void putIsLoginSuccess(boolean isLoginSuccess) {
        mSp.edit().putBoolean(IS_LOGIN_SUCCESS, isLoginSuccess).apply();
    }

    public void putRouterServer(String routerServer) {
        putString(ROUTER_SERVER, routerServer);
    }

    public boolean getIsEncryDBMigration() {
        return mSp.getBoolean(IS_ENCRY_DB_MIGRATION, false);
    }

    public void putIsEncryDBMigration(boolean isEncryDBMigration) {
        mSp.edit().putBoolean(IS_ENCRY_DB_MIGRATION, isEncryDBMigration).apply();
    }

    /**
     * 最近一次拉到的路由信息（JSON）
     */
    public String getRouterInfo() {
        return getString(ROUTER_INFO);
    }

    public void putRouterInfo(String routerInfo) {
        putString(ROUTER_INFO, routerInfo);
    }

    /**
     * Stores the value as JSON; getObject reads it back as the given class, or null.
     */
    public void setObject(String key, Object value) {
        putString(key, value == null ? "" : mGson.toJson(value));
    }

    public <T> T getObject(String key, Class<T> cls) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
