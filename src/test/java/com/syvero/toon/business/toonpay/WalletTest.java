/*
 * Shared base for the wallet tests. Once per class it serves the data directory and keeps the
 * returned server in sServer, and before each test it stores the user "wallet". Tests reach the
 * wallet through the pay provider registered with PublicProviderUtils. They then call next to turn
 * the intent the current screen started into a running activity, so each step depends on the
 * previous one having started something.
 */
package com.syvero.toon.business.toonpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import appserver.AppServerStub;

/**
 * The wallet from the program's start with the stored user "wallet", on the stand-in's data: the
 * main screen opens it through the registered pay provider, and each screen that a tap starts is
 * built from the intent it started.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WalletTest extends StoredUserTest {

    protected static AppServerStub sServer;

    @BeforeClass
    public static void serveWalletData() throws Exception {
        // The path is relative, so it resolves against the directory the tests run from.
        sServer = serve(new File("src/test/resources/stubdata"));
    }

    @Before
    public void storeWalletUser() throws Exception {
        // Runs before every test, so each test starts from the same stored user.
        storeUser("wallet");
    }

    static IPayProvider payProvider() {
        return PublicProviderUtils.getProvider(IPayProvider.class);
    }

    /** The main screen of the stored user, with the wallet home opened from it. */
    static Activity openWalletHome() throws Exception {
        MainFunctionActivity main = StoredUser.startMain();
        // The card id is passed as given, and the third argument is null.
        payProvider().openWalletActivity(main, "c_1001", null);
        return next(main);
    }

    /** Builds the activity that this one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // The recorded intent is taken off the activity's started list, so a second call does not
        // see it again; with nothing started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Unchecked: the class named by the intent's component is assumed to be a T, and a
        // mismatch shows up as a ClassCastException at the caller.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so it is returned running
        // with exactly the intent and extras the caller's screen sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
