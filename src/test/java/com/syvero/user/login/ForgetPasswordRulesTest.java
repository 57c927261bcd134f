package com.syvero.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvero.toon.AppServers;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.ForgetPasswordActivity;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.toon.user.login.view.VerifyCodeActivity;
import com.syvero.toon.user.login.view.VerifyPasswordActivity;
import com.syvero.user.login.view.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServerStub;
import syvero.com.user.R;

/**
 * The rules of the verification screens: what the code's type leads to, and the password rule on
 * a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordRulesTest {

    private static final String USER = "/new.user.syvero.com/user/";

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void freshInstall() throws Exception {
        LoginSteps.freshInstall();
    }

    private static VerifyCodeActivity verifyCode(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        intent.putExtra("type_register_and_lgoin", type);
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    /**
     * "1" logs in with the code (from password login's code link), "2" registers and then sets a
     * password, "0" (find password) goes back to forget password, the others back to login.
     */
    @Test
    public void theCodeTypePicksTheNextStepAndTheWayBack() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        LoginSteps.type(login, R.id.et_phone_num, "13800138000");
        LoginSteps.tap(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                LoginSteps.waitForStarted(login, ForgetPasswordActivity.class.getName())).setup().get();
        LoginSteps.tap(forget.getHeader().getBackButton());
        VerifyPasswordActivity password = Robolectric.buildActivity(VerifyPasswordActivity.class,
                LoginSteps.waitForStarted(forget, VerifyPasswordActivity.class.getName())).setup().get();
        LoginSteps.tap(password.findViewById(R.id.tv_message_login));
        Intent open = LoginSteps.waitForStarted(password, VerifyCodeActivity.class.getName());
        assertEquals("1", open.getStringExtra("type_register_and_lgoin"));
        VerifyCodeActivity byCode = Robolectric.buildActivity(VerifyCodeActivity.class, open).setup().get();
        LoginSteps.type(byCode, R.id.et_verify_code, "246810");
        LoginSteps.tap(byCode.findViewById(R.id.btn_verify_next));
        LoginSteps.waitForStarted(byCode, "com.syvero.toon.business.main.view.MainFunctionActivity");
        assertTrue(sServer.getBody(USER + "loginWithVCode").contains("\"password\":\"246810\""));
        assertEquals("10002", SharedPreferencesUtil.getInstance().getUserId());

        VerifyCodeActivity register = verifyCode("2");
        LoginSteps.type(register, R.id.et_verify_code, "135790");
        LoginSteps.tap(register.findViewById(R.id.btn_verify_next));
        assertEquals("2", LoginSteps.waitForStarted(register, SettingPasswordActivity.class.getName())
                .getStringExtra("type_setting_password"));

        VerifyCodeActivity back = verifyCode("0");
        back.onBackPressed();
        LoginSteps.waitForStarted(back, ForgetPasswordActivity.class.getName());
        back = verifyCode("1");
        back.onBackPressed();
        Intent toLogin = LoginSteps.waitForStarted(back, LoginActivity.class.getName());
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * 8 to 16 characters of at least two kinds (letters, digits, symbols); otherwise nothing is
     * sent and the button can be pressed again.
     */
    @Test
    public void aNewPasswordMustKeepThePasswordRule() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPasswordActivity.class);
        intent.putExtra("type_setting_password", "0");
        SettingPasswordActivity setting = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();
        int sent = LoginSteps.received(sServer, USER + "updatePasswordBeforeLogin");
        String[][] cases = {
                {"", setting.getString(R.string.user_input_password)},
                {"12345678", setting.getString(R.string.user_password_rule)},
                {"abcdefgh", setting.getString(R.string.user_password_rule)},
                {"ab#1", setting.getString(R.string.user_password_rule)},
        };
        for (String[] c : cases) {
            LoginSteps.clearNotices();
            LoginSteps.type(setting, R.id.et_setting_password, c[0]);
            LoginSteps.tap(setting.findViewById(R.id.btn_setting_password));
            assertEquals(c[0], c[1], LoginSteps.lastNotice());
            assertTrue(setting.findViewById(R.id.btn_setting_password).isEnabled());
        }
        assertEquals(sent, LoginSteps.received(sServer, USER + "updatePasswordBeforeLogin"));
    }
}
