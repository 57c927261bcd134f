/*
 * Two independent singleton queues hold TaskEntity router calls. executeTasks starts every waiting
 * task; level control starts the lowest waiting level, then each next level once none is running.
 * run registers a BackgroundTaskManager listener under the route path without slashes and then
 * calls the promise, and a Reject ends the task as failed. finish records the result, tells the
 * callback whether the queue is done, and drives the next level.
 */
package com.syvero.toon.common.utils.sync;

import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步任务队列。每个任务执行它的路由调用，并等提供方以路由方法名向 BackgroundTaskManager
 * 报告结果；路由本身失败时任务即失败。按优先级执行时，一级的任务全部结束才开始下一级。
 */
public class SyncTasksManage {

    private static final SyncTasksManage sInstance = new SyncTasksManage();
    private static final SyncTasksManage sSpecialInstance = new SyncTasksManage();

    private final List<TaskEntity> mTasks = new ArrayList<>();
    private ISyncTaskCallBack mCallBack;
    /**
     * Remembered from the last execute call, so finish knows whether to start the next level.
     */
    private boolean mLevelControl;

    public static SyncTasksManage getInstance() {
        return sInstance;
    }

    public static SyncTasksManage getInstanceForSpecial() {
        return sSpecialInstance;
    }

    public void addTask(String name, com.solbeto.router.operators.CPromise promise) {
        // Uses group 0 and level 0, so under level control these tasks run before any of level 1
        // or higher.
        addTask(name, 0, 0, promise);
    }

    public synchronized void addTask(String name, int group, int level, com.solbeto.router.operators.CPromise promise) {
        mTasks.add(new TaskEntity(name, group, level, promise));
    }

    public synchronized void setSyncCallBack(ISyncTaskCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * -1 matches any group or level, so clearTasks(-1, -1) empties the queue.
     */
    public synchronized void clearTasks(int group, int level) {
        for (int i = mTasks.size() - 1; i >= 0; i--) {
            TaskEntity task = mTasks.get(i);
            // For example, clearTasks(2, -1) removes every task of group 2 at any level. A running
            // task removed here is ignored when it later finishes.
            if ((group == -1 || task.getGroup() == group) && (level == -1 || task.getLevel() == level)) {
                mTasks.remove(i);
            }
        }
    }

    public void executeTasks() {
        executeTasksLevelControl(false);
    }

    /**
     * @param levelControl true: levels run in order, each after the one before has ended;
     *                     false: every task starts at once
     */
    public void executeTasksLevelControl(boolean levelControl) {
        List<TaskEntity> toRun = new ArrayList<>();
        synchronized (this) {
            mLevelControl = levelControl;
            // With no waiting task nextLevel returns null, and the loop then finds nothing to
            // start.
            Integer level = levelControl ? nextLevel() : null;
            for (TaskEntity task : mTasks) {
                // Status moves to RUNNING under the lock, so no task starts twice, and finished
                // tasks are never rerun.
                if (task.getStatus() == TaskEntity.STATUS_WAIT && (level == null || task.getLevel() == level)) {
                    task.setStatus(TaskEntity.STATUS_RUNNING);
                    toRun.add(task);
                }
            }
        }
        // Tasks start outside the lock, so task code and any callbacks it triggers do not run
        // while holding it.
        for (TaskEntity task : toRun) {
            run(task);
        }
    }

    /**
     * Returns the lowest level among waiting tasks, so waiting levels 3, 1 and 2 give 1. Callers
     * hold the lock.
     */
    private Integer nextLevel() {
        Integer level = null;
        for (TaskEntity task : mTasks) {
            if (task.getStatus() == TaskEntity.STATUS_WAIT && (level == null || task.getLevel() < level)) {
                level = task.getLevel();
            }
        }
        return level;
    }

    private void run(final TaskEntity task) {
        // The listener key is the promise path with every slash removed, so a/b becomes ab; the
        // provider must report under that name.
        final String taskName = task.getPromise().getPath().replace("/", "");
        final BackgroundTaskManager.TaskListener listener = new BackgroundTaskManager.TaskListener() {
            @Override
            public void onTaskFinished(String name, boolean result) {
                finish(task, result);
            }
        };
        // Registered before the call, so a result reported during the call is not missed.
        BackgroundTaskManager.getInstance().addListener(taskName, listener);
        task.getPromise().call(new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("SyncTasksManage", task.getName() + " " + taskName + " failed: " + e);
                // The listener is removed so no later report reaches this task, which then ends as
                // failed.
                BackgroundTaskManager.getInstance().removeListener(taskName, listener);
                finish(task, false);
            }
        });
    }

    private void finish(TaskEntity task, boolean result) {
        ISyncTaskCallBack callBack;
        boolean isDone;
        boolean levelDone;
        synchronized (this) {
            // a task that clearTasks dropped still reports later; it ends nothing of the new queue
            if (task.getStatus() != TaskEntity.STATUS_RUNNING || !mTasks.contains(task)) {
                return;
            }
            // Only a RUNNING task gets here, so a second report for the same task, such as from
            // both the listener and the Reject, is dropped above.
            task.setStatus(result ? TaskEntity.STATUS_SUCCESS : TaskEntity.STATUS_FAILED);
            isDone = true;
            levelDone = true;
            // isDone needs no task left WAIT or RUNNING, while levelDone only needs none RUNNING.
            // For example, level 1 finishing with level 2 still waiting gives isDone false and
            // levelDone true.
            for (TaskEntity t : mTasks) {
                if (t.getStatus() == TaskEntity.STATUS_WAIT || t.getStatus() == TaskEntity.STATUS_RUNNING) {
                    isDone = false;
                }
                if (t.getStatus() == TaskEntity.STATUS_RUNNING) {
                    levelDone = false;
                }
            }
            callBack = mCallBack;
        }
        // The callback runs outside the lock and after the status change, so it sees this task as
        // finished.
        if (callBack != null) {
            callBack.syncTaskCallBack(task, task.getGroup(), task.getLevel(), isDone);
        }
        // This fires only under level control, when the last running task of a level ends. The
        // next lowest level then starts on the thread that reported the result.
        if (!isDone && levelDone && mLevelControl) {
            executeTasksLevelControl(true);
        }
    }
}
