/*
 * Startup screen that shows an optional splash image, gets the storage and phone-state permissions
 * (and asks for location until a stored flag is set), prepares app directories, then routes to
 * login, the main screen or card creation. onCreate hands startup work to a pool thread, which
 * starts the permission chain and asks the presenter to load the splash page. Once permissions
 * settle, onPermissionGranted either sends an entry signal or starts a card sync, then openLogin
 * schedules timed entry. Entry needs two signals counted in doubleControl, each passing through
 * enterMainWithCheckInit and enterGuidePage. Flags such as isLogin, hasPermission and isShowDialog
 * are shared between UI, timer and pool threads.
 */
package com.syvero.toon.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.main.presenter.MainProvider;
import com.syvero.toon.common.base.AsyncInitializer;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.message.moudle.bean.ExtensibleNoticeRightMenuBean;
import com.syvero.toon.message.notification.utils.NoticeRightMenuUtils;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.login.contract.WelcomeContract;
import com.syvero.toon.user.login.presenter.WelcomePresenter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solvotec.gif.GifImageView;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity implements WelcomeContract.View {
    private WelcomeContract.Presenter mPresenter;
    private Timer timer;
    /**
     * Becomes true only in onPermissionGranted once every entry in permissions is held. The
     * display timer and the sync callback both check it before signalling entry, so while it is
     * false neither can advance doubleControl.
     */
    private boolean hasPermission = false;
    /**
     * True while a router dialog from openLogin or showErrorDialog is open, and enterGuidePage
     * drops signals while it is set. Volatile because it is written on the UI thread and read on
     * whatever thread calls enterGuidePage.
     */
    private volatile boolean isShowDialog;
    /**
     * Keeps onPermissionDenied from stacking a second settings dialog on another denial; it is
     * cleared when the dialog reports a result.
     */
    public boolean hasDialog = false;
    /**
     * Count of completed entry signals. It reaches 2 either from two enterGuidePage passes (timer
     * plus login/sync) or directly when there is no logged-in user. It is incremented on pool
     * threads while holding the activity's lock.
     */
    private int doubleControl = 0;
    /**
     * Number of entry signals needed before enterMain runs.
     */
    private final int ENTER_SIZE = 2;
    /**
     * Set when the login page is opened or the data-error dialog is dismissed. After that, the
     * sync callbacks in loadCardData no longer try to enter.
     */
    private boolean isLogin = false;
    /**
     * Counts sync tasks that ended with status 2. In enterMain, a nonzero count with no cards
     * shows the error dialog instead of opening card creation.
     */
    private int errorCount = 0;
    /**
     * Written on the pool thread in onCreate and compared with the stored guideLastVersion. It is
     * empty if the package lookup fails.
     */
    private String mCurrentVersionCode;
    private boolean isEnterGuidePage = false;

    /**
     * Markers compared with the type given to showSpecificPage. NO_WELCOME_PAGE is set by
     * setNoPage.
     */
    private String WELCOME_PAGE_PNG = "png";
    private String WELCOME_PAGE_GIF = "gif";
    private String NO_WELCOME_PAGE  = "noPage";

    /**
     * Splash display times in milliseconds, chosen in openLogin from mImageType. The network-error
     * timer fires at fifteen times the chosen value.
     */
    private int mGIFDisplayTime = 3000;
    private int mPNGDisplayTime = 1000;

    /**
     * Defaults to PNG, so if nothing changes it before openLogin runs, the 1000 ms display time is
     * used.
     */
    private String mImageType = WELCOME_PAGE_PNG;

    private FrameLayout frameLayout;

    /**
     * Permissions that every entry path needs. onPermissionDenied, onPermissionGranted and the
     * hasPermission flag all test this whole set.
     */
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Location permissions. Either answer stores a flag that stops later prompts, and neither
     * answer blocks startup.
     */
    private String[] disablePermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //被带到前台的已有任务直接关闭此页面
        int value = 0x00400000;
        // When the launch intent carries this flag bit, the activity finishes at once and skips
        // all setup below, including the permission chain and the timers.
        if ((getIntent().getFlags() & value) != 0) finish();
        else {
            // The translucent status flag exists only from KitKat on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            SpecialStartActivitiesUtil.getInstance().initSpecialName("DC");

            setContentView(R.layout.activity_welcome_container);

            frameLayout = (FrameLayout) findViewById(R.id.fl_welcome_page_container);

            // Stores the resource title in the static CommonConfig.APP_NAME for code outside this
            // activity.
            CommonConfig.APP_NAME = getResources().getString(R.string.common_title);

            initNoticeRightMenu();
            // The presenter must exist before the pool task below, which calls deleteWelcomePage
            // and loadData on it.
            mPresenter = new WelcomePresenter(this);

            qrCodeInit();

            // Startup work off the UI thread, in this order: database init for a stored user, the
            // permission chain, push-status tracking, the splash refresh check, then loadData.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    String userId = SharedPreferencesUtil.getInstance().getUserId();
                    // Only a stored user id leads to database init; the instance is constructed
                    // and not kept.
                    if (!TextUtils.isEmpty(userId)) {
                        new DBInitUtil();
                    }
                    requestPermissions(permissions);
                    /**
                     * 推送开关
                     */
                    AndroidRouter.open("toon", "messageProvider", "/isNotificationEnabled")
                            .call(new Resolve<Boolean>() {
                                @Override
                                public void call(Boolean openResult) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("is_open_push", openResult ? "7" : "0");
                                        SensorsDataUtils.track("MMessagePushStatus", jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    try {
                        mCurrentVersionCode = SysUtils.getVersionCode((Context) getContext());
                    } catch (PackageManager.NameNotFoundException e) {
                        mCurrentVersionCode = "";
                    }
                    String lastCode = (String) SharedPreferencesUtil.getInstance().getObject("guideLastVersion", String.class);
                    // A missing stored version becomes empty, which skips the deletion below, so a
                    // first run never deletes the splash.
                    if (lastCode == null) {
                        lastCode = "";
                    }
                    //当前应用的versionCode与SP保存的versionCode不一致的时候则需要删除开屏页图片从新加载

                    if (!TextUtils.isEmpty(lastCode) && !mCurrentVersionCode.equals(lastCode)) {
                        mPresenter.deleteWelcomePage();
                    }

                    mPresenter.loadData();
                }
            });
        }
    }

    /**
     * Registers the app's download link, name and logo with the scan provider for QR display. The
     * call returns nothing that is read here.
     */
    private void qrCodeInit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appQRCodeUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
        params.put("appName", getResources().getString(R.string.toon_name));
        params.put("appLogoResId", R.drawable.logo_toon_144);
        params.put("downUrl", "https://app.example/download");
        AndroidRouter.open("toon", "scanProvider", "/appQRCodeShowContent", params).call();
    }

    @Override
    public void setNoPage() {
        // Only changes the type used for timing: openLogin then takes the non-GIF branch and waits
        // mPNGDisplayTime.
        mImageType = NO_WELCOME_PAGE;
    }

    @Override
    public void showSpecificPage(final String imagePath, final String backgroundPath, final String type) {
        // Posted to the UI thread because it touches views, and loadData is started from a pool
        // thread in onCreate.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_welcome_page_ad_container);

                // The background goes on the outer container first. Both branches below then hide
                // that container and show the ad layout, except when the GIF cannot be loaded,
                // which leaves the container and its background in view.
                Bitmap bitmap = BitmapFactory.decodeFile(backgroundPath);

                frameLayout.setBackground(new BitmapDrawable(bitmap));

                if (type.equals(WELCOME_PAGE_GIF)) {
                    //显示GIF
                    GifImageView gifImageView = (GifImageView) linearLayout.findViewById(R.id.ll_welcome_page_gif);
                    try{
                        // If setGifFromPath returns false or throws, setNoPage is called and the
                        // ad layout stays hidden.
                        if (gifImageView.setGifFromPath(imagePath)) {
                            frameLayout.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayout.findViewById(R.id.ll_welcome_page_ad).setVisibility(View.GONE);
                            linearLayout.findViewById(R.id.ll_welcome_page_gif).setVisibility(View.VISIBLE);
                        } else {
                            setNoPage();
                        }
                    } catch (Exception e) {
                        setNoPage();
                    }
                } else {
                    frameLayout.setVisibility(View.GONE);
                    //显示PNG
                    linearLayout.setVisibility(View.VISIBLE);
                    ImageView ivAd = (ImageView) linearLayout.findViewById(R.id.ll_welcome_page_ad);
                    ivAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmap = BitmapFactory.decodeFile(imagePath);
                    ivAd.setImageBitmap(bitmap);
                }
                // openLogin reads this type to pick the splash display time.
                mImageType = type;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs the permission chain when the user comes back, for example from the system
        // settings screen opened by onPermissionDenied. A pass that reaches onPermissionGranted
        // can start openLogin again.
        requestPermissions(permissions);
    }

    public boolean hasPermission(String... permission) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permission);
    }

    /**
     * First stage of the permission chain. Missing required permissions are requested, and only
     * when all are held does it go on to the location stage; a denial goes to onPermissionDenied
     * instead.
     */
    public void requestPermissions(final String... permissions) {
        if (!PermissionsMgr.getInstance().hasAllPermissions(this, permissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permission) {
                    // Re-checks the full set rather than trusting the granted list, so a partial
                    // grant does not continue.
                    if (hasPermission(permissions)) {
                        requestDisablePermissions(disablePermissions);
                    }
                }

                @Override
                public void onDenied(List<String> permission) {
                    onPermissionDenied();
                }
            });
        } else {
            requestDisablePermissions(disablePermissions);
        }
    }

    /**
     * Second stage. The location request is skipped when the stored flag is true or the
     * permissions are already held. Otherwise grant and denial both store the flag and continue,
     * so this prompt is not repeated on later starts.
     */
    public void requestDisablePermissions(final String... disablePermissions) {
        Boolean disable = (Boolean) SharedPreferencesUtil.getInstance().getObject("disablePermissions", Boolean.class);
        if (disable != null && disable) {
            onPermissionGranted();
        } else if (!PermissionsMgr.getInstance().hasAllPermissions(this, disablePermissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, disablePermissions, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> permission) {
                    SharedPreferencesUtil.getInstance().setObject("disablePermissions", true);

                    onPermissionGranted();
                }

                @Override
                public void onDenied(List<String> permission) {
                    SharedPreferencesUtil.getInstance().setObject("disablePermissions", true);

                    onPermissionGranted();
                }
            });
        } else {
            onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to PermissionsMgr, through which the result actions
        // registered in the two request methods get the user's answer.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    public void onPermissionDenied() {
        // Shown only if a required permission is still missing and no such dialog is already open.
        if (!hasPermission(permissions) && !hasDialog) {
            hasDialog = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("context", this);
            map.put("title", getResources().getString(R.string.permission_title));
            map.put("message", getResources().getString(R.string.permission_prompt));
            map.put("btnLeftContent", getResources().getString(R.string.cancel));
            map.put("btnRightContent", getResources().getString(R.string.permission_setting));
            map.put("isNotCancel", true);
            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            hasDialog = false;
                            // Result 1 opens the system settings and result 2 ends the process.
                            // Any other result just closes the dialog.
                            if (result == 1) {//打开设置权限界面
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("activity", (Activity) WelcomeActivity.this);
                                AndroidRouter.open("toon", "commonProvider", "/openSystemSetting", map).call();
                            } else if (result == 2) {//退出应用
                                System.exit(0);
                            }
                        }
                    });
        }
    }

    /**
     * Runs after both permission stages. A stored user id plus token counts as a session. With
     * cards present, one entry signal is sent at once; with no cards, a sync starts and its
     * callback supplies the signal. With no session, doubleControl is set straight to 2, so the
     * timer's signal alone reaches enterMain.
     */
    public void onPermissionGranted() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        String token = SharedPreferencesUtil.getInstance().getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            boolean hasCard = (boolean) AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue();
            if (hasCard) {
                //有卡片启动服务
                MainProvider provider = new MainProvider();
                provider.startLoadDataService(this, "autoLogin");
                enterMainWithCheckInit();
            } else {
                //没有卡片加载服务器卡片
                loadCardData();
            }
        } else {
            doubleControl = 2;
        }

        // Timers start only when every required permission is held, or on versions before KitKat
        // Watch. In the second case hasPermission stays false, so the display timer never signals
        // entry.
        if (hasPermission(permissions)) {
            hasPermission = true;
            openLogin();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            openLogin();
        }
    }

    /**
     * Replaces queued sync work with three card refresh tasks and runs them. The callback counts
     * failures and, while no login page is open and permissions are held, sends an entry signal
     * for each callback whose result is true.
     */
    private void loadCardData() {
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        //用户名片
        SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        //企业员工
        SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        //企业名片
        SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));

        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {

            @Override
            public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId, boolean result) {
                // Status 2 counts as a failure. enterMain uses the total to choose between card
                // creation and the error dialog.
                if (task.getStatus() == 2) {
                    errorCount++;
                }
                if (result && !isLogin && hasPermission) {
                    enterMainWithCheckInit();
                }
            }

        });
        SyncTasksManage.getInstance().executeTasks();
    }

    /**
     * Creates app directories in the background and schedules two tasks on one Timer: entry after
     * the splash display time, and a network-error check at fifteen times that. Example: a GIF
     * splash gives 3000 ms and 45000 ms; a PNG or no splash gives 1000 ms and 15000 ms.
     */
    private void openLogin() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                initFile();
            }
        });

        timer = new java.util.Timer();
        int displayTime = 0;
        if (mImageType.equals(WELCOME_PAGE_GIF)) {
            displayTime = mGIFDisplayTime;
        } else {
            displayTime = mPNGDisplayTime;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so view and dialog work is posted
                // back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasPermission) {
                            enterMainWithCheckInit();
                        }
                    }
                });
            }
        }, displayTime);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If fewer than two signals have arrived by now, a network error dialog is
                        // shown. Closing it goes to the login page whatever the result.
                        if (doubleControl < ENTER_SIZE) {
                            // Blocks enterGuidePage while the dialog is up, so signals that arrive
                            // meanwhile are dropped, not queued.
                            isShowDialog = true;
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("context", WelcomeActivity.this);
                            map.put("message", getResources().getString(R.string.welcome_net_error));
                            AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                                    .call(new Resolve<Integer>() {
                                        @Override
                                        public void call(Integer result) {
                                            isShowDialog = false;
                                            openCustomView();
                                        }
                                    });
                        }
                    }
                });
            }
        }, displayTime * 15);
    }

    /**
     * Synchronized on the activity, the same lock enterGuidePage uses. When isFinished returns
     * true, the signal passes on now; otherwise it goes on only through the callback's
     * allInitFinished.
     */
    private synchronized void enterMainWithCheckInit() {
        if (ToonApplication.getInstance().asyncInitializer.isFinished(new AsyncInitializer.Callback() {
            @Override
            public void allInitFinished() {
                enterGuidePage();
            }
        })) {
            enterGuidePage();
        }
    }

    @Override
    public synchronized void enterGuidePage() {
        // Signals that arrive while isShowDialog is true are discarded, not deferred.
        if (isShowDialog == false) {
            // The count is updated on a pool thread. Because the test is >= rather than ==, every
            // signal after the second also calls enterMain.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // This increment and check run on a pool thread under the activity's lock,
                    // so racing entries are counted one at a time.
                    synchronized (WelcomeActivity.this) {
                        doubleControl++;
                        if (doubleControl >= ENTER_SIZE) {
                            enterMain();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void openCustomView() {
        login();
    }

    /**
     * Chooses the next screen on a pool thread. Without a stored login success it opens the login
     * page. With cards, it starts the data service and opens the main screen. With no cards, it
     * opens card creation unless a sync task failed, in which case the error dialog appears.
     */
    public void enterMain() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Clears the image loader's memory cache before the next screen opens.
                ToonImageLoader.getInstance().clearMemoryCache();
                boolean isLoginSuccess = SharedPreferencesUtil.getInstance().getIsLoginSuccess();
                if (!isLoginSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openCustomView();
                        }
                    });
                } else {
                    boolean hasCard = (boolean) AndroidRouter.open("toon", "feedCardProvider", "/isCardExistByTypes").getValue();
                    if (hasCard) {
                        MainProvider provider = new MainProvider();
                        provider.startLoadDataService(getContext(), "login");
                        openMainActivity();
                    } else {
                        // errorCount comes from the sync callbacks in loadCardData. Zero failures
                        // leads to card creation.
                        if (errorCount == 0) {
                            openCreateCard();
                        } else {
                            showErrorDialog();
                        }
                    }
                }
            }
        });
    }

    private void openMainActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("context", getContext());
                Bundle bundle = new Bundle();
                int indexPage = 2;
                // The main screen route gets indexPage 2 inside the bundle, along with this
                // activity as context.
                bundle.putInt("indexPage", indexPage);
                params.put("bundle", bundle);
                AndroidRouter.open("toon", "mainProvider", "/openMainActivityForAnim", params).call();
            }
        });
    }

    private void openCreateCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                // This route is given the activity itself, cast to Activity, together with
                // enterType "0".
                params.put("activity", (Activity) getContext());
                params.put("enterType", "0");
                AndroidRouter.open("toon", "cardProvider", "/openCreateCard", params).call();
            }
        });
    }

    private void showErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isShowDialog stops entry signals while the error is shown. On close, isLogin
                // blocks the sync callbacks, the login-success flag is cleared so a later
                // enterMain goes to the login page, and the activity finishes.
                isShowDialog = true;
                HashMap<String, Object> map = new HashMap<>();
                map.put("context", WelcomeActivity.this);
                map.put("message", getResources().getString(R.string.welcome_data_error));
                AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                isShowDialog = false;
                                isLogin = true;
                                SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Prepares the on-disk layout: picks the app directory, creates each annotated path directory,
     * and keeps only the current channel's marker file. Any exception stops the remaining steps
     * and is only printed.
     */
    private void initFile() {
        //外置存储卡不可用时使用内置缓存目录
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // With external storage not mounted, DIR_APP_NAME moves into the internal cache
            // directory. This must come before the channel-marker steps below, which build their
            // paths from DIR_APP_NAME.
            CommonFilePathConfig.DIR_APP_NAME = getCacheDir().getAbsolutePath() + "/"+ CommonFilePathConfig.APP_DIR_NAME;
        }
        try {
            Class c = Class.forName(CommonFilePathConfig.class.getName());
            Field[] fields = c.getDeclaredFields();
            for (Field field : fields) {
                CommonFilePathConfig.FilePathAnnotation filePathAnnotation = field.getAnnotation(CommonFilePathConfig.FilePathAnnotation.class);
                // Only fields with FilePathAnnotation whose localFilePath is true and whose value
                // is a String are treated as directory paths.
                if (filePathAnnotation != null && filePathAnnotation.localFilePath()) {
                    Object object = field.get(c);
                    if (object instanceof String) {
                        File file = new File((String) object);
                        if (!file.exists())
                        {
                            // mkdirs also creates missing parent directories; its result is only
                            // logged.
                            boolean isCreate = file.mkdirs();
                            ToonLog.log_d(WelcomeActivity.class.getSimpleName(), getResources().getString(R.string.start_app_init_file_prompt) + " isCreate " + isCreate);
                        }
                    }

                }
            }

            // Marker name comes from ToonMetaData's channel value. Example: channel "abc" keeps
            // abc.cl and deletes any other .cl file, such as old.cl, from the app directory.
            String clFileName = ToonMetaData.UMENG_CHANNEL + ".cl";
            File file = new File(CommonFilePathConfig.DIR_APP_NAME);
            File[] files = file.listFiles();
            // listFiles returns null when the directory is missing or unreadable, and then the
            // cleanup is skipped.
            if(files != null) {
                for(File f : files) {
                    if(f.isFile()) {
                        String fileName = f.getName();
                        if(fileName.endsWith(".cl") && !TextUtils.equals(fileName, clFileName))
                        {
                            //删除之前的渠道标记
                            boolean isDelete = f.delete();
                            ToonLog.log_d(WelcomeActivity.class.getSimpleName(), getResources().getString(R.string.start_app_init_file_prompt) + " 渠道号 = isDelete " + isDelete);
                        }
                    }
                }
            }
            File clFile = new File(CommonFilePathConfig.DIR_APP_NAME + "/" + clFileName);
            if(!clFile.exists())
            {
                // Creates an empty marker file; the boolean result is only logged.
                boolean isCreate = clFile.createNewFile();
                ToonLog.log_d(WelcomeActivity.class.getSimpleName(), getResources().getString(R.string.start_app_init_file_prompt) + " 渠道号 = isCreate " + isCreate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login() {
        // Setting isLogin first keeps later sync callbacks from also trying to enter. The login
        // route gets theme type 1 with an empty prompt and phone.
        isLogin = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", this);
        map.put("prompt", "");
        map.put("phone", "");
        int themeType = 1;
        map.put("themeType", themeType);
        AndroidRouter.open("toon", "userProvider", "/openLoginActivity", map)
                .call();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards pending entry and network-error tasks so they cannot run
        // after destruction. The presenter gets its own teardown call.
        super.onDestroy();
        permissions = null;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     *
     * init notice first page right menu
     *
     **/
    private void initNoticeRightMenu() {
        // titles, icons and types are parallel arrays read by the same index. The loop length
        // comes from titles, so all three must stay the same size.
        String[] titles = {getString(R.string.chat_single_begin_group), getString(R.string.message_right_menu_add_friend), getString(R.string.scan)};
        String[] icons = {"notice_create_chatgroup_icon", "notice_add_friend", "notify_scan_icon"};
        String[] types = {"GROUP_CHAT", "ADD_FRIEND", "SCAN"};
        int length = titles.length;
        List<ExtensibleNoticeRightMenuBean> dataList = new ArrayList<>();
        ExtensibleNoticeRightMenuBean bean;
        for (int i = 0; i < length; i++){
            bean = new ExtensibleNoticeRightMenuBean();
            bean.setTitle(titles[i]);
            bean.setIcon(icons[i]);
            bean.setType(types[i]);
            dataList.add(bean);
        }
        try {
            // The list is stored as JSON. A failure is only logged, and startup goes on.
            NoticeRightMenuUtils.putRightMenuDataListToSp(new Gson().toJson(dataList));
        } catch (Exception e) {
            ToonLog.log_e("initNoticeRightMenu", "" + e.getMessage());
        }
    }
}
