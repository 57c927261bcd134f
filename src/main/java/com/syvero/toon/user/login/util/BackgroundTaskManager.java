/*
 * A process-wide registry of one-shot listeners keyed by task name. Listeners register under a
 * name, and one notification for that name removes the whole list and calls each listener with the
 * result. A listener added after that notification waits for the next one.
 */
package com.syvero.toon.user.login.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台同步任务的完成通知：提供方在任务结束时以方法名 notification，
 * 等待该名字的监听（同步任务管理）收到结果
 */
public class BackgroundTaskManager {

    public interface TaskListener {
        void onTaskFinished(String taskName, boolean result);
    }

    private static final BackgroundTaskManager sInstance = new BackgroundTaskManager();

    private final Map<String, List<TaskListener>> mListeners = new HashMap<>();

    public static BackgroundTaskManager getInstance() {
        return sInstance;
    }

    public synchronized void addListener(String taskName, TaskListener listener) {
        List<TaskListener> list = mListeners.get(taskName);
        // The list is created when the first listener registers. The same listener added twice is
        // also called twice.
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(taskName, list);
        }
        list.add(listener);
    }

    public synchronized void removeListener(String taskName, TaskListener listener) {
        List<TaskListener> list = mListeners.get(taskName);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Each listener waiting on the name hears this once and is removed.
     */
    public void notification(String taskName, boolean result) {
        List<TaskListener> list;
        synchronized (this) {
            // The list is taken out of the map under the lock, but the callbacks run outside it. A
            // callback can therefore register again, and its registration goes into a new list
            // that waits for the next notification.
            list = mListeners.remove(taskName);
        }
        if (list != null) {
            for (TaskListener listener : list) {
                listener.onTaskFinished(taskName, result);
            }
        }
    }
}
