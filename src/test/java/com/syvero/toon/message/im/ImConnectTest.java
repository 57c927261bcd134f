/*
 * Follows the IM login after the main screen starts. The test runs the app's services, reads frame
 * 1 from sIm as a ConnectReq to check its password, and waits for frame 57. It then polls the
 * broadcasts for a TOON_IM_CONNECT_STATUS with STATUS 7 and checks that sIm lists the user as
 * logged in.
 */
package com.syvero.toon.message.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvotec.im.toon.ConnectReq;
import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * After login the main screen connects the IM: the stand-in gets the login of the stored user, the
 * client confirms the answer and broadcasts that it is logged in.
 */
public class ImConnectTest extends ImUserTest {

    @Test
    public void mainScreenLogsTheUserInToTheImServer() throws Exception {
        storeUser("im_user");
        StoredUser.startMain();
        ImSteps.runServices();

        ConnectReq login = ImSteps.waitForFrame(sIm, "im_user", 1).read(new ConnectReq());
        // The password must be the stored user's token, "token-im_user".
        assertEquals("token-im_user", login.password);
        ImSteps.waitForFrame(sIm, "im_user", 57);
        AppServers.waitUntil(() -> {
            // Scans every broadcast sent so far on each poll. Any TOON_IM_CONNECT_STATUS intent
            // whose STATUS extra is 7 ends the wait, and -1 is the default when the extra is
            // missing.
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("TOON_IM_CONNECT_STATUS".equals(intent.getAction()) && intent.getIntExtra("STATUS", -1) == 7) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(sIm.getLoggedIn().contains("im_user"));
    }
}
