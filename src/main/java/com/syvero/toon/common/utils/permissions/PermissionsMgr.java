/*
 * A process-wide singleton tracks runtime permission requests. A request splits the asked
 * permissions into granted and missing, and answers at once when nothing is missing. Otherwise it
 * records a Pending entry with the missing list and asks the system for just those.
 * notifyPermissionsChange, fed from the Activity's result callback, removes every pending entry
 * that overlaps the answered permissions and reports grants and denials outside the lock. mPending
 * is guarded by synchronizing on the instance.
 */
package com.syvero.toon.common.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：只申请尚未授予的权限，Activity 在 onRequestPermissionsResult 中调用
 * notifyPermissionsChange 把结果交给等待中的 PermissionsResultAction
 */
public class PermissionsMgr {

    /**
     * All requests share this code, so results are matched to waiting requests by permission name,
     * not by request code.
     */
    private static final int REQUEST_CODE = 0x1a;

    private static final PermissionsMgr sInstance = new PermissionsMgr();

    /**
     * Requests sent to the system and not yet answered, in the order they were made.
     */
    private final List<Pending> mPending = new ArrayList<>();

    private static class Pending {
        final List<String> permissions;
        final PermissionsResultAction action;

        Pending(List<String> permissions, PermissionsResultAction action) {
            this.permissions = permissions;
            this.action = action;
        }
    }

    public static PermissionsMgr getInstance() {
        return sInstance;
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasAllPermissions(Context context, String... permissions) {
        // A null array returns false, but an empty array passes the loop and returns true.
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermission(activity, permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // On this path onGranted receives every asked permission and onDenied is never called.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted(granted);
            }
            return;
        }
        synchronized (this) {
            // Only the missing permissions are kept, so the later result reports just those and
            // never the ones granted earlier.
            mPending.add(new Pending(missing, action));
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * Every waiting request that asked for one of the answered permissions gets its result.
     */
    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        List<Pending> answered = new ArrayList<>();
        synchronized (this) {
            // Walking backwards keeps indices valid while removing, and add(0, …) restores the
            // original request order in answered.
            for (int i = mPending.size() - 1; i >= 0; i--) {
                Pending pending = mPending.get(i);
                for (String permission : permissions) {
                    if (pending.permissions.contains(permission)) {
                        answered.add(0, pending);
                        // An entry is removed as soon as any one of its permissions appears in the
                        // answer; its permissions that were not in this answer then count as
                        // denied below.
                        mPending.remove(i);
                        break;
                    }
                }
            }
        }
        List<String> asked = Arrays.asList(permissions);
        // Callbacks run after the lock is released, so an action may start a new request without
        // blocking.
        for (Pending pending : answered) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : pending.permissions) {
                int index = asked.indexOf(permission);
                // A permission absent from the answer, or without a result slot, counts as denied.
                // For example, pending [A, B] answered with [A] granted gives onGranted [A] and
                // onDenied [B].
                if (index >= 0 && index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            // Removed entries without an action are simply dropped.
            if (pending.action == null) {
                continue;
            }
            if (!granted.isEmpty()) {
                pending.action.onGranted(granted);
            }
            if (!denied.isEmpty()) {
                pending.action.onDenied(denied);
            }
        }
    }
}
