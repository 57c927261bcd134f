/*
 * Checks the rules on the verification screens against the class's AppServerStub, one fresh
 * install per test. verifyCode builds the code screen straight from an intent with a chosen type,
 * so each type's next step and back target can be tested without walking the login flow. Other
 * tests set shared preferences first, because the screens read the number and tele code from there
 * when they open. Then they move the looper's clock to run the countdowns, or feed lists of bad
 * passwords and check that nothing reaches the server.
 */
package com.syvero.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.Screens;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.ForgetPasswordActivity;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.toon.user.login.view.VerifyCodeActivity;
import com.syvero.toon.user.login.view.VerifyPasswordActivity;
import com.syvero.toon.user.login.view.VerifyQuestionActivity;
import com.syvero.user.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import syvero.com.user.R;

/**
 * The rules of the verification screens: what the code's type leads to, and the password rule on
 * a new password.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgetPasswordRulesTest extends FreshInstallTest {

    /**
     * Path prefix that every user request checked here is matched under on the server.
     */
    private static final String USER = "/new.user.syvero.com/user/";

    /**
     * Builds VerifyCodeActivity with only the type extra set, so behaviour that depends on the
     * type can be checked on its own.
     */
    private static VerifyCodeActivity verifyCode(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        // The extra key is spelled exactly as the activity reads it.
        intent.putExtra("type_register_and_lgoin", type);
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    /**
     * "1" logs in with the code (from password login's code link; a refused code is cleared), "2" registers and then sets a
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
        // The code link on password verification opens the code screen with type "1", which is
        // code login.
        assertEquals("1", open.getStringExtra("type_register_and_lgoin"));
        VerifyCodeActivity byCode = Robolectric.buildActivity(VerifyCodeActivity.class, open).setup().get();
        LoginSteps.type(byCode, R.id.et_verify_code, "246811");
        // the refusing server answers status "2": a wrong or expired code
        sServer = LoginSteps.onRefusingServer(sServer, () -> {
            LoginSteps.tap(byCode.findViewById(R.id.btn_verify_next));
            AppServers.waitUntil(() -> LoginSteps.lastNotice() != null);
        });
        // The refusing server's status leads to the login_202_003 notice, and the test waits for
        // some notice to appear before checking which one.
        assertEquals(byCode.getString(R.string.login_202_003), LoginSteps.lastNotice());
        assertEquals("", ((TextView) byCode.findViewById(R.id.et_verify_code)).getText().toString());
        // After the refusal the field is empty, so the good code is typed fresh on the normal
        // server.
        LoginSteps.type(byCode, R.id.et_verify_code, "246810");
        LoginSteps.tap(byCode.findViewById(R.id.btn_verify_next));
        LoginSteps.waitForStarted(byCode, "com.syvero.toon.business.main.view.MainFunctionActivity");
        // Code login sends the code in the password field of loginWithVCode.
        assertTrue(sServer.getBody(USER + "loginWithVCode").contains("\"password\":\"246810\""));
        // "10002" is the user the server returns for a code login, unlike "10001" for a password
        // login.
        assertEquals("10002", SharedPreferencesUtil.getInstance().getUserId());

        // Type "2" goes on to the setting screen with type "2", so the password set there counts
        // as part of registering.
        VerifyCodeActivity register = verifyCode("2");
        LoginSteps.type(register, R.id.et_verify_code, "135790");
        LoginSteps.tap(register.findViewById(R.id.btn_verify_next));
        assertEquals("2", LoginSteps.waitForStarted(register, SettingPasswordActivity.class.getName())
                .getStringExtra("type_setting_password"));

        VerifyCodeActivity back = verifyCode("0");
        // Type "0" goes back to forget password.
        back.onBackPressed();
        LoginSteps.waitForStarted(back, ForgetPasswordActivity.class.getName());
        back = verifyCode("1");
        back.onBackPressed();
        Intent toLogin = LoginSteps.waitForStarted(back, LoginActivity.class.getName());
        // Type "1" goes back to login with FLAG_ACTIVITY_CLEAR_TOP, so the screens above login are
        // cleared.
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * A resend counts as a retry; when the countdown ends the code can be asked again or by voice,
     * after the number is confirmed.
     */
    @Test
    public void theCountdownEndsInAResendOrAVoiceCode() throws Exception {
        // The code screen reads the number and tele code from shared preferences when it opens, so
        // both are stored first.
        SharedPreferencesUtil.getInstance().putMobile("13800138000");
        SharedPreferencesUtil.getInstance().putTeleCode("0086");
        VerifyCodeActivity verify = verifyCode("0");
        TextView getCode = (TextView) verify.findViewById(R.id.tv_get_code);
        // The first code is sent as soon as the screen opens; no tap is needed.
        AppServers.waitUntil(() -> getCode.getText().toString().startsWith("重新获取("));
        // The first send carries retry "0", and a send after the countdown carries "1".
        assertTrue(sServer.getBody(USER + "sendVCodeBeforeLogin").contains("\"retry\":\"0\""));
        // The voice-code link stays hidden until a countdown has ended.
        assertEquals(View.GONE, verify.findViewById(R.id.tv_voice_code).getVisibility());
        // Sixty-one seconds of looper time is past the end of the countdown, so the label goes
        // back to its plain text and is enabled again.
        LoginSteps.idle(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        LoginSteps.tap(getCode);
        AppServers.waitUntil(() -> sServer.getBody(USER + "sendVCodeBeforeLogin").contains("\"retry\":\"1\""));
        // The resend starts a new countdown, which disables the label again.
        AppServers.waitUntil(() -> !getCode.isEnabled());

        // Ending the second countdown makes the voice-code link usable.
        LoginSteps.idle(Duration.ofSeconds(61));
        int voices = LoginSteps.received(sServer, USER + "getVoiceCode");
        LoginSteps.tap(verify.findViewById(R.id.tv_voice_code));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The stored tele code "0086" is shown as "+86" in front of the number in the confirm
        // dialog's title.
        assertEquals("确定手机号: +86 13800138000", ((TextView) confirm.findViewById(com.syvero.toon.R.id.tv_dialog_title)).getText().toString());
        // The right-hand dialog button confirms the number, and only then is the voice-code
        // request sent.
        LoginSteps.tap(confirm.findViewById(com.syvero.toon.R.id.btn_dialog_right));
        AppServers.waitUntil(() -> LoginSteps.received(sServer, USER + "getVoiceCode") == voices + 1);
        String sent = sServer.getBody(USER + "getVoiceCode");
        assertTrue(sent, sent.contains("\"mobile\":\"13800138000\"") && sent.contains("\"teleCode\":\"0086\""));
        // A voice code also starts the countdown on the get-code label.
        AppServers.waitUntil(() -> !getCode.isEnabled());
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
        // Each pair is a password and the notice it must give: empty gives the input prompt;
        // "12345678" (digits only) and "abcdefgh" (letters only) have one kind; "ab#1" has three
        // kinds but only 4 characters.
        String[][] cases = {
                {"", setting.getString(R.string.user_input_password)},
                {"12345678", setting.getString(R.string.user_password_rule)},
                {"abcdefgh", setting.getString(R.string.user_password_rule)},
                {"ab#1", setting.getString(R.string.user_password_rule)},
        };
        for (String[] c : cases) {
            // Notices are cleared each time, so lastNotice is the one from this tap and not a
            // leftover from the case before.
            LoginSteps.clearNotices();
            LoginSteps.type(setting, R.id.et_setting_password, c[0]);
            LoginSteps.tap(setting.findViewById(R.id.btn_setting_password));
            // The password is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], LoginSteps.lastNotice());
            // The button must not stay disabled after a local refusal.
            assertTrue(setting.findViewById(R.id.btn_setting_password).isEnabled());
        }
        // Not one case may reach the server, so the count ends where it started.
        assertEquals(sent, LoginSteps.received(sServer, USER + "updatePasswordBeforeLogin"));
    }

    /**
     * The question screen (declared, nothing in the program opens it yet) shows the account's two
     * questions, asks for both answers, and the checked answers lead to the new password.
     */
    @Test
    public void bothSecretQuestionsMustBeAnswered() throws Exception {
        // The question screen takes the number from shared preferences.
        SharedPreferencesUtil.getInstance().putMobile("13800138000");
        VerifyQuestionActivity question = Robolectric.buildActivity(VerifyQuestionActivity.class).setup().get();
        TextView first = (TextView) question.findViewById(R.id.tv_question_first);
        // The questions arrive from the server after the screen opens, so the first one is awaited
        // before any check.
        AppServers.waitUntil(() -> first.getText().length() > 0);
        assertEquals("您的小学校名是？", first.getText().toString());
        assertEquals("您最喜欢的颜色是？", ((TextView) question.findViewById(R.id.tv_question_second)).getText().toString());
        Screens.save(question, "forget-verify-question");

        LoginSteps.type(question, R.id.et_answer_first, "实验小学");
        LoginSteps.tap(question.findViewById(R.id.btn_verify_next));
        // One answer alone is refused with the verify_question_answer notice.
        assertEquals(question.getString(R.string.verify_question_answer), LoginSteps.lastNotice());
        LoginSteps.type(question, R.id.et_answer_second, "蓝色");
        LoginSteps.tap(question.findViewById(R.id.btn_verify_next));
        Intent next = LoginSteps.waitForStarted(question, SettingPasswordActivity.class.getName());
        assertEquals("0", next.getStringExtra("type_setting_password"));
        String sent = sServer.getBody(USER + "checkSecretQuestion");
        // Both question ids are sent comma-joined as "3,7", and the two answers are joined the
        // same way and in the same order.
        assertTrue(sent, sent.contains("\"questionId\":\"3,7\"") && sent.contains("\"answer\":\"实验小学,蓝色\""));
    }
}
