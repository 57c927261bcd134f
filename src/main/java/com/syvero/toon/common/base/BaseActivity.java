/*
 * Routes runtime permissions through the PermissionsMgr singleton. requestPermissions registers an
 * action, onRequestPermissionsResult feeds the system's answer back, and the action turns that
 * answer into the onPermissionGranted and onPermissionDenied hooks that subclasses override.
 */
package com.syvero.toon.common.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.common.utils.permissions.PermissionsResultAction;

import java.util.List;

/**
 * 所有页面的基类：运行时权限的申请与结果分发
 */
public class BaseActivity extends AppCompatActivity {

    public boolean hasPermission(String... permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    /**
     * 只申请还没有授予的权限；结果回到 onPermissionGranted / onPermissionDenied，
     * 全部已授予时直接回调 onPermissionGranted
     */
    public void requestPermissions(String... permissions) {
        // Passes this activity, so the manager checks and requests permissions on it.
        PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions,
                new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> permission) {
                        onPermissionGranted(permission);
                    }

                    @Override
                    public void onDenied(List<String> permission) {
                        onPermissionDenied(permission);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the names and grant results go to the manager; requestCode is not passed on.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Empty by default; subclasses override it to act on the granted names.
     */
    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }
}
