/*
 * Tests card creation for users whose card sync returns no card. The class runs its own
 * AppServerStub on the stubdata_newuser folder rather than extending StoredUserTest, so it repeats
 * that class's start, stop and database closing itself. The helpers share state through sServer:
 * confirm types, confirms and reads any prompt, countCreateRequests counts createCard requests
 * among the paths received, and nextStarted polls a screen's started intents for a given activity.
 * Each test stores a different user id before building its screens.
 */
package com.syvero.toon.business.basicmodule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.basicmodule.card.view.CreateCardActivity;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.user.login.view.WelcomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import appserver.AppServerStub;

/**
 * Card creation for a user whose card sync brings no card: the stand-in answers from
 * src/test/resources/stubdata_newuser (no cards; createCard gives the new card c_3001).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateCardTest {

    /**
     * The request path the server records createCard under; getBody and getReceived are matched
     * against it.
     */
    private static final String CREATE_CARD = "/new.card.syvero.com/user/createCard";

    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // A relative path, so it resolves against the test run's working directory.
        sServer = AppServers.start(new File("src/test/resources/stubdata_newuser"));
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * Closes the user's databases after each test, as StoredUserTest does for its subclasses.
     */
    @After
    public void closeDatabases() {
        StoredUser.close();
    }

    /**
     * The launcher, after the card sync finds no card, opens card creation; a typed name and
     * introduction create the card on the server, the card is recorded as mine with its feed, and
     * the screen goes on to the main screen's workbench on that card.
     */
    @Test
    public void startWithNoCardCreatesTheTypedCardAndGoesOnToMain() throws Exception {
        // Routes have to be ready before store and the launcher open any.
        AppServers.waitForRouter();
        StoredUser.store("10003");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits for the launcher to open CreateCardActivity after the card sync finds no card.
        Intent opened = nextStarted(welcome.get(), CreateCardActivity.class);
        assertEquals("0", opened.getStringExtra(CreateCardActivity.ENTER_TYPE));
        CreateCardActivity screen = Robolectric.buildActivity(CreateCardActivity.class, opened).setup().get();

        ((EditText) screen.findViewById(R.id.create_card_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.create_card_introduction)).setText("三年级数学老师");
        Screens.save(screen, "create-card");
        // Confirming sends createCard; the main screen is started only after the answer.
        screen.getHeader().getRightButton().performClick();

        Intent main = nextStarted(screen, MainFunctionActivity.class);
        // The request body the server received for createCard, parsed as JSON.
        JSONObject sent = new JSONObject(sServer.getBody(CREATE_CARD));
        assertEquals("王五", sent.getString("title"));
        // The typed introduction is sent as the subtitle.
        assertEquals("三年级数学老师", sent.getString("subtitle"));
        // greenDAO's unique() expects exactly one row for c_3001, and throws if more than one
        // matches.
        ToonCard card = CardDBManager.getInstance().getSession(ToonCardDao.class).getToonCardDao().queryBuilder()
                .where(ToonCardDao.Properties.FeedId.eq("c_3001")).unique();
        assertEquals("0", card.getType());
        assertEquals("1", card.getUseStatus());
        assertEquals("王五", FeedProvider.getInstance().getFeedById("c_3001").getTitle());
        assertEquals("c_3001", main.getStringExtra("feedId"));
        // Page index 4 is checked again as the main screen's current tab after it is built.
        assertEquals(4, main.getIntExtra("indexPage", -1));
        assertTrue(main.getBooleanExtra("isFirstCreateCard", false));
        // The creation screen finishes itself when it opens the main screen.
        assertTrue(screen.isFinishing());
        MainFunctionActivity mainScreen = Robolectric.buildActivity(MainFunctionActivity.class, main).setup().get();
        // Runs queued main-looper work so the tab chosen from indexPage has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, mainScreen.getCurrentTabIndex());
    }

    /**
     * The checks run in order and the first that fails shows its prompt and sends nothing: a name of
     * digits only, an introduction of digits only, a listed word in either; an empty name sends
     * nothing and shows nothing.
     */
    @Test
    public void nameAndIntroductionChecksStopCreation() throws Exception {
        AppServers.waitForRouter();
        StoredUser.store("10004");
        CreateCardActivity screen = Robolectric.buildActivity(CreateCardActivity.class,
                new Intent().putExtra(CreateCardActivity.ENTER_TYPE, "0")).setup().get();
        // Other tests in this class may already have sent createCard, so the test compares against
        // this starting count rather than zero.
        int sent = countCreateRequests();

        // The name check comes first: a digits-only name is refused even though the introduction
        // is valid.
        assertEquals("名字不能全是数字", confirm(screen, "2024", "老师"));
        assertEquals("简介不能全是数字", confirm(screen, "王五", "2024"));
        // A listed word in the introduction is enough to refuse.
        assertEquals("名字或简介中含有不能使用的词", confirm(screen, "王五", "不聊赌博"));
        // An empty name or an empty introduction shows no prompt; confirm returns null.
        assertNull(confirm(screen, "", "老师"));
        assertNull(confirm(screen, "王五", ""));
        // None of the five confirms reached the server.
        assertEquals(sent, countCreateRequests());
        assertFalse(screen.isFinishing());
    }

    /**
     * An album image is cropped to the screen's square, the crop is uploaded and shown, and the
     * card is created with the uploaded address as its avatar.
     */
    @Test
    public void albumAvatarIsCroppedUploadedAndSentWithTheCard() throws Exception {
        AppServers.waitForRouter();
        StoredUser.store("10005");
        CreateCardActivity screen = Robolectric.buildActivity(CreateCardActivity.class,
                new Intent().putExtra(CreateCardActivity.ENTER_TYPE, "0")).setup().get();
        ImageView avatar = (ImageView) screen.findViewById(R.id.create_card_avatar);
        // The avatar tap shows a bottom menu dialog, and its item 1 is the album choice.
        avatar.performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_pop_menu);
        assertEquals("从相册选择", menu.getAdapter().getItem(1));
        // Clicks position 1 with id 1; no item view is passed.
        menu.performItemClick(null, 1, 1);

        // Choosing the album starts an ACTION_PICK for result.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real temporary file, so the screen receives a file Uri it can hand on to the crop.
        File picked = File.createTempFile("album", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Delivers the pick result to the screen, matched to the recorded pick request.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The picked Uri becomes the crop's data.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop's output path comes from EXTRA_OUTPUT, and the test writes the cropped bytes
        // there before answering RESULT_OK.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(cropped.toPath(), new byte[]{4, 5, 6});
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Waits until the avatar's background is cleared once the upload has finished and the crop
        // is shown.
        AppServers.waitUntil(() -> avatar.getBackground() == null);

        ((EditText) screen.findViewById(R.id.create_card_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.create_card_introduction)).setText("三年级数学老师");
        screen.getHeader().getRightButton().performClick();
        // Waiting for the main screen ensures createCard has been sent and answered before its
        // body is read.
        nextStarted(screen, MainFunctionActivity.class);
        // avatarId carries the address the server gave for the upload.
        assertEquals("http://img.example/card/avatar-3001.jpg",
                new JSONObject(sServer.getBody(CREATE_CARD)).getString("avatarId"));
    }

    /**
     * Types, confirms and returns the prompt shown, or null when none.
     */
    private static String confirm(CreateCardActivity screen, String name, String introduction) throws Exception {
        // Clears dialogs left from the previous call, so an old prompt is never returned.
        ShadowDialog.reset();
        ((EditText) screen.findViewById(R.id.create_card_name)).setText(name);
        ((EditText) screen.findViewById(R.id.create_card_introduction)).setText(introduction);
        screen.getHeader().getRightButton().performClick();
        // Gives work off the main thread 200 ms to post its result, which idle then runs. A prompt
        // posted later than that would be missed and read as null.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        // Every prompt must carry the same title before its message is returned.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Dismissed so the next confirm starts with no prompt showing.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /**
     * Counts createCard requests among the paths the server recorded, one entry per request.
     */
    private static int countCreateRequests() {
        int count = 0;
        for (String path : sServer.getReceived()) {
            if (CREATE_CARD.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Waits until the activity starts the given screen and returns its intent.
     */
    private static Intent nextStarted(final Activity activity, final Class<?> screen) throws Exception {
        // A one-slot array carries the found intent out of the lambda.
        final Intent[] started = new Intent[1];
        AppServers.waitUntil(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Intents with no component, or for another screen, are consumed and skipped. The wait
            // ends only when the requested screen is started.
            while (intent != null && (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return started[0];
    }
}
