/*
 * Fetches the app configuration list once through LoginModel, caches it as a key-to-value map in a
 * static field shared by every caller, and answers key lookups from that cache. On the first call,
 * while the cache is empty, the request runs on the IO scheduler and the callback runs on the
 * Android main thread. Later calls answer synchronously from the cached map.
 */
package com.syvero.user.login.util;

import com.syvero.user.bean.UserConfigCenterBean;
import com.syvero.user.login.model.LoginModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppListConfigUtils {
    private static volatile AppListConfigUtils instance;
    /**
     * Stays null until a non-empty config list arrives. While it is null, getAppConfigValue goes
     * to the network.
     */
    private static Map<String, String> configParams = null;

    private AppListConfigUtils() {
    }

    public static AppListConfigUtils getInstance() {
        if (instance == null) {
            synchronized (AppListConfigUtils.class) {
                instance = new AppListConfigUtils();
            }
        }
        return instance;
    }

    /**
     * The callback gets one entry per requested key. When the cache is still empty, this method
     * returns before the callback runs.
     */
    public void getAppConfigValue(List<String> keys, AppConfigCallback callback) {
        if (configParams == null) {
            new LoginModel().getListAppConfig().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<UserConfigCenterBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<UserConfigCenterBean> list) {
                            // The cache is filled before the lookup so that getResultList sees the
                            // values just fetched.
                            convertAppList(list);
                            if (callback != null) {
                                callback.onResult(getResultList(keys));
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onResult(getResultList(keys));
            }
        }
    }

    private void convertAppList(List<UserConfigCenterBean> data) {
        // A null or empty list leaves configParams null, so the next call fetches again.
        if (data != null && data.size() > 0) {
            if (configParams == null) {
                configParams = new HashMap<>();
            }
            for (UserConfigCenterBean bean : data) {
                // For duplicate keys the first value seen is kept, and a later entry with the same
                // key never overwrites it.
                if (!configParams.containsKey(bean.getKey())) {
                    configParams.put(bean.getKey(), bean.getValue());
                }
            }
        }
    }

    private Map<String, String> getResultList(List<String> keys) {
        Map<String, String> results = new HashMap<>();
        // Null or empty keys yield an empty map.
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                if (configParams != null && configParams.containsKey(key)) {
                    results.put(key, configParams.get(key));
                } else {
                    // Every requested key is present in the result. For example, keys [a, b] with
                    // only a cached gives {a=value, b=""}.
                    results.put(key, "");
                }
            }
        }
        return results;
    }


    public interface AppConfigCallback {
        void onResult(Map<String, String> result);
    }
}
