/*
 * Reads the system's memory state through ActivityManager.
 */
package com.syvero.toon.hybrid.mwap.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统状态
 */
public class TNBSystemUtils {

    /**
     * @return 系统可用内存（字节）
     */
    public static long getAvailSystemMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place; availMem is the memory still free across the whole system, in
        // bytes, not this app's share.
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
