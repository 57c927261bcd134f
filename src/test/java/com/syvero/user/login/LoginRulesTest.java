package com.syvero.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.login.util.UserSharePreferenceUtils;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.RegisterProtocolDialog;

import org.junit.Test;

import java.time.Duration;

import syvero.com.user.R;

/**
 * The app's own checks on the login screen, which refuse input before anything is sent.
 */
public class LoginRulesTest extends FreshInstallTest {

    private static final String CHECK_PHONE = "/new.user.syvero.com/user/checkRegisterBeforeLogin";
    private static final String SEND_CODE = "/new.user.syvero.com/user/sendVCodeBeforeLogin";

    /**
     * Taps the protocol dialog's accept button, so the input rules are tried with the protocol
     * already accepted.
     */
    private LoginActivity startAgreed() throws Exception {
        LoginActivity login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        return login;
    }

    @Test
    public void phoneNumberNeedsElevenDigitsOfTheMainlandFormat() throws Exception {
        LoginActivity login = startAgreed();
        // The counts are taken after startup, so requests made while the app starts do not affect
        // the final comparisons.
        int checks = LoginSteps.received(sServer, CHECK_PHONE);
        int codes = LoginSteps.received(sServer, SEND_CODE);
        // Switches to the password form, the same first step logInByPassword takes.
        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        LoginSteps.type(login, R.id.et_password, "abc12345");
        // Ten digits: the enter button must stay disabled, so the length rule holds before any
        // tap.
        LoginSteps.type(login, R.id.et_phone_num, "1380013800");
        assertFalse(login.findViewById(R.id.rv_enter).isEnabled());
        // Eleven digits but starting with 2: the button is enabled, and the tap shows the
        // correct-phone notice instead of sending anything.
        LoginSteps.type(login, R.id.et_phone_num, "23800138000");
        LoginSteps.tap(login.findViewById(R.id.rv_enter));
        assertEquals(login.getString(R.string.user_input_correct_phone), LoginSteps.lastNotice());

        // Back to the code form, where the same two kinds of number are tried on the get-code
        // button.
        LoginSteps.tap(login.findViewById(R.id.tv_message_login));
        TextView getCode = (TextView) login.findViewById(R.id.tv_code_again);
        LoginSteps.type(login, R.id.et_phone_num, "1380013800");
        assertFalse(getCode.isEnabled());
        LoginSteps.type(login, R.id.et_phone_num, "23800138001");
        // The notice from the password form may still be the latest dialog; forgetting it means
        // lastNotice can only match a notice shown by the next tap.
        LoginSteps.clearNotices();
        LoginSteps.tap(getCode);
        assertEquals(login.getString(R.string.user_input_correct_phone), LoginSteps.lastNotice());

        // Lets anything the taps posted run before the counts are compared; an empty user id means
        // no login was stored.
        LoginSteps.idle(Duration.ofSeconds(1));
        assertEquals(checks, LoginSteps.received(sServer, CHECK_PHONE));
        assertEquals(codes, LoginSteps.received(sServer, SEND_CODE));
        assertEquals("", SharedPreferencesUtil.getInstance().getUserId());
    }

    @Test
    public void emptyFieldsLeaveNothingToTap() throws Exception {
        LoginActivity login = startAgreed();
        int codes = LoginSteps.received(sServer, SEND_CODE);
        // A tap with no phone number at all; no send-code request may follow.
        LoginSteps.tap(login.findViewById(R.id.tv_code_again));
        LoginSteps.tap(login.findViewById(R.id.tv_login_way));
        LoginSteps.type(login, R.id.et_phone_num, "13800138000");
        // A number but no password keeps enter disabled, and the tap below is then ignored, as
        // LoginSteps taps the way a finger does.
        assertFalse(login.findViewById(R.id.rv_enter).isEnabled());
        LoginSteps.tap(login.findViewById(R.id.rv_enter));

        LoginSteps.idle(Duration.ofSeconds(1));
        assertEquals(codes, LoginSteps.received(sServer, SEND_CODE));
        assertEquals("", SharedPreferencesUtil.getInstance().getUserId());
    }

    @Test
    public void passwordMustMixTwoKindsOfCharacters() throws Exception {
        LoginActivity login = startAgreed();
        int checks = LoginSteps.received(sServer, CHECK_PHONE);
        // Eight letters and no digit: the screen shows the password rule and never asks the server
        // to check the number.
        LoginSteps.logInByPassword(login, "13800138000", "abcdefgh");
        assertEquals(login.getString(R.string.user_password_rule), LoginSteps.lastNotice());
        LoginSteps.idle(Duration.ofSeconds(1));
        assertEquals(checks, LoginSteps.received(sServer, CHECK_PHONE));
    }

    @Test
    public void codeCanBeAskedForAgainOnlyAfterTheCountdown() throws Exception {
        LoginActivity login = startAgreed();
        LoginSteps.type(login, R.id.et_phone_num, "13800138000");
        TextView getCode = (TextView) login.findViewById(R.id.tv_code_again);
        int codes = LoginSteps.received(sServer, SEND_CODE);
        LoginSteps.tap(getCode);
        // Returns once the button is disabled, that is, once the countdown has started.
        AppServers.waitUntil(() -> !getCode.isEnabled());

        // After the 30 seconds idled here the label shows 29.
        LoginSteps.idle(Duration.ofSeconds(30));
        assertEquals("获取验证码(29)", getCode.getText().toString());
        // editing the number does not end the countdown
        LoginSteps.type(login, R.id.et_phone_num, "13800138001");
        assertFalse(getCode.isEnabled());
        // A tap during the countdown must send nothing: after 31 more seconds the plain label is
        // back, and only the first tap counted (codes + 1).
        LoginSteps.tap(getCode);
        LoginSteps.idle(Duration.ofSeconds(31));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        assertEquals(codes + 1, LoginSteps.received(sServer, SEND_CODE));

        // Once the countdown is over, a tap is accepted again and gives the second request.
        LoginSteps.tap(getCode);
        AppServers.waitUntil(() -> !getCode.isEnabled());
        assertEquals(codes + 2, LoginSteps.received(sServer, SEND_CODE));
    }

    @Test
    public void protocolMustBeAcceptedToStay() throws Exception {
        // No startAgreed here, because the dialog is answered by hand.
        LoginActivity login = LoginSteps.startToLogin();
        RegisterProtocolDialog dialog = LoginSteps.waitForProtocolDialog();
        // Declining closes the login screen. The stored agreement flag then reads true, and it
        // reads false once the protocol is accepted, so it is true while the protocol still has to
        // be asked for.
        LoginSteps.tap(dialog.findViewById(R.id.tv_protocol_left));
        assertTrue(login.isFinishing());
        assertTrue(UserSharePreferenceUtils.getInstance().getUserAgreement());

        // Started again without freshInstall, so the flag stored by the decline is still there
        // when the dialog is accepted.
        login = LoginSteps.startToLogin();
        LoginSteps.agreeProtocol();
        CheckBox accepted = (CheckBox) login.findViewById(R.id.protocol_rb);
        assertTrue(accepted.isChecked());
        assertFalse(UserSharePreferenceUtils.getInstance().getUserAgreement());
        // taking the tick away asks again
        LoginSteps.tap(accepted);
        // Unticking shows the dialog again and sets the flag back to true.
        assertTrue(LoginSteps.waitForProtocolDialog().isShowing());
        assertTrue(UserSharePreferenceUtils.getInstance().getUserAgreement());
    }
}
