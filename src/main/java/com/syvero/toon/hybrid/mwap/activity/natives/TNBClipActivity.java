/*
 * Shows a picture from the path given in the launching intent under a custom navigation bar,
 * overlays a crop frame once the bar has been laid out, and on confirm saves the cropped bitmap to
 * a file and returns that file's path. The bar is built first, because the image and crop layers
 * are placed below its id. The crop frame is added from a delayed callback guarded by a one-shot
 * flag. sure() then combines the image view's crop, the intent options and the stored namespace
 * into the result.
 */
package com.syvero.toon.hybrid.mwap.activity.natives;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.hybrid.mwap.utils.TNBSystemUtils;
import com.syvero.toon.hybrid.mwap.utils.natives.TNBBitmapUtils;
import com.syvero.toon.hybrid.mwap.view.TNBNavigation;
import com.syvero.toon.hybrid.mwap.view.clip.TNBClipImageView;
import com.syvero.toon.hybrid.mwap.view.clip.TNBClipView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class TNBClipActivity extends Activity {

	/**
	 * Side length used only for the free-memory check in sure(): 100 * 100 * 400 = 4,000,000, in
	 * whatever unit the memory helper returns.
	 */
	private static final int WIDTH_HEIGHT = 100;
	private TNBClipImageView srcView;
	private int aspectX, aspectY, xLength, yLength;
	private boolean isProtocol;
	private float ratio;
	private TNBClipView clipView;
	/**
	 * Stays true until the crop frame has been added, so repeated layout callbacks add it at most
	 * once.
	 */
	private boolean flag = true;
	private ProgressDialog clipProgressDialog;
	private RelativeLayout contentView;
	private TNBNavigation navigation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = new RelativeLayout(TNBClipActivity.this);
		setContentView(contentView);

		// Order matters: initClipView reads navigation and anchors its views below the bar's id,
		// so the bar must exist and be in the layout first.
		initNavigation();
		initClipView();
	}

	private void initNavigation() {
		navigation = new TNBNavigation(this);
		RelativeLayout.LayoutParams navigationParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		navigation.setLayoutParams(navigationParams);
		navigation.setLeftText(TNBCustomResources.CLIP_NAVIGATION_LEFT);
		navigation.setRightText(TNBCustomResources.CLIP_NAVIGATION_RIGHT);
		navigation.setTitleText(TNBCustomResources.CLIP_NAVIGATION_TITLE);
		navigation.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    NBSEventTraceEngine.onClickEventEnter(v, this);
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		navigation.setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
				sure();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		navigation.setBackgroundColor(Color.parseColor(TNBCustomResources.NAVIGATION_COLOR));
		navigation.setId(R.id.navigation_clip_id);
		contentView.addView(navigation);
	}

	private void initClipView() {
		// Each size option falls back to 1 when the caller leaves it out, and ratio falls back to
		// the shared default of 0.6.
		aspectX = getIntent().getIntExtra("aspectX", 1);
		aspectY = getIntent().getIntExtra("aspectY", 1);
		xLength = getIntent().getIntExtra("xLength", 1);
		yLength = getIntent().getIntExtra("yLength", 1);
		isProtocol = getIntent().getBooleanExtra("isProtocol", false);
		ratio = getIntent().getFloatExtra("ratio", TNBCustomResources.DEFAULT_RATIO);

		Rect frame = new Rect();
		// The top of the visible frame is taken as the status bar height; it is read here, before
		// layout has finished, and captured for the delayed callback.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		final int statusBarHeight = frame.top;

		srcView = new TNBClipImageView(TNBClipActivity.this);
		setImage();
		RelativeLayout.LayoutParams srcViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		srcViewParams.addRule(RelativeLayout.BELOW, R.id.navigation_clip_id);
		srcView.setLayoutParams(srcViewParams);
		contentView.addView(srcView);

		// The bar's height is only known after layout, so the crop frame is built from this
		// listener; the listener is never removed, and the flag turns later calls into no-ops.
		navigation.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				navigation.postDelayed(new Runnable() {

					@Override
					public void run() {
						// navigation is null after onDestroy, so a callback still pending when the
						// screen closes adds nothing.
						if (flag && navigation != null) {
							// The crop view gets twice the bar height plus the status bar height,
							// for example 2 * 96 + 48 = 240 with a 96 pixel bar and a 48 pixel
							// status bar.
							clipView = new TNBClipView(TNBClipActivity.this, aspectX, aspectY, xLength, yLength, navigation.getHeight() * 2 + statusBarHeight);
							RelativeLayout.LayoutParams clipViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
							clipViewParams.addRule(RelativeLayout.BELOW, R.id.navigation_clip_id);
							clipView.setLayoutParams(clipViewParams);
							contentView.addView(clipView);
							flag = false;
						}
					}
				}, 300);
			}
		});
	}

	private void setImage() {
		final String path = getIntent().getStringExtra("path");
		// A missing or empty path leaves the image view without a picture.
		if (!TextUtils.isEmpty(path)) {
			int degree = TNBBitmapUtils.readPictureDegree(path);

			// A picture with a nonzero stored rotation is decoded in full and then rotated;
			// otherwise it is decoded with options supplied by the bitmap helper.
			if (degree != 0) {
				Bitmap bm = null;
				try {
					bm = NBSBitmapFactoryInstrumentation.decodeStream(new FileInputStream(new File(path)));
				} catch (FileNotFoundException e) {
					TNBLogUtil.error(e);
				}
				Bitmap rightBitmap = TNBBitmapUtils.rotaingImageView(this, degree, bm);

				srcView.setImageBitmap(rightBitmap);
			} else {
				srcView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(path, TNBBitmapUtils.getOpt(this, path)));
			}
		}
	}

	public void sure() {
		long availMem = TNBSystemUtils.getAvailSystemMemory(this);
		// 可用内存不足时不进行裁剪
		if (availMem >= (WIDTH_HEIGHT * WIDTH_HEIGHT * 400)) {
			if (clipProgressDialog == null) {
				clipProgressDialog = new ProgressDialog(this);
			}
			clipProgressDialog.setMessage(TNBCustomResources.CLIP_DIALOG_MESSGAE);
			clipProgressDialog.show();
			Bitmap photo = srcView.clip();
			final Bitmap bitmap;
			// Scaling keeps the aspect and truncates: a 500 x 400 crop with ratio 0.6 becomes 300
			// x 240.
			if (isProtocol) {
				int width = (int) (photo.getWidth() * ratio);
				int height = (int) (photo.getHeight() * ratio);
				bitmap = Bitmap.createScaledBitmap(photo, width, height, true);
			} else {
				bitmap = photo;
			}
			String namespace = (String) TNBConfig.getData(TNBCustomResources.NAMESPACE);
			// The file goes in the namespace's image folder, named as the picture name, the
			// current time in milliseconds and the extension, for example
			// .../domain/ns/tmp/image/t_e_m_p<millis>.png; an unset namespace is written as the
			// text null.
			String path = TNBConfig.getImagePath(namespace) + TNBCustomResources.CLIP_PICTURE_NAME + System.currentTimeMillis() + TNBCustomResources.CLIP_PICTURE_DOT;
			if (TNBBitmapUtils.saveImage(bitmap, path)) {
				bitmap.recycle();
				Intent data = new Intent();
				data.putExtra("path", path);
				// The caller receives the saved file's path under the same "path" key the picture
				// was read from, and the dialog is dismissed in onDestroy after finish.
				setResult(RESULT_OK, data);
				finish();
			} else {
				Toast.makeText(this, "保存图片失败！", Toast.LENGTH_SHORT).show();
				clipProgressDialog.dismiss();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		} else {
			Toast.makeText(this, "系统内存不足", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (clipProgressDialog != null) {
			clipProgressDialog.dismiss();
			clipProgressDialog = null;
		}
		srcView = null;
		contentView = null;
		clipView = null;
		navigation = null;
		clipProgressDialog = null;
	}
}
