package com.syvero.toon.message.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solvotec.im.protocol.MsgUtil;
import com.solvotec.im.service.TNMsgBoxService;
import com.solvotec.im.toon.ConnectReq;
import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.message.dispatch.MsgCenterService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.DataInputStream;
import java.io.File;
import java.net.Socket;
import java.util.List;

import imserver.ImServerStub;

/**
 * The IM stand-in beside the app server, and the two IM services run as Android would: the host
 * starts the message centre that the app asks for, and each bind reaches the other service.
 */
public final class ImSteps {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private ImSteps() {
    }

    /**
     * Starts the IM stand-in on src/test/resources/stubdata_im and has the router answer its
     * address for the IM domain. Call before the application starts.
     */
    public static ImServerStub start() throws Exception {
        ImServerStub im = ImServerStub.start(new File("src/test/resources/stubdata_im"));
        // The router's current app server must already exist, since the IM domain is registered on
        // it.
        AppServers.current().setDomainAddress("api.im.syvero.com", im.getAddress());
        return im;
    }

    /**
     * Runs the message centre that the app started and the message box that it binds, binding
     * each to the other.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        Intent center = null;
        // Drains every recorded service start; the last one with the centre action wins and the
        // others are discarded.
        for (Intent started; (started = shadow.getNextStartedService()) != null; ) {
            if (app.getString(R.string.toon_center_action).equals(started.getAction())) {
                center = started;
            }
        }
        if (center == null) {
            throw new AssertionError("the app started no message centre");
        }
        // The box is bound rather than started by the app, so its intent is built here from the
        // action string and the package.
        Intent box = new Intent(app.getString(R.string.toon_box_action)).setPackage(app.getPackageName());
        // The services are created but not started, so their binders can be registered before
        // either service starts and binds.
        ServiceController<MsgCenterService> centerService = Robolectric.buildService(MsgCenterService.class, center).create();
        ServiceController<TNMsgBoxService> boxService = Robolectric.buildService(TNMsgBoxService.class, box).create();
        // After this, a bindService with an intent equal to the box intent is answered with the
        // box's own binder.
        shadow.setComponentNameAndServiceForBindServiceForIntent(box, new ComponentName(app, TNMsgBoxService.class),
                boxService.get().onBind(box));
        // The centre is bound through a fresh intent carrying only its action and package, which
        // is what the registration must match.
        Intent bindCenter = new Intent(center.getAction()).setPackage(app.getPackageName());
        shadow.setComponentNameAndServiceForBindServiceForIntent(bindCenter, new ComponentName(app, MsgCenterService.class),
                centerService.get().onBind(center));
        // Both are started only now, so each finds the other's binder already registered; flags 0,
        // start id 1.
        centerService.startCommand(0, 1);
        boxService.startCommand(0, 1);
        // Runs the connection callbacks and login work that the starts posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stored user (with my card c_1001) opens the main screen, whose IM services log in to the
     * stand-in; returns once the client has confirmed the login (type 57).
     */
    public static MainFunctionActivity connect(ImServerStub im, String userId) throws Exception {
        // startMain is what makes the app request the centre, so it must come before runServices,
        // which fails if no start was recorded.
        MainFunctionActivity main = StoredUser.startMain();
        runServices();
        waitForFrame(im, userId, 57);
        return main;
    }

    /**
     * A second client: logs in to the stand-in as this user over a plain socket and reads what it
     * is sent, frame by frame (type, then body).
     */
    public static final class RawClient {
        private final Socket mSocket;
        private final DataInputStream mIn;

        public RawClient(ImServerStub im, String userId) throws Exception {
            // Expects "host:port"; an address without a port fails on the index or the parse.
            String[] address = im.getAddress().split(":");
            mSocket = new Socket(address[0], Integer.parseInt(address[1]));
            // A 15-second read timeout makes next() throw instead of hanging when the awaited
            // frame never comes.
            mSocket.setSoTimeout(15000);
            mIn = new DataInputStream(mSocket.getInputStream());
            ConnectReq login = new ConnectReq();
            login.client_id = userId;
            login.user_name = userId;
            // Type 1 is the login frame, encoded by MsgUtil in the same framing the app's client
            // uses.
            mSocket.getOutputStream().write(MsgUtil.writeOutputStream(login, 1).encode());
        }

        /**
         * The body of the next frame of this type; frames of other types are skipped.
         */
        public byte[] next(int type) throws Exception {
            // Loops until a matching frame arrives; an error or timeout on the socket ends it with
            // an exception.
            while (true) {
                // A frame is a four-byte body length, a two-byte unsigned type and then the body,
                // so the length sizes the buffer before the type is read.
                byte[] body = new byte[mIn.readInt()];
                int frameType = mIn.readUnsignedShort();
                mIn.readFully(body);
                if (frameType == type) {
                    return body;
                }
            }
        }

        public void close() throws Exception {
            mSocket.close();
        }
    }

    /**
     * Waits until the stand-in has received a frame of this type from this user.
     */
    public static ImServerStub.Frame waitForFrame(final ImServerStub im, final String userId, final int type) throws Exception {
        // A one-slot array carries the match out of the lambda.
        final ImServerStub.Frame[] found = new ImServerStub.Frame[1];
        AppServers.waitUntil(() -> {
            // Each poll rescans the whole received list from the start and returns the first
            // match.
            List<ImServerStub.Frame> frames = im.getReceived();
            for (ImServerStub.Frame frame : frames) {
                if (frame.type == type && userId.equals(frame.userId)) {
                    found[0] = frame;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
