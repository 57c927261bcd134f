/*
 * Publishes trends from the editor that my card's trends list opens for a result, and checks what
 * the server received. openEdit clicks the list's right button and returns the started-for-result
 * intent, and RichEditActivity is built from that intent. Text comes back from
 * RichInputTextActivity, and images from the gallery and camera screens, as results handed to the
 * editor through receiveResult. When the editor finishes with RESULT_OK, the test passes that
 * result to the list to make it reload. afterThrottle must run between two taps on the send
 * button.
 */
package com.syvero.toon.business.trends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.RichEditActivity;
import com.syvero.toon.business.trends.view.RichInputTextActivity;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.ui.view.CCameraActivity;
import com.syvero.toon.third.gallery.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishing a trend from my card's trends list: text, images from the album and the camera
 * (compressed, uploaded to the address that /user/getSCloudToken gives), and the refusals.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTrendsTest extends StoredUserTest {

    @Before
    public void setUp() throws Exception {
        storeUser("trends");
    }

    /**
     * An empty draft cannot be sent; a typed text is sent, "发布成功！" shows and the list reloads.
     */
    @Test
    public void publishesTextAndTheListReloads() throws Exception {
        PersonalTrendsActivity trends = PersonalTrendsTest.openFromWorkbench();
        // The first page has to be loaded, so that the reload check below has a baseline count of
        // 3.
        AppServers.waitUntil(() -> PersonalTrendsTest.adapter(trends).getCount() == 2);
        Intent editIntent = openEdit(trends);
        RichEditActivity edit = Robolectric.buildActivity(RichEditActivity.class, editIntent).setup().get();
        // performClick calls the listener even on a disabled view, which is how the refusal toast
        // for an empty draft is reached.
        assertFalse(edit.getHeader().getRightButton().isEnabled());
        edit.getHeader().getRightButton().performClick();
        assertEquals("请填写发布内容！", ShadowToast.getTextOfLatestToast());

        addText(edit, "周五下午开家长会");
        Screens.save(edit, "trends-publish-text");
        // The refused tap came less than half a second ago; without this wait the send tap would
        // be dropped.
        afterThrottle();
        edit.getHeader().getRightButton().performClick();
        // The editor finishes only after the publish answer arrives, so waiting on isFinishing
        // also waits for the request.
        AppServers.waitUntil(edit::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        String sent = sServer.getBody("/api.service.example/user/addTrendsContent");
        assertTrue(sent, sent.contains("\"feedId\":\"c_1001\"") && sent.contains("周五下午开家长会"));

        int lists = Collections.frequency(sServer.getReceived(), "/api.service.example/user/getCardTrendsList");
        // Passing RESULT_OK back to the list must make it ask for the list exactly once more and
        // show the count raised from 3 to 4.
        shadowOf(trends).receiveResult(editIntent, Activity.RESULT_OK, null);
        AppServers.waitUntil(() -> Collections.frequency(sServer.getReceived(), "/api.service.example/user/getCardTrendsList") == lists + 1
                && "动态 4".equals(PersonalTrendsTest.text(trends, R.id.personal_trends_head_num)));
    }

    /**
     * An album image and a camera photo are compressed and uploaded; the trend carries their
     * addresses. While the camera's file is still empty the stand-in refuses its upload, and the
     * publish fails with "发布失败！".
     */
    @Test
    public void publishesImagesFromAlbumAndCameraAndAFailedUploadIsRefused() throws Exception {
        PersonalTrendsActivity trends = PersonalTrendsTest.openFromWorkbench();
        RichEditActivity edit = Robolectric.buildActivity(RichEditActivity.class, openEdit(trends)).setup().get();
        // album.jpg is written as a real JPEG.
        String album = photograph(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg").getPath());
        String camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg").getPath();
        // camera.jpg is created empty, so the first upload of it is refused.
        new File(camera).createNewFile();

        // Item 1 of the source menu is the album.
        chooseImageSource(edit, 1);
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery hands back its picked paths in the PHOTOS string list.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(album))));
        chooseImageSource(edit, 0);
        Intent camIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(CCameraActivity.class.getName(), camIntent.getComponent().getClassName());
        ImageUrlBean photo = new ImageUrlBean();
        photo.setLocationUrl(camera);
        ImageUrlListBean photos = new ImageUrlListBean();
        photos.setImageUrlBeans(new ArrayList<>(Collections.singletonList(photo)));
        // The camera hands back an ImageUrlListBean under imageUrlListBean, and each bean carries
        // a local path.
        shadowOf(edit).receiveResult(camIntent, Activity.RESULT_OK, new Intent().putExtra("imageUrlListBean", photos));
        // One image from each source gives two pictures.
        assertEquals(2, edit.getPictureNum());

        edit.getHeader().getRightButton().performClick();
        AppServers.waitUntil(() -> "发布失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed publish the send button is enabled again, so the same draft can be sent
        // once more.
        assertTrue(edit.getHeader().getRightButton().isEnabled());
        // Writes a real JPEG into the camera file so the second attempt can upload it.
        photograph(camera);

        afterThrottle();
        edit.getHeader().getRightButton().performClick();
        AppServers.waitUntil(edit::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // Undoes escaped slashes so the addresses can be matched as plain text.
        String sent = sServer.getBody("/api.service.example/user/addTrendsContent").replace("\\/", "/");
        String uploaded = sServer.getAddress() + "/api.service.example/uploadFile/";
        // Splitting with limit -1 keeps trailing pieces, so the piece count is always one more
        // than the number of matches. Two image addresses give 3 pieces, and 3 - 1 = 2 uploaded
        // imageUrl values.
        assertEquals(sent, 2, sent.split(java.util.regex.Pattern.quote("\"imageUrl\":\"" + uploaded), -1).length - 1);
        // Neither local path may appear in the trend; only uploaded addresses are sent.
        assertFalse(sent, sent.contains(album) || sent.contains(camera));
    }

    /**
     * The header's buttons take no second tap within half a second.
     */
    private static void afterThrottle() throws InterruptedException {
        // 600 ms of real time plus one second of looper time puts the next tap past the
        // half-second window on either clock.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent openEdit(PersonalTrendsActivity trends) {
        trends.getHeader().getRightButton().performClick();
        // The list starts the editor for a result, so its intent is read from the for-result queue
        // and later handed back through receiveResult.
        Intent intent = shadowOf(trends).getNextStartedActivityForResult().intent;
        assertEquals(RichEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c_1001", intent.getStringExtra("feedId"));
        return intent;
    }

    private static void addText(RichEditActivity edit, String text) {
        edit.findViewById(R.id.btn_publish_text).performClick();
        Intent input = shadowOf(edit).getNextStartedActivity();
        assertEquals(RichInputTextActivity.class.getName(), input.getComponent().getClassName());
        // The input screen runs for real, and its own result code and intent are passed to the
        // editor as if it had finished.
        RichInputTextActivity inputText = Robolectric.buildActivity(RichInputTextActivity.class, input).setup().get();
        ((EditText) inputText.findViewById(R.id.edt_input)).setText(text);
        inputText.getHeader().getRightButton().performClick();
        shadowOf(edit).receiveResult(input, shadowOf(inputText).getResultCode(), shadowOf(inputText).getResultIntent());
        // Lets the editor apply the returned text before the caller reads or saves the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * "图片" on the edit screen offers the camera (0) and the album (1).
     */
    private static void chooseImageSource(RichEditActivity edit, int item) {
        edit.findViewById(R.id.btn_publish_image).performClick();
        // The source menu is a dialog posted to the main looper, and idling makes it exist before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_pop_menu);
        // The menu's children must already exist, and item serves as both position and id.
        menu.performItemClick(menu.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String photograph(String path) throws Exception {
        File file = new File(path);
        // A solid 1600×1200 bitmap saved as JPEG at quality 90 gives a readable, non-empty image
        // file.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F6FA8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the path so the caller can pass it on as a picked image.
        return file.getPath();
    }
}
