/*
 * Wraps the single SharedPreferences file toon_sp in a process-wide instance, with typed getters
 * and setters for login, device, version-check, contact and wallet state. Every write goes through
 * edit() and apply(), so later reads see the new value at once while the disk write happens in the
 * background. Missing values come back as defaults: an empty string, false, 0, -1 for the default
 * card position, and true for isCreateDefaultDesktop. setObject and getObject store any object as
 * Gson JSON under a caller's key, with a second key holding a collection's element class.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.Collection;
import java.util.List;

/**
 * 应用级的 SharedPreferences：登录用户、设备与各模块的状态；对象以 JSON 保存
 */
public class SharedPreferencesUtil {

    /**
     * All keys of all modules share this one file. Each key string must therefore differ from
     * every other, including the per-user keys built by appending a user id.
     */
    private static final String SP_NAME = "toon_sp";

    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String TICKET = "ticket";
    private static final String MOBILE = "mobile";
    private static final String TELE_CODE = "tele_code";
    private static final String DEVICE_ID = "device_id";
    private static final String IS_LOGIN_SUCCESS = "is_login_success";
    private static final String ROUTER_INFO = "router_info";
    private static final String CITY_TIME = "city_time";
    private static final String ROUTER_SERVER = "router_server";
    private static final String IS_ENCRY_DB_MIGRATION = "is_encry_db_migration";
    private static final String SET_LOGIN_PWD = "set_login_pwd";
    private static final String SET_PASSWORD_SWITCH = "set_password_switch";
    private static final String IS_EMAIL = "is_email";
    private static final String SAFE_QUESTION = "safe_question";
    private static final String IS_CHANGE_DEVICE = "is_change_device";
    private static final String USER_EMAIL = "user_email";
    private static final String CHECK_VERSION = "check_version";
    private static final String POPUP = "popup";
    private static final String IS_NEW_VERSION = "is_new_version";
    private static final String LAST_SHOW_UPDATE_TIME = "last_show_update_time";

    /**
     * Declared volatile so that the unlocked first check in getInstance never sees a partly built
     * instance.
     */
    private static volatile SharedPreferencesUtil sInstance;

    private final SharedPreferences mSp;
    private final Gson mGson = new Gson();

    private SharedPreferencesUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: only the first calls take the lock and build the instance, and the
     * context it gets from AppContextUtils is kept for the life of the process.
     */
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
        // A missing key reads as an empty string, never null, so callers cannot tell an unset
        // value from a stored empty one.
        return mSp.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply reports no failure. A null value removes the key, which then reads back as an
        // empty string.
        mSp.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public void putUserId(String userId) {
        putString(USER_ID, userId);
    }

    public void removeUserid() {
        // Removes only the user id; the token, ticket and other login values stay.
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

    /**
     * 发布动态的首次提示是否已显示过
     */
    public boolean isTrendPublishVisited() {
        // The key is written literally here and in putTrendPublishVisit, and the two must stay the
        // same.
        return mSp.getBoolean("trend_publish_visited", false);
    }

    public void putTrendPublishVisit() {
        mSp.edit().putBoolean("trend_publish_visited", true).apply();
    }

    public void putRouterServer(String routerServer) {
        putString(ROUTER_SERVER, routerServer);
    }

    public boolean getIsEncryDBMigration(String userId) {
        // One flag per user: for user u1 the key is is_encry_db_migration_u1, so migrating one
        // user leaves every other user's flag false.
        return mSp.getBoolean(IS_ENCRY_DB_MIGRATION + "_" + userId, false);
    }

    public void putIsEncryDBMigration(String userId, boolean isEncryDBMigration) {
        mSp.edit().putBoolean(IS_ENCRY_DB_MIGRATION + "_" + userId, isEncryDBMigration).apply();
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
     * 记下城市列表缓存的时间（毫秒）
     */
    public void saveCityTime() {
        // Stores the current time in epoch milliseconds under city_time, where getSpLong can read
        // it.
        mSp.edit().putLong(CITY_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * 账号是否设置了登录密码
     */
    public void putSetLoginPwd(boolean setLoginPwd) {
        mSp.edit().putBoolean(SET_LOGIN_PWD, setLoginPwd).apply();
    }

    /**
     * 登录保护开关
     */
    public void putSetPasswordSwitch(boolean setPasswordSwitch) {
        mSp.edit().putBoolean(SET_PASSWORD_SWITCH, setPasswordSwitch).apply();
    }

    /**
     * 账号是否绑定了邮箱
     */
    public boolean getIsEmail() {
        return mSp.getBoolean(IS_EMAIL, false);
    }

    public void putIsEmail(boolean isEmail) {
        mSp.edit().putBoolean(IS_EMAIL, isEmail).apply();
    }

    /**
     * 账号是否设置了密保问题
     */
    public boolean getSafeQuestion() {
        return mSp.getBoolean(SAFE_QUESTION, false);
    }

    public void putSafeQuestion(boolean safeQuestion) {
        mSp.edit().putBoolean(SAFE_QUESTION, safeQuestion).apply();
    }

    /**
     * 这次登录的设备与上次是否不同
     */
    public void putIsChangeDevice(boolean isChangeDevice) {
        mSp.edit().putBoolean(IS_CHANGE_DEVICE, isChangeDevice).apply();
    }

    public void putUserEmail(String email) {
        putString(USER_EMAIL, email);
    }

    private static final String LOGIN_PWD = "login_pwd";
    private static final String CONTACT_AD = "contact_ad";

    public boolean isChangeDevice() {
        return mSp.getBoolean(IS_CHANGE_DEVICE, false);
    }

    public String getUserEmail() {
        return getString(USER_EMAIL);
    }

    /**
     * 登录成功时的密码（加密后的）
     */
    public void putLoginPwd(String loginPwd) {
        putString(LOGIN_PWD, loginPwd);
    }

    public void putContactAd(boolean contactAd) {
        mSp.edit().putBoolean(CONTACT_AD, contactAd).apply();
    }

    /**
     * 版本检查结果中的 checkVersion：为 0 时设置里不显示“检查新版本”
     */
    public int getCheckVersion() {
        // An unset value reads as 0, so the entry stays hidden until a check stores something
        // else.
        return mSp.getInt(CHECK_VERSION, 0);
    }

    public void putCheckVersion(int checkVersion) {
        mSp.edit().putInt(CHECK_VERSION, checkVersion).apply();
    }

    public void putPopup(int popup) {
        mSp.edit().putInt(POPUP, popup).apply();
    }

    /**
     * 服务端是否有比本地新的版本
     */
    public boolean isNewVersion() {
        return mSp.getBoolean(IS_NEW_VERSION, false);
    }

    public void putIsNewVersion(boolean isNewVersion) {
        mSp.edit().putBoolean(IS_NEW_VERSION, isNewVersion).apply();
    }

    /**
     * 上次提示升级时服务端的版本号，没有提示过时为 0
     */
    public long getLastShowUpdateTime() {
        return mSp.getLong(LAST_SHOW_UPDATE_TIME, 0);
    }

    public void putLastShowUpdateTime(Long lastShowUpdateTime) {
        // The Long is unboxed here, so a null argument throws NullPointerException.
        mSp.edit().putLong(LAST_SHOW_UPDATE_TIME, lastShowUpdateTime).apply();
    }

    /**
     * The long stored under the key, 0 when none is
     */
    public long getSpLong(String key) {
        return mSp.getLong(key, 0L);
    }

    /**
     * Suffix of the companion key: setObject("cards", list) also writes cards_elementClass.
     */
    private static final String ELEMENT_CLASS = "_elementClass";

    /**
     * Stores the value as JSON; getObject reads it back as the given class, or null. For a
     * collection the class of its elements is kept beside it, so that they are read back as that
     * class (JSON alone gives maps).
     */
    public boolean setObject(String key, Object value) {
        // A null value is stored as an empty string, which getObject reads back as null. The
        // method returns true in every case.
        putString(key, value == null ? "" : mGson.toJson(value));
        // The element class is taken from the first element, so every element is read back as that
        // class. An empty collection or a non-collection writes no element class and leaves any
        // class stored earlier for the key.
        if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
            putString(key + ELEMENT_CLASS, ((Collection<?>) value).iterator().next().getClass().getName());
        }
        return true;
    }

    public <T> T getObject(String key, Class<T> cls) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String elementClass = getString(key + ELEMENT_CLASS);
            // Example: a list of Foo saved with setObject and read with ArrayList.class becomes
            // ArrayList<Foo> through TypeToken.getParameterized. For a non-collection class, or
            // when no element class is stored, Gson maps the JSON to cls directly.
            if (Collection.class.isAssignableFrom(cls) && !TextUtils.isEmpty(elementClass)) {
                return mGson.fromJson(json, TypeToken.getParameterized(cls, Class.forName(elementClass)).getType());
            }
            return mGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static final String WORK_BENCH_GUIDE_STATUS = "work_bench_guide_status";
    private static final String WORK_BENCH_CHECKED_FEED_ID = "work_bench_checked_feed_id";
    private static final String CREATE_DEFAULT_DESKTOP = "create_default_desktop_";
    private static final String SOCIAL_AGENCY_CLASSIFY = "social_agency_classify";
    private static final String IS_SHOW_MOBILE_CONTACT = "is_show_mobile_contact";

    /**
     * 工作台的引导页是否已显示过
     */
    public boolean getWorkBenchGuideStatus() {
        return mSp.getBoolean(WORK_BENCH_GUIDE_STATUS, false);
    }

    public void putWorkBenchGuideStatus(boolean shown) {
        mSp.edit().putBoolean(WORK_BENCH_GUIDE_STATUS, shown).apply();
    }

    /**
     * 工作台上次选中的名片，没有时为 null
     */
    public String getWorkBenchCheckedFeedId() {
        String feedId = getString(WORK_BENCH_CHECKED_FEED_ID);
        // An empty stored value, as after storing an empty string or null, becomes null.
        return TextUtils.isEmpty(feedId) ? null : feedId;
    }

    public void putWorkBenchCheckedFeedId(String feedId) {
        putString(WORK_BENCH_CHECKED_FEED_ID, feedId);
    }

    /**
     * 这个用户是否还要把默认皮肤放进皮肤库；每个用户一次
     */
    public boolean isCreateDefaultDesktop(String userId) {
        // Defaults to true, so a user with no stored entry is treated as still needing the
        // default. The key is the prefix plus the user id.
        return mSp.getBoolean(CREATE_DEFAULT_DESKTOP + userId, true);
    }

    public void putCreateDefaultDesktop(String userId, boolean create) {
        mSp.edit().putBoolean(CREATE_DEFAULT_DESKTOP + userId, create).apply();
    }

    /**
     * 清除缓存的社会机构分类
     */
    public void clearSocialAgencyClassify() {
        mSp.edit().remove(SOCIAL_AGENCY_CLASSIFY).apply();
    }

    public void putIsShowMobileContact(boolean show) {
        mSp.edit().putBoolean(IS_SHOW_MOBILE_CONTACT, show).apply();
    }

    /**
     * 门禁开门用的卡号
     */
    public String getDoorGuardRfCardId() {
        // This literal key is shared with putDoorGuardRfCardId.
        return getString("door_guard_rf_card_id");
    }

    public void putDoorGuardRfCardId(String rfCardId) {
        putString("door_guard_rf_card_id", rfCardId);
    }

    // ---- 通讯录 ----
    private static final String OPEN_PHONE_STATUS = "open_phone_status";
    private static final String IS_CONTACT_IMPORT_HINT = "is_contact_import_hint";
    private static final String IS_COLLEAGUE_DATA_LOAD = "is_colleague_data_load";
    private static final String IS_CONTACTS_LOADED = "is_contacts_loaded";

    /**
     * 是否已开启手机通讯录（导入过）
     */
    public boolean isOpenPhoneStatus() {
        return mSp.getBoolean(OPEN_PHONE_STATUS, false);
    }

    public void putOpenPhoneStatus(boolean open) {
        mSp.edit().putBoolean(OPEN_PHONE_STATUS, open).apply();
    }

    /**
     * 通讯录标签上是否提示导入手机通讯录（代替数量）
     */
    public boolean isContactImportHint() {
        return mSp.getBoolean(IS_CONTACT_IMPORT_HINT, false);
    }

    public void setIsContactImportHint(boolean hint) {
        mSp.edit().putBoolean(IS_CONTACT_IMPORT_HINT, hint).apply();
    }

    /**
     * 同事的数据是否已从服务端取过
     */
    public boolean isColleagueDataLoad() {
        return mSp.getBoolean(IS_COLLEAGUE_DATA_LOAD, false);
    }

    public void setIsColleagueDataLoad(boolean load) {
        mSp.edit().putBoolean(IS_COLLEAGUE_DATA_LOAD, load).apply();
    }

    /**
     * 手机通讯录是否已读入过
     */
    public boolean isContactsLoaded() {
        return mSp.getBoolean(IS_CONTACTS_LOADED, false);
    }

    public void putIsContactsLoaded(boolean loaded) {
        mSp.edit().putBoolean(IS_CONTACTS_LOADED, loaded).apply();
    }

    /**
     * Each put writes the whole list as one JSON string, replacing the earlier cache.
     */
    private static final String LIST_BIND_BANK_CARD = "list_bind_bank_card";
    private static final String DEFAULT_BANK_CARD_POSITION = "default_bank_card_position";

    /**
     * 钱包已绑银行卡的缓存；没有缓存时为 null
     */
    public List<TNPGetListBindBankCardOutput> getListBindBankCard() {
        String json = getString(LIST_BIND_BANK_CARD);
        // A list saved as null is stored by Gson as the text null, which also parses back to null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken keeps the generic element type, so each entry becomes a
        // TNPGetListBindBankCardOutput. Unlike getObject, malformed JSON here throws instead of
        // returning null.
        return mGson.fromJson(json, new TypeToken<List<TNPGetListBindBankCardOutput>>() {
        }.getType());
    }

    public void putListBindBankCard(List<TNPGetListBindBankCardOutput> bindBankCards) {
        putString(LIST_BIND_BANK_CARD, mGson.toJson(bindBankCards));
    }

    /**
     * 默认银行卡在缓存列表中的位置；没有设过为 -1
     */
    public int getDefaultPosition() {
        // -1 lies outside any list index, so callers can test for it before indexing the cached
        // list.
        return mSp.getInt(DEFAULT_BANK_CARD_POSITION, -1);
    }
}
