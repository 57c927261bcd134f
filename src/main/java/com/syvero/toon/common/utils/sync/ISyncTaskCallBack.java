package com.syvero.toon.common.utils.sync;

/**
 * 同步任务结束回调：每个任务结束时调用一次，isDone 表示队列中的任务已全部结束
 */
public interface ISyncTaskCallBack {

    /**
     * taskGroupId and taskLevelId repeat the finished task's own group and level.
     */
    void syncTaskCallBack(TaskEntity task, int taskGroupId, int taskLevelId, boolean isDone);
}
