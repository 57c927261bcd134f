/*
 * Receives one request's outcome as lists of permission names; when both fire for one request,
 * onGranted comes first.
 */
package com.syvero.toon.common.utils.permissions;

import java.util.List;

/**
 * 一次权限申请的结果：有授予的权限时 onGranted，有拒绝的权限时 onDenied，两者可以先后都被调用
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted(List<String> permission);

    public abstract void onDenied(List<String> permission);
}
