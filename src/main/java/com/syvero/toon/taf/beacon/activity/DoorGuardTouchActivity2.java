/*
 * Scans over Bluetooth for door-access devices and unlocks the strongest listed one, using a card
 * number the user enters once and that is kept in shared preferences. startScan begins a 3-second
 * scan and posts a 500 ms check to mHandler. Scan results flow into doorGuardCallBack, which moves
 * scanStatus from SCANNING to PAIRED to OPENING and then to PAUSE or FAILED. Unlocking starts only
 * after a valid device has been seen and at least 500 ms have passed, from whichever of the scan
 * callback or the handler check sees PAIRED first. Each unlock outcome is shown in a dialog that
 * either closes the screen or scans again.
 */
package com.syvero.toon.taf.beacon.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.bluelock.object.LEDevice;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.taf.beacon.model.BeaconConfig;
import com.syvero.toon.taf.beacon.model.DoorGuardCallBack;
import com.syvero.toon.taf.beacon.model.DoorGuardUtil;
import com.syvero.toon.taf.beacon.model.ToonBeaconModel;
import com.syvero.toon.taf.beacon.view.DoorGuardTouchView;

import java.lang.ref.WeakReference;
import java.util.List;

public class DoorGuardTouchActivity2 extends BaseTitleActivity {
	private static final String TAG = DoorGuardTouchActivity.class.getSimpleName();

	private static final int STATUS_PAUSE = 0;//  扫描暂停状态
	private static final int STATUS_SCANNING = 1;//扫描中，没有找到合法设备
	private static final int STATUS_PAIRED = 2;//扫描中，已找到合法设备
	private static final int STATUS_OPENING = 3;//扫描中，正在连接最佳设备
	private static final int STATUS_FAILED = 4;//扫描超过3s仍未找到合法设备，或开门失败

	private static final int MSG_STOP_SCAN = 0;
	private static final int MSG_CHECK_PAIRED_STATUS = 1;

	private static final long MIN_SCAN_WAIT_TIME = 500;// 至少扫描500ms
	private static final int MIN_VALID_RSSI = -95;// 有效RSSI

	/**
	 * Decimal forms of the hexadecimal device ids accepted by isValidDevice; DEVICE_NAMES holds
	 * the display name at the same index, so both arrays must keep the same length and order.
	 */
	private static final String[] DEVICE_IDS = {"3935202775","3935218902","3935198249","3935218870","3935199739","3934514374","3934517476","3935218905","3935220507","3935198755"};
	private static final String[] DEVICE_NAMES = {"A座-地库","B座-地库","测试-设备B","测试-设备A","A座-1入口","A座-1出口","A座-2入口"
			,"A座-2出口","A座-3入口","A座-3出口"};
	private static final String ORIGIN_PWD = "12345678";//门禁原始密码

	private DoorGuardTouchView mView;
	private DoorGuardTouchHandler mHandler = new DoorGuardTouchHandler(this);
	/**
	 * Card number as decimal digits; when empty, startScan sends the view back to the input step
	 * (progress 0) instead of scanning.
	 */
	private String rfCardId;
	/**
	 * Read and written by the scan callbacks and by mHandler; it decides whether a new scan may
	 * start, whether scan results are kept and whether a device gets unlocked.
	 */
	private int scanStatus = STATUS_PAUSE;
	/**
	 * Set when a scan starts and compared with MIN_SCAN_WAIT_TIME before unlocking.
	 */
	private long startScanTime;
	/**
	 * Strongest valid device seen in the current scan; cleared by startScan and read when
	 * unlocking and when naming the door after success.
	 */
	private LEDevice bestPairedDevice;
	private DialogViewsTypeAsk dialog;

	@Override
	public Header onCreateHeader(RelativeLayout layout) {
		Header.Builder builder = new Header.Builder(this, layout);
		builder.setTitle("贴一贴考勤V0.4");
		builder.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return builder.build();
	}

	@Override
	public View onCreateContentView() {
		mView = new DoorGuardTouchView(this);
		return mView.create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// A saved card id skips the input step and goes straight to progress 1 with the id shown;
		// otherwise the view asks for it (progress 0).
		rfCardId = SharedPreferencesUtil.getInstance().getDoorGuardRfCardId();
		if (TextUtils.isEmpty(rfCardId))
			mView.setProgress(0);
		else {
			mView.setProgress(1);
			mView.setCurrentCardId(rfCardId);
		}

		mView.setBusinessListener(new DoorGuardTouchView.BusinessListener() {
			@Override
			public void onInput(String cardId) {
				// A newly entered card id is stored so later visits skip the input step, and
				// scanning starts at once.
				DoorGuardTouchActivity2.this.rfCardId = cardId;
				SharedPreferencesUtil.getInstance().putDoorGuardRfCardId(DoorGuardTouchActivity2.this.rfCardId);
				startScan();
			}

			@Override
			public void onReScan() {
				startScan();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 检查Ble状态
		if (ToonBeaconModel.getInstance().checkBleStatus(this) == 0)
			startScan();
	}

	@Override
	public void onPermissionGranted(List<String> grantedList) {
		// Scanning starts as soon as fine location is granted.
		if (grantedList.contains(Manifest.permission
				.ACCESS_FINE_LOCATION)) {
			startScan();
		}
	}

	@Override
	public void onPermissionDenied(List<String> deniedList) {
		// Without fine location the screen closes after a toast.
		if (deniedList.contains(Manifest.permission
				.ACCESS_FINE_LOCATION)) {
			ToastUtil.showTextViewPrompt("使用门禁功能需要开启GPS权限");
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The scan is stopped only while the view reports status 2; setting PAUSE also makes the
		// scan callback ignore any results still arriving.
		if (mView.getStatus() == 2) {
			scanStatus = STATUS_PAUSE;
			DoorGuardUtil.getInstance().stopScanDevice();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * With no card id this only returns the view to input. It does nothing while a device is
	 * OPENING, so a retry or resume cannot start a second unlock. Otherwise it resets
	 * bestPairedDevice, registers doorGuardCallBack, scans for 3000 ms and schedules
	 * MSG_CHECK_PAIRED_STATUS after MIN_SCAN_WAIT_TIME.
	 */
	private void startScan() {
		if (TextUtils.isEmpty(rfCardId)) {
			mView.setProgress(0);
		} else if (scanStatus != STATUS_OPENING) {
			bestPairedDevice = null;
			DoorGuardUtil.getInstance().setResultCallBack(doorGuardCallBack);
			DoorGuardUtil.getInstance().scanDevice(3000);
			mView.setProgress(2);
			scanStatus = STATUS_SCANNING;
			startScanTime = System.currentTimeMillis();
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_PAIRED_STATUS, MIN_SCAN_WAIT_TIME);
		}
	}

	private DoorGuardCallBack doorGuardCallBack = new DoorGuardCallBack() {
		//设备扫描回调
		@Override
		public void scanDeviceCallBack(LEDevice leDevice, int i, int rssi) {
			Log.d("xxx", "--- scanDeviceCallBack, devicdId=" + leDevice.getDeviceId() + ", rssi=" + rssi);

			// 寻找合适的设备，只保存RSSI最大的
			if ((scanStatus == STATUS_SCANNING || scanStatus == STATUS_PAIRED)
					&& isValidDevice(leDevice)) {
				scanStatus = STATUS_PAIRED;

				// Keeps the higher RSSI. With a stored device at -80 and a new one at -70, the new
				// one replaces it; equal values keep the earlier device.
				if (bestPairedDevice == null) {
					bestPairedDevice = leDevice;
				} else {
					int newRssi = leDevice.getRssi();
					int oldRssi = bestPairedDevice.getRssi();
					if (newRssi > oldRssi) {
						bestPairedDevice = leDevice;
					}
				}
			}

			if (bestPairedDevice != null) {
				String devicedId = Long.toString(Long.parseLong(bestPairedDevice.getDeviceId(), 16));
			}
			// If a valid device is found at 300 ms, nothing happens here and the 500 ms handler
			// check opens it. If one is found at 700 ms, it opens right away.
			long duration = System.currentTimeMillis() - startScanTime;

			Log.d("xxx", "scanStatus=" + scanStatus + ", duration=" + duration);

			//找到设备且扫描超过最短时间后停止扫描，连接设备
			if ((scanStatus == STATUS_PAIRED)
					&& duration > MIN_SCAN_WAIT_TIME) {
				// Setting OPENING before unlocking stops the handler check and later scan results
				// from opening a second time.
				scanStatus = STATUS_OPENING;
				unLockDevice(bestPairedDevice, ORIGIN_PWD, rfCardId);
				DoorGuardUtil.getInstance().stopScanDevice();
			}
		}

		//设备扫描完成回调
		@Override
		public void scanDeviceEndCallBack(int i) {
			// Only a scan that ended still in SCANNING, with no valid device seen, counts as a
			// failure here; the progress view goes back to 1 in every case.
			switch (scanStatus) {
				case STATUS_SCANNING:
					// 未检测到门禁设备
					ToastUtil.showTextViewPrompt("未检测到门禁设备");
					scanStatus = STATUS_FAILED;
					break;
			}
			mView.setProgress(1);
		}

		//连接回调
		@Override
		public void connectDeviceCallBack(int i, int i1) {
			Log.d(TAG, "--- connectDeviceCallBack , i = " + i + ", i1 = " + i1);
			// A non-zero first code is a connection failure. With code 0, a second code of 2 while
			// still OPENING also marks the attempt failed.
			if (i != 0) {
				scanStatus = STATUS_FAILED;
				ToastUtil.showTextViewPrompt("连接失败");
				DoorGuardUtil.getInstance().stopScanDevice();
			} else {
				if (i1 == 2) {
					if (scanStatus == STATUS_OPENING) {
						scanStatus = STATUS_FAILED;
					}
				}
			}
		}

		//服务发现回调
		@Override
		public void servicefoundCallBack(int i, int i1) {
			Log.d(TAG, "--- servicefoundCallBack , result = " + i + ", status = " + i1);
			if (i != 0) {
				scanStatus = STATUS_FAILED;
				ToastUtil.showTextViewPrompt("服务未找到");
				DoorGuardUtil.getInstance().stopScanDevice();
			}
		}

		@Override
		public void modifyDevicePasswordCallBack(int i) {

		}

		//开门回调
		@Override
		public void openCloseDeviceCallBack(int i, int i1, String... strings) {
			Log.d(TAG, "--- openCloseDeviceCallBack , i = " + i);
			DoorGuardUtil.getInstance().stopScanDevice();
			mView.setProgress(1);
			// Codes 0 and 11 both count as success and return to PAUSE, which lets a retry scan
			// again. Any code other than 4 is turned into text by
			// BeaconConfig.parseBlueLockResult.
			if (i == 0
					|| i == 11) {
				scanStatus = STATUS_PAUSE;
				// The hex id is turned back into decimal to look up its display name; a device
				// missing from DEVICE_IDS gives an empty name.
				String devicedId = Long.toString(Long.parseLong(bestPairedDevice.getDeviceId(), 16));
				showDialog(transDeviceName(devicedId) + "开锁成功");
			} else if (i == 4){
				scanStatus = STATUS_FAILED;
				showDialog("密码错误");
			} else {
				scanStatus = STATUS_FAILED;
				showDialog(BeaconConfig.parseBlueLockResult(i));
			}
		}

		//读取设备版本回调
		@Override
		public void readVerInfoCallBack(int i, String s, String s1, int i2) {

		}

		//读取设备配置回调
		@Override
		public void readDeviceConfigCallBack(int i, int i1, int i2, int i3, int i4) {

		}

		//设置设备配置回调
		@Override
		public void setDeviceConfigCallBack(int i) {

		}
	};

	/**
	 * Holds the activity only weakly, so a queued check does not keep a finished activity alive; a
	 * message that arrives after the activity is collected is dropped.
	 */
	private static class DoorGuardTouchHandler extends Handler {
		private WeakReference<DoorGuardTouchActivity2> reference;
		public DoorGuardTouchHandler(DoorGuardTouchActivity2 activity) {
			this.reference = new WeakReference<DoorGuardTouchActivity2>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			DoorGuardTouchActivity2 activity = reference.get();
			ToonLog.log_d(TAG, "on Receive msg: " + msg.what);
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case MSG_CHECK_PAIRED_STATUS:
					// Covers a valid device found before the 500 ms mark when no later scan result
					// arrives to trigger the unlock from the callback.
					if (activity.scanStatus == STATUS_PAIRED) {
						activity.scanStatus = STATUS_OPENING;
						activity.unLockDevice(activity.bestPairedDevice, ORIGIN_PWD, activity.rfCardId);
						DoorGuardUtil.getInstance().stopScanDevice();
					}
					break;
			}
		}
	}



	/**
	 * rfCardId must be decimal digits that fit in an int, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	private void unLockDevice(LEDevice device, String origin_pwd, String rfCardId) {
		Log.d("xxx", "unLockDevice : " + device.getDeviceId());

		//卡号不足6位需要补0
		String bRfCardId = DoorGuardUtil.IntToHexStr(Integer.parseInt(rfCardId), 6);

		//设置锁的类型
		DoorGuardUtil.getInstance().setLockMode(2);

		//开门操作
		DoorGuardUtil.getInstance().oneKeyOpenDeviceUserId(device, device.getDeviceId(), origin_pwd, bRfCardId);
	}

	/**
	 * Linear search over the parallel arrays. If an id appeared twice, the last match would win;
	 * an unknown id returns an empty string.
	 */
	private String transDeviceName(String devicedId) {
		String result = "";
		for (int i = 0; i < DEVICE_IDS.length; i++) {
			if (devicedId.equals(DEVICE_IDS[i])) {
				result = DEVICE_NAMES[i];
			}
		}
		return result;
	}

	/**
	 * A device qualifies only with type "05", an RSSI strictly above -95 and an id that is in
	 * DEVICE_IDS once read as hexadecimal, so hex "1A" would be compared as "26".
	 */
	private boolean isValidDevice(LEDevice device) {
		boolean result = false;
		if (device.getDeviceType().equals("05")
				&& device.getRssi() > MIN_VALID_RSSI) {

			for (String deviceId : DEVICE_IDS) {
				String devicedIdInLong = Long.toString(Long.parseLong(device.getDeviceId(), 16));
				if (devicedIdInLong.equals(deviceId))
					result = true;
			}
		}
		return result;
	}

	public void showDialog(String content) {
		// A new result replaces a dialog that is already on screen; its buttons close the screen
		// (OK) or scan again (retry).
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
			dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
				@Override
				public void doOk() {
					if(dialog != null && dialog.isShowing())
					{
						dialog.dismiss();
					}
					// OK closes the activity.
					finish();
				}

				@Override
				public void doCancel() {
					if(dialog != null && dialog.isShowing())
					{
						dialog.dismiss();
					}
					// Retry calls startScan, which refuses only while scanStatus is OPENING.
					startScan();
				}
			},"贴一贴考勤",content,"确定","重试");
		dialog.show();
	}
}
