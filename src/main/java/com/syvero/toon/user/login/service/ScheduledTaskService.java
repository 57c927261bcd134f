/*
 * Runs a one-shot background sync when the service is started. It resets message state and loads
 * app config, then queues provider calls on a task manager and reports progress through
 * broadcasts. The intent's "executeType" extra picks the path. "autoLogin" first runs three
 * card-feed tasks and, once their callback reports done, chains into the general three-level sync.
 * Any other value, or a missing extra, goes straight to the general sync. Both paths register a
 * callback before starting the manager, and the service returns no binder.
 */
package com.syvero.toon.user.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.solbeto.router.AndroidRouter;
import com.syvero.toon.core.utils.log.ToonLog;
import com.umeng.socialize.utils.ContextUtil;

public class ScheduledTaskService extends Service {
    static int startId = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as having no executeType, which takes the non-autoLogin path in
        // execute.
        if (intent != null) {
            String method = intent.getStringExtra("executeType");
            execute(method);
        } else {
            execute(null);
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed, so an
        // interrupted sync does not resume on its own.
        return START_NOT_STICKY;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        this.startId = startId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToonLog.log_i("xxxxx", "onDestroy");
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    private void execute(String executeType){
        // Called on every start, before the context check, so it runs even when nothing else is
        // routed.
        SyncTasksManage.getInstance().clearTasks(-1, -1);
        ToonLog.log_i("xxxxx", "execute");
        // Without an app context nothing is routed or queued, and the method ends after the clear
        // and the log line.
        if (ContextUtil.getContext() != null) {
            // These three provider calls run directly through call() rather than being queued, so
            // they are issued before any queued task below starts.
            AndroidRouter.open("toon", "messageProvider", "/resetMessageStatus").call();
            AndroidRouter.open("toon", "messageProvider", "/initMessageDbManager").call();
            AndroidRouter.open("toon", "configCenterProvider", "/getListAppConfig").call();
            // TextUtils.equals accepts null, so a missing extra falls to the else branch instead
            // of throwing.
            if (TextUtils.equals(executeType, "autoLogin")) {
                ToonLog.log_i("xxxxx", "autoLogin");
                executeLoadCardTask();
            } else {
                executeOtherTask();
                ToonLog.log_i("xxxxx", "unAutoLogin");
            }
        }
    }

    /**
     * 首页支持单独加载的任务
     */
    private void executeLoadCardTask() {
        // Each card task is added with only a name and a route, without the two numbers that
        // executeOtherTask passes.
        SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open
                ("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open
                ("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open
                ("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));

        ToonLog.log_i("xxxxx", "executeLoadCardTask");
        // The callback is set after the tasks are added and before executeTasks starts them.
        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId,
                                         boolean isDone) {
                ToonLog.log_i("xxxxx", "syncTaskCallBack");

                if (isDone) {//一条线的所有任务都执行结束，才发消息
                    sendBroadcast(new Intent().setAction("broadcast_my_card_refresh"));
                    // Chaining here means that, on auto login, the general sync waits until the
                    // card tasks report done. Without this call it would never run on that path.
                    executeOtherTask();
                }
            }
        });
        SyncTasksManage.getInstance().executeTasks();//开始执行
    }

    private void executeOtherTask() {
        ToonLog.log_i("xxxxx", "executeOtherTask");
        // Uses getInstanceForSpecial, a different accessor from the getInstance used on the card
        // path.
        SyncTasksManage syncTasksManage = SyncTasksManage.getInstanceForSpecial();

        // Sent straight away rather than queued, so it does not wait on any task level.
        AndroidRouter.open("toon", "mwapProvider", "/getBlacklist").call();

        //最高优先级的任务，第一级
        syncTasksManage.addTask("blacklist", 1, 1, AndroidRouter.open
                ("toon", "blackListProvider", "/incrementUpdateFeedRelationList"));

        //第二优先级的任务
        syncTasksManage.addTask("contact", 2, 2, AndroidRouter.open
                ("toon", "contactProvider", "/updateAllContactFeed"));
        syncTasksManage.addTask("card", 3, 2, AndroidRouter.open
                ("toon", "cardProvider", "/loadOrgNameByStaff"));
        syncTasksManage.addTask("card", 4, 2, AndroidRouter.open
                ("toon", "cardProvider", "/incrementOrgCommunicateStatus"));
        syncTasksManage.addTask("relationship", 5, 2, AndroidRouter.open
                ("toon", "relationshipProvider", "/updateNewFriend"));
        syncTasksManage.addTask("companyContact", 6, 2, AndroidRouter.open
                ("toon", "companyContactProvider", "/updateAllColleagueFeed"));
        syncTasksManage.addTask("companyContact", 7, 2, AndroidRouter.open
                ("toon", "companyContactProvider", "/updateAllCooperativeFeed"));
        syncTasksManage.addTask("companyContact", 8, 2, AndroidRouter.open
                ("toon", "companyContactProvider", "/updateAllCustomerFeed"));

        //最低优先级
        syncTasksManage.addTask("content", 9, 3, AndroidRouter.open
                ("toon", "trendsProvider", "/fetchTrends"));
        syncTasksManage.addTask("card", 10, 3, AndroidRouter.open
                ("toon", "cardProvider", "/loadSceneList"));
        syncTasksManage.addTask("card", 11, 3, AndroidRouter.open
                ("toon", "cardProvider", "/loadListVCardConfig"));
        syncTasksManage.addTask("card", 12, 3, AndroidRouter.open
                ("toon", "cardProvider", "/loadListSceneRelation"));
        //圈子
        syncTasksManage.addTask("group", 13, 3, AndroidRouter.open
                        ("toon", "forumProvider", "/forumIncrement"));
        syncTasksManage.addTask("group2", 14, 3, AndroidRouter.open
                        ("toon", "forumProvider", "/obtainGroupClassifyCategory"));
        syncTasksManage.addTask("group4", 15, 3, AndroidRouter.open
                ("toon", "forumProvider", "/removeGroupErrorData"));
        //组织介绍标签和兴趣
        syncTasksManage.addTask("org", 16, 3, AndroidRouter.open
                ("toon", "companyProvider", "/getOrgIntroductionTagAndInterests"));

        syncTasksManage.setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId,
                                         boolean isDone) {
                // Worked example: the blacklist task is queued with 1, so it leads to the flag and
                // the notice refresh. Tasks 2 to 8 use 2 and lead to the contact refresh. Tasks 9
                // to 16 use 3 and lead to the finish broadcast.
                if (taskLevelId == 1) {//最高优先级的任务完成
                    // The flag is stored before the broadcast is sent, so receivers of the notice
                    // refresh can already read it.
                    SharedPreferencesUtil.getInstance().setObject("isInitMessageBase",
                            "isInitMessageBase");
                    sendBroadcast(new Intent().setAction("broadcast_notice_refresh"));
                } else if (taskLevelId == 2) {
                    sendBroadcast(new Intent().setAction("broadcast_contact_refresh"));
                } else if (taskLevelId == 3) {//所有的任务都完成
                    sendBroadcast(new Intent().setAction("broadcast_all_task_finish"));
                }
                // The "relationship" task is queued with group 5; this check matches that task.
                if (task.getGroup() == 5 && TextUtils.equals("relationship", task.getName())) {
                    sendBroadcast(new Intent().setAction("broadcast_relationship_refresh"));
                }

            }
        });
        // Everything is queued and the callback is set before this call starts the
        // level-controlled run.
        syncTasksManage.executeTasksLevelControl(true);//开始执行，分三类
    }
}
