/*
 * Drives the sound recorder screen end to end under Robolectric: each test stores a user, grants
 * the record-audio permission, reports external storage as mounted and starts the main screen,
 * then opens the recorder through the media provider. A single action button starts, stops and
 * plays in turn. The main looper is advanced by hand with idleFor, so the recorder's timer and
 * playback run without real waiting. Because the recorder picks the clip's file name itself, the
 * test finds the file on disk through newestClip and reads the outcome from the shadow activity's
 * result.
 */
package com.syvero.toon.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.media.bean.VoiceResultBean;
import com.syvero.toon.common.media.provider.IMediaProvider;
import com.syvero.toon.common.media.widget.SoundRecorderView;
import com.syvero.toon.common.utils.PublicProviderUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundRecorderTest extends StoredUserTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The user, the permission and the storage state are all set before startMain, so the main
        // screen and the recorder opened from it start with them in place.
        storeUser("recorder");
        // Granted up front, so the test never meets a permission request when recording starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Clips are written under the app's voice cache directory, so storage is reported as
        // mounted before recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = StoredUser.startMain();
    }

    /**
     * Records four seconds (the test writes the microphone's bytes), plays them back and sends the
     * clip: it is uploaded to the resource service and the result goes back to the caller.
     */
    @Test
    public void recordsPlaysAndSendsAClip() throws Exception {
        SoundRecorderView recorder = openRecorder();
        // The first click starts recording, and the clip file now exists for newestClip to find.
        recorder.findViewById(R.id.img_actions).performClick();
        File clip = newestClip();
        // Bytes go into the clip while it is still recording, so the file has content when it is
        // played and uploaded.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // No real time passes: the main looper is moved three seconds ahead, which runs the
        // recorder's timer callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second click on the same button stops recording, and the label then reads the clip's
        // length.
        recorder.findViewById(R.id.img_actions).performClick();
        assertEquals("00:04", text(recorder, R.id.tv_time));
        Screens.save(recorder, "sound-recorder");

        // Robolectric's media player only plays sources that have registered info, here a duration
        // of 4000 ms and no preparation delay, keyed by the clip's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The third click plays the clip, and the content text switches to the prompt for stopping
        // playback.
        recorder.findViewById(R.id.img_actions).performClick();
        assertEquals("点击下方按钮停止播放", text(recorder, R.id.tv_content));
        // Five seconds is longer than the 4000 ms clip, so playback completes and the text goes
        // back to the listen prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("点击下方按钮试听录音", text(recorder, R.id.tv_content));

        recorder.findViewById(R.id.btn_send).performClick();
        // Sending uploads asynchronously, so the test polls until the screen finishes before it
        // reads the result.
        AppServers.waitUntil(recorder::isFinishing);
        ShadowActivity shadow = shadowOf(recorder);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        VoiceResultBean result = (VoiceResultBean) shadow.getResultIntent().getSerializableExtra("voiceResult");
        // The URL and MIME type come from the stub resource server's answer.
        assertEquals("http://img.example/voice/clip-1.amr", result.getUrl());
        assertEquals("audio/amr", result.getMime());
        // The duration of 4 matches the 00:04 shown on the label.
        assertEquals(4, result.getDuration());
        // A store id of 7 is the fourth argument that openRecorder passes to openSoundRecorder.
        assertEquals(7, result.getStoreId());
    }

    /**
     * Stopping at the first second refuses the clip with its notice and deletes it.
     */
    @Test
    public void refusesAClipOfOneSecond() throws Exception {
        SoundRecorderView recorder = openRecorder();
        recorder.findViewById(R.id.img_actions).performClick();
        File clip = newestClip();
        // Stopping with no looper time in between leaves the clip below the minimum length.
        recorder.findViewById(R.id.img_actions).performClick();
        assertEquals("说话时间太短!", ShadowToast.getTextOfLatestToast());
        // The time label goes back to its idle text instead of showing a length.
        assertEquals("点击录音", text(recorder, R.id.tv_time));
        assertTrue(!clip.exists());
    }

    /**
     * The timer rounds to the second and carries 60 seconds into the minute.
     */
    @Test
    public void timeRoundsToTheSecond() {
        // 4400 ms is 4.4 s and rounds down to 00:04.
        assertEquals("00:04", SoundRecorderView.timeParse(4400));
        // 59600 ms rounds up to 60 s, which carries into the minute: 01:00.
        assertEquals("01:00", SoundRecorderView.timeParse(59600));
        // 125000 ms is 125 s, which is 2 minutes and 5 seconds: 02:05.
        assertEquals("02:05", SoundRecorderView.timeParse(125000));
    }

    /**
     * Opens the recorder the way callers do, through the media provider. The provider only
     * requests the start, so the screen is built by hand from the recorded intent and its first
     * prompt is checked.
     */
    private SoundRecorderView openRecorder() {
        String code = PublicProviderUtils.getProvider(IMediaProvider.class).openSoundRecorder(main, 30, 0, 7, 55, "voice");
        // The provider answers "0" when it has started the recorder.
        assertEquals("0", code);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // 55 is the request code passed to openSoundRecorder, so the screen's result comes back
        // under that code.
        assertEquals(55, opened.requestCode);
        Intent intent = opened.intent;
        assertEquals(SoundRecorderView.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without running them, so the recorder is built
        // and set up from the captured intent.
        SoundRecorderView recorder = Robolectric.buildActivity(SoundRecorderView.class, intent).setup().get();
        assertEquals("最长可录60秒", text(recorder, R.id.tv_content));
        return recorder;
    }

    /**
     * Picks the latest clip in the voice cache directory. A file replaces the current pick only
     * when it is at least as new and its name sorts later, so two files with the same timestamp
     * resolve to the larger name. At least one file must exist: an empty directory fails on
     * clips[0], and a missing directory makes listFiles return null.
     */
    private static File newestClip() {
        File[] clips = new File(CommonFilePathConfig.DIR_APP_CACHE_VOICE).listFiles();
        File newest = clips[0];
        for (File clip : clips) {
            if (clip.lastModified() >= newest.lastModified() && clip.getName().compareTo(newest.getName()) > 0) {
                newest = clip;
            }
        }
        return newest;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
