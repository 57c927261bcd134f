/*
 * Mutable record of one sync task, whose status is changed only by SyncTasksManage under its lock.
 * A task stays WAIT until started and RUNNING until finished, then becomes SUCCESS or FAILED.
 * Under level control lower level numbers run first, and addTask without a level uses 0.
 */
package com.syvero.toon.common.utils.sync;

import com.solbeto.router.operators.CPromise;

/**
 * 一个同步任务：名字、分组、优先级（1 最先），以及执行它的路由调用
 */
public class TaskEntity {

    public static final int STATUS_WAIT = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SUCCESS = 3;

    private String name;
    private int group;
    private int level;
    private CPromise promise;
    /**
     * New tasks start as WAIT, the status the execute methods look for.
     */
    private int status = STATUS_WAIT;

    public TaskEntity(String name, int group, int level, CPromise promise) {
        this.name = name;
        this.group = group;
        this.level = level;
        this.promise = promise;
    }

    public String getName() {
        return name;
    }

    public int getGroup() {
        return group;
    }

    public int getLevel() {
        return level;
    }

    public CPromise getPromise() {
        return promise;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
