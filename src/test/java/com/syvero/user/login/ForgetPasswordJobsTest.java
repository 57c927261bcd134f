/*
 * Walks the forget-password paths from the login screen against the class's AppServerStub,
 * starting each test as a fresh install. Robolectric only records the intents an activity starts.
 * Each hop therefore waits for the recorded intent with LoginSteps.waitForStarted and builds the
 * next activity from it, so extras travel as the app sets them. Requests are checked by counting
 * the server's hits on a path before and after an action, and by reading the last body the server
 * got. Tests that need a failure swap in a refusing server for one block and keep the server
 * handed back.
 */
package com.syvero.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.Screens;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.ForgetPasswordActivity;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.toon.user.login.view.VerifyCodeActivity;
import com.syvero.toon.user.login.view.VerifyEmailActivity;
import com.syvero.toon.user.login.view.VerifyPasswordActivity;
import com.syvero.user.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServerStub;
import syvero.com.user.R;

/**
 * Forget password from the login screen, each way from the launcher with no stored user and the
 * stand-in server answering from src/test/resources/stubdata.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgetPasswordJobsTest extends FreshInstallTest {

    /**
     * Path prefix that every user request checked here is matched under on the server.
     */
    private static final String USER = "/new.user.syvero.com/user/";

    /**
     * Login's password form with the number typed, then forget password.
     */
    private static ForgetPasswordActivity openForgetPassword(String phone) throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        // Switches the login form to its password layout, where the forget-password link is
        // tapped.
        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        LoginSteps.type(login, R.id.et_phone_num, phone);
        LoginSteps.tap(login.findViewById(R.id.tv_forget_password));
        // waitForStarted returns the intent the login screen started, and that intent is then
        // built into a real activity.
        Intent forget = LoginSteps.waitForStarted(login, ForgetPasswordActivity.class.getName());
        // Building from the recorded intent keeps the extras the login screen put in it.
        return Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().get();
    }

    /**
     * Find by SMS code: the screen asks a code for the number, counts down, refuses an empty code,
     * and a good code leads to the new password, which goes to the server and back to login.
     */
    private static VerifyCodeActivity openVerifyCode() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword("13800138000");
        // The server lives for the whole class, so counts are read before the action and compared
        // relative to it rather than to zero.
        int sent = LoginSteps.received(sServer, USER + "sendVCodeBeforeLogin");
        LoginSteps.tap(forget.findViewById(R.id.tv_find_by_code));
        Intent open = LoginSteps.waitForStarted(forget, VerifyCodeActivity.class.getName());
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, open).setup().get();
        TextView getCode = (TextView) verify.findViewById(R.id.tv_get_code);
        // Opening the code screen sends the code by itself; the label switching to its countdown
        // prefix shows the answer came back.
        AppServers.waitUntil(() -> getCode.getText().toString().startsWith("重新获取("));
        // Exactly one more send: the tap on find-by-code must not send a second request.
        assertEquals(sent + 1, LoginSteps.received(sServer, USER + "sendVCodeBeforeLogin"));
        assertTrue(sServer.getBody(USER + "sendVCodeBeforeLogin").contains("\"mobile\":\"13800138000\""));
        // The get-code label stays disabled while the countdown runs.
        assertFalse(getCode.isEnabled());
        return verify;
    }

    @Test
    public void findBySmsCodeSetsTheNewPasswordAndGoesBackToLogin() throws Exception {
        VerifyCodeActivity verify = openVerifyCode();
        Screens.save(verify, "forget-verify-code");
        int checks = LoginSteps.received(sServer, USER + "checkVCodeBeforeLogin");
        // Tapping next with the code field empty shows the input prompt and sends nothing, which
        // the unchanged check count proves.
        LoginSteps.tap(verify.findViewById(R.id.btn_verify_next));
        assertEquals(verify.getString(R.string.user_input_verify_code), LoginSteps.lastNotice());
        assertEquals(checks, LoginSteps.received(sServer, USER + "checkVCodeBeforeLogin"));

        LoginSteps.type(verify, R.id.et_verify_code, "135790");
        LoginSteps.tap(verify.findViewById(R.id.btn_verify_next));
        Intent next = LoginSteps.waitForStarted(verify, SettingPasswordActivity.class.getName());
        // The body's field name is spelled as the app sends it.
        assertTrue(sServer.getBody(USER + "checkVCodeBeforeLogin").contains("\"mobileVerfiyCode\":\"135790\""));
        // Type "0" on the setting screen marks the find-password path.
        assertEquals("0", next.getStringExtra("type_setting_password"));

        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
        LoginSteps.type(setting, R.id.et_setting_password, "newpass#1");
        Screens.save(setting, "forget-new-password");
        LoginSteps.tap(setting.findViewById(R.id.btn_setting_password));
        Intent login = LoginSteps.waitForStarted(setting, LoginActivity.class.getName());
        String sent = sServer.getBody(USER + "updatePasswordBeforeLogin");
        // The body itself is the failure message, so a failed match prints what was sent.
        assertTrue(sent, sent.contains("\"password\":\"newpass#1\"") && sent.contains("\"mobile\":\"13800138000\""));
        assertEquals("13800138000", login.getStringExtra("phone"));
        // Finishing the setting screen on the way back to login keeps it off the back stack.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aWrongSmsCodeIsRefusedOnScreen() throws Exception {
        VerifyCodeActivity verify = openVerifyCode();
        LoginSteps.type(verify, R.id.et_verify_code, "000000");
        // the refusing server has no code to accept
        sServer = LoginSteps.onRefusingServer(sServer, () -> {
            LoginSteps.tap(verify.findViewById(R.id.btn_verify_next));
            AppServers.waitUntil(() -> LoginSteps.lastNotice() != null);
        });
        // A refused check shows the network error text formatted with the server's no-data code.
        assertEquals(verify.getString(R.string.net_error_code, AppServerStub.CODE_NO_DATA), LoginSteps.lastNotice());
        // The field is emptied after a refusal, so the user has to type the code again.
        assertEquals("", ((TextView) verify.findViewById(R.id.et_verify_code)).getText().toString());
        assertFalse(verify.isFinishing());
    }

    /**
     * A user with an e-mail tries a wrong password, then finds it by e-mail: the code goes to the
     * e-mail, and the checked code leads to the new password.
     */
    @Test
    public void findByEmailSendsTheCodeAndGoesOnToTheNewPassword() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        // With the refusing server the password login fails, and the test waits for the
        // wrong-password notice before going on to forget password.
        sServer = LoginSteps.onRefusingServer(sServer, () -> {
            LoginSteps.logInByPassword(login, "13800138000", "abc12345");
            AppServers.waitUntil(() -> login.getString(R.string.verify_password_error).equals(LoginSteps.lastNotice()));
        });
        LoginSteps.tap(login.findViewById(R.id.tv_forget_password));
        Intent open = LoginSteps.waitForStarted(login, ForgetPasswordActivity.class.getName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, open).setup().get();
        LoginSteps.tap(forget.findViewById(R.id.tv_find_by_email));
        open = LoginSteps.waitForStarted(forget, VerifyEmailActivity.class.getName());

        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, open).setup().get();
        // The e-mail address on screen comes from the account data the server returns, formatted
        // into the verify_email_address string.
        assertEquals(verify.getString(R.string.verify_email_address, "user@mail.example"),
                ((TextView) verify.findViewById(R.id.tv_verify_account)).getText().toString());
        int sent = LoginSteps.received(sServer, USER + "sendVCodeToEmail");
        TextView getCode = (TextView) verify.findViewById(R.id.tv_get_code);
        // Unlike the SMS path, the e-mail code is sent only when get-code is tapped.
        LoginSteps.tap(getCode);
        AppServers.waitUntil(() -> getCode.getText().toString().startsWith("重新获取("));
        assertEquals(sent + 1, LoginSteps.received(sServer, USER + "sendVCodeToEmail"));
        Screens.save(verify, "forget-verify-email");
        LoginSteps.type(verify, R.id.et_verify_code, "864200");
        LoginSteps.tap(verify.findViewById(R.id.btn_verify_next));
        Intent next = LoginSteps.waitForStarted(verify, SettingPasswordActivity.class.getName());
        String check = sServer.getBody(USER + "checkVCodeBeforeLogin");
        // type "2" in the check body marks an e-mail code, while the code itself goes in the same
        // field the SMS path uses.
        assertTrue(check, check.contains("\"mobileVerfiyCode\":\"864200\"") && check.contains("\"type\":\"2\""));
        assertEquals("0", next.getStringExtra("type_setting_password"));
    }

    /**
     * Back from forget password goes to password login: an empty password is refused, a good one
     * logs in and goes on to the main screen.
     */
    @Test
    public void verifyByPasswordLogsInAndRefusesAnEmptyPassword() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword("13800138000");
        // The header's back button on forget password leads on to password verification rather
        // than closing the screen.
        LoginSteps.tap(forget.getHeader().getBackButton());
        Intent open = LoginSteps.waitForStarted(forget, VerifyPasswordActivity.class.getName());
        VerifyPasswordActivity verify = Robolectric.buildActivity(VerifyPasswordActivity.class, open).setup().get();
        Screens.save(verify, "forget-verify-password");
        int logins = LoginSteps.received(sServer, USER + "loginWithPassword");
        // An empty password is refused on screen with no login request, which the unchanged count
        // shows.
        LoginSteps.tap(verify.findViewById(R.id.btn_verify_next));
        assertEquals(verify.getString(R.string.user_input_password), LoginSteps.lastNotice());
        assertEquals(logins, LoginSteps.received(sServer, USER + "loginWithPassword"));

        LoginSteps.type(verify, R.id.et_verify_password, "abc12345");
        LoginSteps.tap(verify.findViewById(R.id.btn_verify_next));
        // A good password leads to the main screen, started by class name.
        LoginSteps.waitForStarted(verify, "com.syvero.toon.business.main.view.MainFunctionActivity");
        assertTrue(sServer.getBody(USER + "loginWithPassword").contains("\"password\":\"abc12345\""));
        // The user id and login flag come from the server's answer for this number and are stored
        // in shared preferences.
        assertEquals("10001", SharedPreferencesUtil.getInstance().getUserId());
        assertTrue(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
    }
}
