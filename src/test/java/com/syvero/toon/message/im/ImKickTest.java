package com.syvero.toon.message.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.toon.AppServers;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.user.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Kicked out by the IM server (logged in on another device), the app logs the user out and opens
 * the login screen with the reason.
 */
public class ImKickTest extends ImUserTest {

    @Test
    public void kickedByTheServerTheAppLogsOutToTheLoginScreen() throws Exception {
        storeUser("im_user");
        ImSteps.connect(sIm, "im_user");

        sIm.kick("im_user");
        // A one-slot array, because the lambda cannot assign a local variable; it holds the login
        // intent once found.
        final Intent[] login = new Intent[1];
        AppServers.waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other activities, such as the main screen, were started earlier and are queued
            // first, so the loop discards intents until it reaches the LoginActivity one or the
            // queue runs dry.
            while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            login[0] = intent;
            return intent != null;
        });
        assertEquals("你的账号已在其他设备登录", login[0].getStringExtra("prompt"));
        assertFalse(SharedPreferencesUtil.getInstance().getIsLoginSuccess());
        AppServers.waitUntil(() -> sIm.getLoggedIn().isEmpty());
    }
}
