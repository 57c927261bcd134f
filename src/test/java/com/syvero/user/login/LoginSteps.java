package com.syvero.user.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.view.WelcomeActivity;
import com.syvero.user.login.util.UserSharePreferenceUtils;
import com.syvero.user.login.view.LoginActivity;
import com.syvero.user.login.view.RegisterProtocolDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import appserver.AppServerStub;
import syvero.com.user.R;

/**
 * Steps a user takes: start the app with no stored user, answer its permission requests, and tap
 * views the way a finger does (a disabled view ignores the tap).
 */
public final class LoginSteps {

    private LoginSteps() {
    }

    /**
     * Forgets what earlier tests stored: the preference singletons keep the preferences of the
     * application they were made in.
     */
    public static void freshInstall() throws Exception {
        // Every field whose type is the class itself is made accessible and set to null, which
        // finds the held instance without naming its field; the null target works because such a
        // field is static.
        for (Class<?> cls : new Class<?>[]{SharedPreferencesUtil.class, UserSharePreferenceUtils.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * From the launcher to the login screen the start opens, the protocol dialog not yet answered.
     */
    public static LoginActivity startToLogin() throws Exception {
        // setup() takes the activity through create, start and resume, so the welcome screen has
        // already made its permission check and requests.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With READ_PHONE_STATE already granted, no request is answered here. Otherwise two
        // requests come in turn: the first call, given null, returns the request that the second
        // call must see replaced.
        if (!welcome.hasPermission("android.permission.READ_PHONE_STATE")) {
            // storage and phone first, then location
            grantNextRequest(welcome, grantNextRequest(welcome, null));
        }
        // The intent is replayed into a new LoginActivity, because Robolectric records started
        // activities without creating them.
        Intent intent = waitForStarted(welcome, LoginActivity.class.getName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Grants the next permission request after the given one, as the user would in the system dialog.
     */
    private static ShadowActivity.PermissionsRequest grantNextRequest(WelcomeActivity welcome,
            final ShadowActivity.PermissionsRequest previous) throws Exception {
        final ShadowActivity shadow = shadowOf(welcome);
        // previous is compared by identity, since the shadow keeps returning the last request
        // until a new one is made; passing the first request makes the second call wait for the
        // next one.
        AppServers.waitUntil(() -> shadow.getLastRequestedPermission() != null && shadow.getLastRequestedPermission() != previous);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Granting in the application makes later permission checks pass; the result callback is
        // then called by hand, as Robolectric does not deliver it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED for each requested permission, in request order.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return request;
    }

    /**
     * Waits until the activity starts a screen of the given class and returns its intent.
     */
    public static Intent waitForStarted(Activity activity, final String className) throws Exception {
        final ShadowActivity shadow = shadowOf(activity);
        // A one-element array holds the result, because the lambda can only capture effectively
        // final locals.
        final Intent[] found = new Intent[1];
        AppServers.waitUntil(() -> {
            Intent next;
            // Each poll drains every recorded start, so starts of other screens are discarded, and
            // the last start of the wanted class is the one returned.
            while ((next = shadow.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The protocol dialog that the login screen shows until the protocol is accepted.
     */
    static RegisterProtocolDialog waitForProtocolDialog() throws Exception {
        // Both checks are needed: a dismissed dialog stays the latest until another dialog is
        // shown.
        AppServers.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RegisterProtocolDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (RegisterProtocolDialog) ShadowDialog.getLatestDialog();
    }

    static void agreeProtocol() throws Exception {
        Dialog dialog = waitForProtocolDialog();
        tap(dialog.findViewById(R.id.tv_protocol_right));
    }

    /**
     * A finger tap in the middle of the view; ripple buttons finish their ripple first.
     */
    static void tap(View view) {
        assertNotNull(view);
        // Coordinates are local to the view, as the view's own dispatchTouchEvent expects; a view
        // not yet laid out has zero size and is tapped at 0, 0.
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * A tap on the character at the given offset of a text (a link in it).
     */
    static void tapText(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // getLayout is null until the view is laid out. The 2 pixels move x from the character's
        // left edge into it, y is the middle of its line, and the total padding turns layout
        // positions into view coordinates.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        tapAt(view, x, y);
    }

    static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share the down time and are 50 ms apart, a short press; the 500 ms idle then
        // runs the click, which a view posts after the up event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofMillis(500));
    }

    /**
     * setText runs the field's text watchers during the call, but unlike tap it does not idle the
     * looper.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in on the password form the way a user does; the login screen is left open.
     */
    static void logInByPassword(LoginActivity login, String phone, String password) {
        tap(login.findViewById(R.id.tv_login_way));
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_password, password);
        tap(login.findViewById(R.id.rv_enter));
    }

    /**
     * The text of the notice the screen shows (the viewProvider dialog), or null.
     */
    static String lastNotice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing DialogViewsTypeAsk counts; any other latest dialog, or none, gives null.
        if (dialog instanceof DialogViewsTypeAsk && dialog.isShowing()) {
            return ((TextView) dialog.findViewById(com.syvero.toon.R.id.tv_dialog_message)).getText().toString();
        }
        return null;
    }

    static void clearNotices() {
        // Forgets every dialog Robolectric has recorded, so lastNotice gives null until a new one
        // is shown.
        ShadowDialog.reset();
    }

    static int received(AppServerStub server, String path) {
        // Counts exact path matches in a copy of the received list; the query is not part of a
        // recorded path.
        return Collections.frequency(server.getReceived(), path);
    }

    static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs what falls due; work on other
        // threads, such as the server's, is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    interface Step {
        /**
         * Lets callers pass lambdas that throw checked exceptions, which Runnable does not allow.
         */
        void run() throws Exception;
    }

    /**
     * Runs the step with the stand-in serving the refusing answers (src/test/resources/stubdata_refusing)
     * on the same address, then serves the usual answers again.
     *
     * @return the stand-in serving the usual answers
     */
    static AppServerStub onRefusingServer(AppServerStub server, Step step) throws Exception {
        // The usual server is stopped before the refusing one starts. If the step throws, the
        // refusing one is still stopped, but no usual server is started. Callers must go on with
        // the returned server, not the stopped one.
        server.stop();
        AppServerStub refusing = AppServers.start(new File("src/test/resources/stubdata_refusing"));
        try {
            step.run();
        } finally {
            refusing.stop();
        }
        return AppServers.start();
    }
}
