/*
 * Two-outcome callback for loading the support and account-change phone config.
 */
package com.syvero.user.login.listener;

/**
 * 客服电话与账号变动电话的配置取到（或当天已取过）时 loadSuccess，取不到时 loadFail
 */
public interface AccountAndCustomConfigsListener {

    void loadSuccess();

    void loadFail();
}
