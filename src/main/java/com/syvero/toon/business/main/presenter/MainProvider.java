/*
 * Builds the Intents that open MainFunctionActivity and starts them through start. start adds
 * FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity, since Android requires it there.
 * The variants differ in their extras and task flags: a copied bundle, an index with feed and
 * card, or an index alone. The class also starts the background sync service, runs database setup
 * through DBInitUtil's constructor, and checks this app's tasks for the main screen.
 */
package com.syvero.toon.business.main.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.user.login.service.ScheduledTaskService;
import com.syvero.toon.user.login.view.DBInitUtil;

import java.util.List;

/**
 * 主框架模块的对外方法（路由 mainProvider）
 */
public class MainProvider implements IMainProvider {

    /**
     * 启动后台数据同步服务；executeType 为 "autoLogin" 时先同步名片
     */
    public void startLoadDataService(Context context, String executeType) {
        Intent intent = new Intent(context, ScheduledTaskService.class);
        // executeType is passed through as given for the service to read.
        intent.putExtra("executeType", executeType);
        context.startService(intent);
    }

    /**
     * 打开当前用户的数据库
     */
    public void initDB() {
        new DBInitUtil();
    }

    /**
     * 启动页进入主界面：bundle 里的 indexPage 是打开的标签，切换时淡入淡出
     */
    public void openMainActivityForAnim(Context context, Bundle bundle) {
        openMainActivityForBundle(context, bundle);
        // overridePendingTransition applies only to an Activity right after it starts another, so
        // other contexts get the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.main_fade_in, R.anim.main_fade_out);
        }
    }

    /**
     * bundle 交给主界面；其中的 FLAG_ACTIVITY_CLEAR_TOP 为 Intent 的 flag
     */
    public void openMainActivityForBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            // The bundle's FLAG_ACTIVITY_CLEAR_TOP entry is read as raw flag bits, and a missing
            // entry adds nothing. Example: storing Intent.FLAG_ACTIVITY_CLEAR_TOP there adds that
            // flag, while any other int is added exactly as given.
            intent.addFlags(bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0));
        }
        start(context, intent);
    }

    public void openMainActivityIsClearTask(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        intent.putExtra("indexPage", index);
        intent.putExtra("feedId", feedId);
        intent.putExtra("cardType", cardType);
        if (isClearTask) {
            // Clearing the task leaves the main screen alone on a fresh task. Otherwise an
            // existing main screen is brought forward and the activities above it are closed. With
            // SINGLE_TOP, it then gets the new extras through onNewIntent instead of being
            // recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    /**
     * 本应用的任务里是否有主界面
     */
    public Boolean isExistMainActivity() {
        ActivityManager manager = (ActivityManager) com.syvero.toon.core.utils.AppContextUtils.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only this app's own tasks.
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // && binds tighter than ||, so a task matches when either its base or its top activity
            // is the main screen.
            if (info.baseActivity != null && MainFunctionActivity.class.getName().equals(info.baseActivity.getClassName())
                    || info.topActivity != null && MainFunctionActivity.class.getName().equals(info.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void openMainActivityFromMenu(Context context, int index) {
        Intent intent = new Intent(context, MainFunctionActivity.class);
        intent.putExtra("indexPage", index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    @Override
    public void openMainActivity(Activity activity, int index, String feedId, String cardType, boolean isClearTask) {
        openMainActivityIsClearTask(activity, index, feedId, cardType, isClearTask);
    }

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
