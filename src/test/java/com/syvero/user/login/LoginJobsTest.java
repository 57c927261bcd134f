/*
 * Runs the main login tasks as a fresh install against the class's AppServerStub. These are
 * password and code login, switching forms and country, the protocol pages, and settings through
 * to logout. Each step taps a view through LoginSteps and waits for the intent the screen started.
 * Where the flow goes on, the next activity is built from that intent, since Robolectric does not
 * launch it. Logins are checked through the user values stored in SharedPreferencesUtil.
 * appDisplayOpened pulls started intents off the activity's shadow to find the page an address
 * opened in.
 */
package com.syvero.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.AppServers;
import com.syvero.toon.Screens;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.user.login.view.ForgetPasswordActivity;
import com.syvero.toon.user.login.view.SelectCountryActivity;
import com.syvero.user.common.view.VersionTipDialog;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.RegisterProtocolDialog;
import com.syvero.user.setting.view.AboutToonActivity;
import com.syvero.user.setting.view.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import syvero.com.app.view.AppDisplayActivity;
import syvero.com.user.R;

/**
 * The login-user jobs, each from the launcher with no stored user and the stand-in server
 * answering from src/test/resources/stubdata.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest extends FreshInstallTest {

    /**
     * After sign-in the card sync runs; the stand-in's data gives the user a card, so login goes on
     * to the main screen.
     */
    private static final String MAIN_SCREEN = "com.syvero.toon.business.main.view.MainFunctionActivity";

    @Test
    public void logInByPasswordStoresTheUserAndLeavesLogin() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        // The count is read first because the server serves every test in the class.
        int sent = LoginSteps.received(sServer, "/new.user.syvero.com/user/loginWithPassword");
        LoginSteps.logInByPassword(login, "13800138000", "abc12345");

        LoginSteps.waitForStarted(login, MAIN_SCREEN);
        assertEquals(sent + 1, LoginSteps.received(sServer, "/new.user.syvero.com/user/loginWithPassword"));
        // A successful login finishes the login screen as it starts the main screen.
        assertTrue(login.isFinishing());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // These stored values are the ones the server's data gives for user 10001.
        assertEquals("10001", sp.getUserId());
        assertEquals("token-10001", sp.getToken());
        assertEquals("ticket-10001", sp.getTicket());
        assertEquals("13800138000", sp.getMobile());
        assertTrue(sp.getIsLoginSuccess());
    }

    @Test
    public void logInBySmsCodeAfterTheCodeIsSent() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        Screens.save(login, "login-by-code");
        LoginSteps.type(login, R.id.et_phone_num, "13800138000");
        TextView getCode = (TextView) login.findViewById(R.id.tv_code_again);
        int sent = LoginSteps.received(sServer, "/new.user.syvero.com/user/sendVCodeBeforeLogin");
        LoginSteps.tap(getCode);
        // Here the countdown shows on the login screen's own get-code label, with a prefix
        // different from the verify screen's.
        AppServers.waitUntil(() -> getCode.getText().toString().startsWith("获取验证码("));

        assertEquals(sent + 1, LoginSteps.received(sServer, "/new.user.syvero.com/user/sendVCodeBeforeLogin"));
        assertFalse(getCode.isEnabled());
        // once a code is sent, the other ways are offered in a menu (voice code, password)
        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView ways = (ListView) menu.findViewById(com.syvero.toon.R.id.lv_bottom_pop_menu);
        // Item 1 of the menu is password login.
        assertEquals(login.getString(R.string.user_password_login), ways.getAdapter().getItem(1));
        // Cancelling the menu stays on the code form, so the code can be typed next.
        menu.cancel();
        // the code fills the field: login starts by itself
        LoginSteps.type(login, R.id.et_verify_code, "246810");
        LoginSteps.waitForStarted(login, MAIN_SCREEN);
        assertEquals("10002", SharedPreferencesUtil.getInstance().getUserId());
        assertEquals("ticket-10002", SharedPreferencesUtil.getInstance().getTicket());
    }

    @Test
    public void switchFormsChooseCountryAndOpenForgetPassword() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        LoginSteps.type(login, R.id.et_phone_num, "13800138000");
        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        // A non-null password field shows the password form is in place, and the typed number is
        // kept across the switch.
        assertNotNull(login.findViewById(R.id.et_password));
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.et_phone_num)).getText().toString());
        LoginSteps.tap(login.findViewById(R.id.tv_message_login));
        assertNotNull(login.findViewById(R.id.tv_code_again));

        // country: the second entry is the operation number, which only the password form takes
        LoginSteps.tap(login.findViewById(R.id.tv_phone_code));
        Intent pick = LoginSteps.waitForStarted(login, SelectCountryActivity.class.getName());
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        RecyclerView countries = (RecyclerView) select.findViewById(R.id.rv_country);
        // The country list holds exactly two entries in this data.
        assertEquals(2, countries.getAdapter().getItemCount());
        // Tapping a row picks it and finishes the screen with a result.
        LoginSteps.tap(countries.getChildAt(1));
        assertTrue(select.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's result code and
        // intent are passed back to login by hand.
        shadowOf(login).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // A short idle lets login apply the result before its views are read.
        LoginSteps.idle(Duration.ofMillis(100));
        assertEquals("+00", ((TextView) login.findViewById(R.id.btn_phone_code)).getText().toString());
        // With the second entry picked, the number field's hint changes to the operation-number
        // text.
        assertEquals(login.getString(R.string.operation_num), ((TextView) login.findViewById(R.id.et_phone_num)).getHint().toString());

        LoginSteps.tap(login.findViewById(R.id.tv_forget_password));
        Intent forget = LoginSteps.waitForStarted(login, ForgetPasswordActivity.class.getName());
        // The pick is stored as tele code "0000", while the button shows "+00".
        assertEquals("0000", SharedPreferencesUtil.getInstance().getTeleCode());
        ForgetPasswordActivity forgetPassword = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().get();
        LoginSteps.tap(forgetPassword.findViewById(R.id.tv_find_by_email));
        // The account in this data has no e-mail, so find-by-email shows the no_set_email notice
        // and opens nothing.
        assertEquals(forgetPassword.getString(R.string.no_set_email), LoginSteps.lastNotice());
    }

    @Test
    public void zoneCodePassedToLoginStaysWhenSwitchingForms() throws Exception {
        LoginActivity first = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        // opened again with a region chosen elsewhere (as after resetting the password)
        new OpenLoginAssist().openLoginActivity(first, null, "13800138000", "+852", 0, null, null);
        // openLoginActivity starts a new login screen, and it is built from that intent with the
        // "+852" code.
        Intent open = LoginSteps.waitForStarted(first, LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_phone_code)).getText().toString());

        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        assertNotNull(login.findViewById(R.id.et_password));
        LoginSteps.tap(login.findViewById(R.id.tv_message_login));
        // Switching forms in both directions keeps the code and number passed in.
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_phone_code)).getText().toString());
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.et_phone_num)).getText().toString());
    }

    @Test
    public void protocolPagesOpenFromTheDialogAndTheLoginForm() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        // On a fresh install the protocol dialog shows by itself when login opens.
        RegisterProtocolDialog dialog = LoginSteps.waitForProtocolDialog();
        WebView content = (WebView) dialog.findViewById(R.id.wb_protocol_content);
        // The dialog's web view loads the summary page first.
        assertEquals("https://static.example/protocol/summary.html", shadowOf(content).getLastLoadedUrl());
        // a link in the protocol text opens its page
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://static.example/protocol/agreement.html");
        // The link has to open in the app display screen with that address, not inside the
        // dialog's web view.
        assertTrue(appDisplayOpened(login, "https://static.example/protocol/agreement.html"));
        LoginSteps.tap(dialog.findViewById(R.id.tv_protocol_right));
        // Agreeing in the dialog ticks the protocol box on the login form.
        assertTrue(((CheckBox) login.findViewById(R.id.protocol_rb)).isChecked());

        TextView links = (TextView) login.findViewById(R.id.protocol_tv);
        // Taps the text at character offsets 9 and 16, each inside a different link in the
        // protocol line, and each opens its own page.
        LoginSteps.tapText(links, 9);
        AppServers.waitUntil(() -> appDisplayOpened(login, "https://static.example/protocol/privacy.html"));
        LoginSteps.tapText(links, 16);
        AppServers.waitUntil(() -> appDisplayOpened(login, "https://static.example/protocol/agreement.html"));
    }

    /**
     * The page opens in the app display screen (appProvider /openAppDisplay) with its address.
     */
    private static boolean appDisplayOpened(Activity from, String url) {
        // Each call to getNextStartedActivity takes an intent off the queue, so intents that do
        // not match are dropped and a later call cannot see them.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            OpenAppInfo info = (OpenAppInfo) next.getSerializableExtra(AppDisplayActivity.EXTRA_APP_INFO);
            // Both the target component and the OpenAppInfo address have to match; intents without
            // a component or without the extra are skipped.
            if (next.getComponent() != null && AppDisplayActivity.class.getName().equals(next.getComponent().getClassName())
                    && info != null && url.equals(info.url)) {
                return true;
            }
        }
        // False when the queue runs dry without a match, which lets waitUntil call it again later.
        return false;
    }

    @Test
    public void settingsShowVersionReportNewerVersionAndLogOut() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        LoginSteps.logInByPassword(login, "13800138000", "abc12345");
        LoginSteps.waitForStarted(login, MAIN_SCREEN);

        // the workbench (main area) opens settings through this route
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        // The route reads the activity to start settings from under the key "activity".
        params.put("activity", workbench);
        AndroidRouter.open("toon", "userProvider", "/openSetting", params).call();
        Intent open = LoginSteps.waitForStarted(workbench, SettingActivity.class.getName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        Screens.save(settings, "settings");
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.rv_setting);
        // The about row is the last one in the adapter, and it is read from the laid-out children.
        View about = rows.getChildAt(rows.getAdapter().getItemCount() - 1);
        assertEquals("关于Syvero", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        LoginSteps.tap(about);

        Intent openAbout = LoginSteps.waitForStarted(settings, AboutToonActivity.class.getName());
        AboutToonActivity aboutToon = Robolectric.buildActivity(AboutToonActivity.class, openAbout).setup().get();
        assertEquals("2.1.0(Build 2001171825)", ((TextView) aboutToon.findViewById(R.id.tv_about_version)).getText().toString());
        // The version tip dialog opens after the about screen's version check is answered, so the
        // test waits for it.
        AppServers.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("2.2.0 新版本", ((TextView) tip.findViewById(R.id.new_version)).getText().toString());
        assertEquals("1. 新增课程表\n2. 修复已知问题", ((TextView) tip.findViewById(R.id.text_details)).getText().toString());
        Screens.save(aboutToon, "about-version-tip");

        LoginSteps.tap(settings.findViewById(R.id.tv_setting_quit));
        Intent back = LoginSteps.waitForStarted(settings, LoginActivity.class.getName());
        // Logging out reopens login with FLAG_ACTIVITY_CLEAR_TASK, which clears the whole task
        // under it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout clears the stored user id to an empty string and resets the login flag.
        assertEquals("", SharedPreferencesUtil.getInstance().getUserId());
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
    }
}
