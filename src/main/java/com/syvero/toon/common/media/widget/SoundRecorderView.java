/*
 * Runs the recorder screen as a small state machine. Tapping the action image moves from idle to
 * recording, then to a finished clip, then back and forth between finished and playing;
 * "re-record" returns to idle and deletes the clip. A CountDownTimer drives the time display,
 * counting up while recording and down while playing, and the count it reaches becomes the clip's
 * duration. Parameters are reread from the launching intent on every resume. Sending passes the
 * file to the presenter, whose success callback fills the result bean and makes the screen return
 * it to the caller and close.
 */
package com.syvero.toon.common.media.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.media.bean.VoiceResultBean;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

public class SoundRecorderView extends BaseActivity implements SoundRecorderContract.View,View.OnClickListener{
    private static final String TAG = SoundRecorderView.class.getSimpleName();

    private LinearLayout ll_operate;
    private ImageView img_cancel;
    private ImageView img_action;
    private TextView tv_content;
    private TextView tv_timer;
    private Button btn_record;
    private Button btn_send;
    private SoundRecorderContract.Presenter presenter;
    private MyCountDownTimer recordCountDownTimer;
    private MyCountDownTimer playCountDownTimer;
    /**
     * Clips whose counted length is at most 1000 ms are discarded as too short.
     */
    private long miniValidTime = 1 * 1000;
    public VoiceResultBean mbean;

    /**
     * These states double as the presenter's status codes in updateViewStatus: 0 means deliver the
     * result and 2 means the clip is finished.
     */
    private static final int VOICE_INIT = 0;
    private static final int VOICE_RECORDING = 1;
    private static final int VOICE_FINISH = 2;
    private static final int VOICE_PLAYING = 3;
    /**
     * Not a lasting state: setView handles it by resetting everything and then showing VOICE_INIT.
     */
    public static final int VOICE_RESET = 4;
    private int status = VOICE_INIT;
    /**
     * Milliseconds, converted in initData from the intent's seconds.
     */
    private long maxTime = 0;
    /**
     * Length of the current clip in ms, copied from countTime when recording stops; it is 0 after
     * a reset.
     */
    long recordTime = 0;
    boolean isRecording = false;
    long countDownInterval = 1000;
    /**
     * Running time in ms shown by the timer: elapsed time while recording, remaining time while
     * playing.
     */
    long countTime = 0;
    String  bucket;
    int style,storeId,requestCode;
    /**
     * Set once any permission is denied, so onResume stops asking again.
     */
    private boolean permissionDenied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_pop_dialog);
        initView();
        initAction();
        // initView must run before initAction, which attaches listeners to the views it found. The
        // presenter sets itself into this activity through setPresenter.
        initPresenter();
        status = VOICE_INIT;
    }

    private void initData() {
        //获取默认的intent
        Intent intent = getIntent();
        //获取录制语音的最大时长
        int maxTimeSec = intent.getIntExtra("maxTime", 60);
        bucket = intent.getStringExtra("bucket");
        // An empty bucket is only logged; the screen still opens and upload later receives that
        // value.
        if (TextUtils.isEmpty(bucket)) {
            ToonLog.log_e(TAG,"error bukect is error");
        }
        // For example 90 seconds becomes 90000 ms, the length given to the recording timer.
        maxTime = maxTimeSec * 1000;
        style = intent.getIntExtra("style",0);
        storeId = intent.getIntExtra("storeId",0);
        requestCode = intent.getIntExtra("requestCode",0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The branch is empty; the call matters because the hasPermission override below requests
        // any missing permission.
        if (!permissionDenied && !hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)) {

        }
        // The intent is read on each resume, before setView, so the idle prompt shows the current
        // maximum.
        initData();
        setView(status);
        // After a pause, this shows the saved clip length rather than the last tick.
        if (recordTime>0){
            tv_timer.setText(timeParse(recordTime));
        }
        ToonLog.log_i(TAG,"onresume now");
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            // An interrupted recording is stopped and its elapsed time kept as the clip length;
            // otherwise any playback is stopped.
            if (isRecording) {
                isRecording = false;
                recordTime = countTime;
                presenter.stopRecord();
            } else {
                presenter.pause();
            }
        }
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
        }
        if (playCountDownTimer != null) {
            playCountDownTimer.cancel();
        }
        // Any state other than idle comes back as a finished clip, so returning to the screen
        // shows the play button.
        if (status != VOICE_INIT) {
            status = VOICE_FINISH;
            setView(status);
        }
        super.onPause();
        ToonLog.log_i(TAG, "onpause now");

    }

    @Override
    protected void onDestroy() {
        ToonLog.log_i(TAG, "on Destroy");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Only logs; recording starts from the action tap, not here.
        if (permissions.contains(Manifest.permission.RECORD_AUDIO) && presenter != null) {
            ToonLog.log_i(TAG, "permission is true");
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        permissionDenied = true;
        // Recording needs this permission, so without it the screen closes; other denials only set
        // the flag.
        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            ToastUtil.showTextViewPrompt("需要录音权限");
            finish();
        }
    }

    @Override
    public boolean hasPermission(String... permissions) {
        // Returns the result of the check made before asking, so false still means the permission
        // is missing right now.
        boolean hasPermission = super.hasPermission(permissions);
        if (!hasPermission) {
            requestPermissions(permissions);
        }
        return hasPermission;
    }

    private void initPresenter() {
        new SoundRecorderPresenter(this);

    }

    private void initView(){
        ll_operate = (LinearLayout) findViewById(R.id.ll_operate);
        img_cancel =(ImageView) findViewById(R.id.img_cancel);
        img_action =(ImageView) findViewById(R.id.img_actions);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_timer = (TextView) findViewById(R.id.tv_time);
        btn_record = (Button) findViewById(R.id.btn_record);
        btn_send = (Button) findViewById(R.id.btn_send);
    }

    private void initAction() {
        btn_record.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        img_action.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
    }

    @Override
    public void setPresenter(SoundRecorderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTextViewPrompt(String msg) {
        ToastUtil.showTextViewPrompt(this,msg);
    }


    @Override
    public void setParms(VoiceResultBean bean) {
        mbean = bean;
        mbean.setStoreId(storeId);
        // Duration is truncated to whole seconds, e.g. 5400 ms gives 5.
        mbean.setDuration((int) (recordTime / 1000));
    }

    @Override
    public void updateViewStatus(int status) {
        // These codes come from the presenter. 0 returns the bean and closes, 2 after playback
        // ends shows the finished state, and 4 resets. Anything else, such as the upload error -1,
        // is ignored.
        switch (status){
            case VOICE_INIT:
                Intent intent = new Intent();
                intent.putExtra("voiceResult",mbean);
                // -1 is Activity.RESULT_OK; the bean goes under the same "voiceResult" key as
                // EXTRA_VOICE_RESULT.
                setResult(-1,intent);
                finish();
                break;
            case VOICE_FINISH:
                setView(status);
                break;
            case VOICE_RESET:
                setView(VOICE_RESET);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                // Cancel closes the screen without setting a result.
                status = VOICE_INIT;
                finish();
                break;
            case R.id.img_actions:
                if (status == VOICE_INIT) {
                    status = VOICE_RECORDING;
                    presenter.startRecord();
                    // isRecording must be true before the timer is built. The constructor then
                    // leaves countTime alone (0 at first and after a reset), and the ticks count
                    // it up.
                    isRecording = true;
                    recordCountDownTimer = new MyCountDownTimer(maxTime, countDownInterval);
                    recordCountDownTimer.start();
                    setView(status);
                } else if (status == VOICE_RECORDING) {
                    status = VOICE_FINISH;
                    setView(status);
                    // stopRecord runs before the timer is cancelled and countTime is read as the
                    // clip length.
                    presenter.stopRecord();
                    isRecording = false;
                    recordCountDownTimer.cancel();
                    recordTime = countTime;
                    // For example, a count of 1000 ms is discarded; VOICE_RESET also deletes the
                    // file through presenter.reset.
                    if (recordTime <= miniValidTime) {
                        ToastUtil.showTextViewPrompt(this,"说话时间太短!");
                        setView(VOICE_RESET);
                        return;
                    } else {
                        tv_timer.setText(timeParse(recordTime));
                    }
                } else if (status == VOICE_FINISH) {
                    status = VOICE_PLAYING;
                    setView(status);
                    presenter.play();
                    // The timer is built with isRecording false, so countTime starts at recordTime
                    // and the ticks count it down. The recording timer field is reused for
                    // playback.
                    recordCountDownTimer = new MyCountDownTimer(recordTime, countDownInterval);
                    recordCountDownTimer.start();
                } else if (status == VOICE_PLAYING) {
                    status = VOICE_FINISH;
                    presenter.pause();
                    recordCountDownTimer.cancel();
                    // Stopping playback shows the full clip length again.
                    tv_timer.setText(timeParse(recordTime));
                    setView(status);
                    ToonLog.log_i(TAG, "recordTime =" + recordTime + "");
                }
                break;
            case R.id.btn_record:
                // The action image stays unclickable during the reset; resetAll makes it clickable
                // again.
                img_action.setClickable(false);
                setView(VOICE_RESET);
                break;
            case R.id.btn_send:
                // The outcome arrives later, through setParms and updateViewStatus.
                presenter.upload(storeId,bucket);
                break;
            default:
                break;
        }
    }

    public void setView(int status) {
        ToonLog.log_i(TAG, "setView status=" + status);
        // status is stored before the switch. For VOICE_RESET, resetAll sets it to VOICE_INIT and
        // the recursive call draws that state.
        this.status = status;
        switch (status) {
            case VOICE_INIT:
                img_action.setImageResource(R.drawable.voice_init);
                String precontent = getResources().getString(R.string.pop_window_max_time);
                // The string resource is formatted with whole seconds, e.g. 60000 ms gives 60.
                String content = String.format(precontent, maxTime / 1000);
                tv_content.setText(content);
                tv_timer.setText("点击录音");
                ll_operate.setVisibility(View.INVISIBLE);
                break;
            case VOICE_RECORDING:
                img_action.setImageResource(R.drawable.voice_stop);
                tv_content.setText("点击下方按钮结束录音");
                ll_operate.setVisibility(View.INVISIBLE);
                break;
            case VOICE_FINISH:
                img_action.setImageResource(R.drawable.voice_play);
                tv_content.setText("点击下方按钮试听录音");
                ll_operate.setVisibility(View.VISIBLE);
                break;
            case VOICE_PLAYING:
                img_action.setImageResource(R.drawable.voice_pause);
                tv_content.setText("点击下方按钮停止播放");
                ll_operate.setVisibility(View.VISIBLE);
                break;
            case VOICE_RESET:
                resetAll();
                setView(this.status);
                break;
            default:
                break;
        }
    }


    private void resetAll() {
        if (recordCountDownTimer != null) {
            recordCountDownTimer .cancel();
            recordCountDownTimer = null;
        }
        if (playCountDownTimer != null) {
            playCountDownTimer .cancel();
            playCountDownTimer = null;
        }
        // Through the presenter, this stops recording and playback and deletes the clip.
        if (presenter != null) {
            presenter.stopRecord();
            presenter.pause();
            presenter.reset();
        }
        status = VOICE_INIT;
        isRecording = false;
        recordTime = 0;
        countTime = 0;
        img_action.setClickable(true);

    }

    /**
     * Formats milliseconds as mm:ss, rounded to the second; e.g. 59600 gives "01:00".
     */
    public static String timeParse(long duration) {
        String time = "";
        long seconds = Math.round((float) duration / 1000);
        // Minutes are not wrapped into hours: 3723000 ms is 3723 s, shown as "62:03".
        long minute = seconds / 60;
        long second = seconds % 60;
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }

    /**
     * One class serves both timing directions; whether it counts up or down follows isRecording,
     * both at construction and at each tick.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // Adds a fixed 1000 ms to the requested length, e.g. 60000 becomes 61000.
            super(millisInFuture + 1000, countDownInterval);
            if (!isRecording) {
                countTime = millisInFuture;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isRecording) {
                countTime = countTime + countDownInterval;
            } else {
                // The count never goes below 0 while playing.
                if (countTime > 0 ) {
                    countTime = countTime - countDownInterval;
                }
            }
            ToonLog.log_i(TAG, "onTick, countTime is " + countTime);
            ToonLog.log_i(TAG, "onTick, millisUntilFinished is " + millisUntilFinished);
            tv_timer.setText(timeParse(countTime));
        }

        @Override
        public void onFinish() {
            ToonLog.log_i(TAG, "onCountDownTimer Finish");
            // Reached when the maximum time runs out mid-recording or when the playback time ends.
            // Only in the recording case does the count become the clip length.
            if (isRecording) {
                isRecording = false;
                recordTime = countTime;
            }
            if (presenter != null) {
                // Both stop calls are made whichever timer finished, and then the finished state
                // is shown.
                presenter.stopRecord();
                presenter.pause();
            }
            tv_timer.setText(timeParse(recordTime));
            setView(VOICE_FINISH);
        }
    }
}
