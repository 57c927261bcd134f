/*
 * Checks that the location permission and Bluetooth are ready before a door-guard scan, and
 * fetches pages of unlock records from the door-guard service. checkBleStatus is a synchronous
 * gate: it starts whichever request is needed and reports which one. downloadHistory posts a JSON
 * query and hands the rows to the listener's onSuccess only when the service's meta code is 0.
 */
package com.syvero.toon.taf.beacon.model;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.base.BaseActivity;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.taf.beacon.bean.TNPBeaconDownloadHistoryResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门禁：蓝牙与定位的检查，门禁服务上的开门记录
 */
public class ToonBeaconModel {

    private static final String URL_DOWNLOAD_HISTORY = "/user/downloadHistory";

    /**
     * Number of rows per page, sent with every history request.
     */
    private static final int PAGE_SIZE = 20;

    private static final ToonBeaconModel sInstance = new ToonBeaconModel();

    public static ToonBeaconModel getInstance() {
        return sInstance;
    }

    /**
     * @return 0 可以扫描；1 缺定位权限（已申请，结果回到页面的 onPermissionGranted）；2 蓝牙不可用或未打开（已请求打开）
     */
    public int checkBleStatus(Activity activity) {
        // The permission check runs only for a BaseActivity; any other activity goes straight to
        // the Bluetooth check. Permission is checked first, so a missing permission returns 1 even
        // when Bluetooth is also off.
        if (activity instanceof BaseActivity && !((BaseActivity) activity).hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ((BaseActivity) activity).requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            return 1;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter; it gets the same enable request and result 2
        // as an adapter that is switched off.
        if (adapter == null || !adapter.isEnabled()) {
            // The request is started without a request code, so the user's answer is not returned
            // to this method.
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return 2;
        }
        return 0;
    }

    /**
     * @param datum 上一页最后一条的时间，null 从头取
     */
    public void downloadHistory(int page, Long datum, final ToonModelListener<List<TNPBeaconDownloadHistoryResult>> listener) {
        Map<String, Object> input = new HashMap<>();
        input.put("page", page);
        input.put("pageSize", PAGE_SIZE);
        // A null datum is still put in the map, so the key is present with a null value.
        input.put("datum", datum);
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<TNPBeaconDownloadHistoryResult>>addPostJsonRequest(
                IPGroupMgr.DOMAIN_DOOR_GUARD, URL_DOWNLOAD_HISTORY, input, new TypeToken<List<TNPBeaconDownloadHistoryResult>>() {
                }.getType()), new ToonCallback<List<TNPBeaconDownloadHistoryResult>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPBeaconDownloadHistoryResult> data) {
                // A transport success still counts as a failure when meta is missing or its code
                // is not 0. A missing meta reports -1, and a meta code of 3 reaches onFail(3).
                if (meta != null && meta.getCode() == 0) {
                    listener.onSuccess(meta, data);
                } else {
                    listener.onFail(meta == null ? -1 : meta.getCode());
                }
            }

            @Override
            public void onFail(int code) {
                listener.onFail(code);
            }
        });
    }
}
