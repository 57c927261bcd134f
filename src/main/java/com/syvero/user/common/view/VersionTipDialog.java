/*
 * Update prompt dialog built from one layout. It fills in the version name, external version and
 * description, then uses the two-button optional layout or the single-button forced layout
 * depending on whether leftStr is empty, and shows or hides sections by viewType. Every button
 * dismisses the dialog and then calls the listener, with the forced button mapped to clickRight.
 * For type 2 a background image is displayed once the first layout pass gives the container its
 * height, and the context must be an Activity because dismissDialog casts it.
 */
package com.syvero.user.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.user.common.router.ToonImageRouter;

import syvero.com.user.R;

/**
 * 版本提示dialog
 */
public class VersionTipDialog extends Dialog {
    //版本名称
    public TextView new_version;
    //版本描述内容
    public TextView text_details;
    //外部版本
    public TextView versions;

    //普通提示升级取消按钮
    public TextView left_text;
    //普通提示升级确定按钮
    public TextView right_text;
    //强制升级
    public TextView center_text;
    //普通提示升级
    public RelativeLayout normal_upgrade;

    /**
     * Forced-update layout holding center_text; visible only when leftStr is empty.
     */
    public RelativeLayout Strong_rise;
    private Context mContext;

    //默认类型
    private int viewType = 0;
    private int contentHeight;

    /**
     * Container whose measured height sizes the type 2 background image.
     */
    public RelativeLayout relative;

    public ImageView tan;
    //版本名称和描述内容的分割线
    public LinearLayout linee;
    //显示背景标题图的图片控件
    public ImageView iv_whole_view;

    /**
     * Section hidden as a whole for type 3.
     */
    LinearLayout flVersionTip;
    /**
     * 提示对话框
     *
     * @param context
     */
    public VersionTipDialog(@NonNull final Context context, int type, final String url, final String mDescStr, String versionName, String versions, String version_details, final String leftStr, String rightStr, final DialogClickBtnListener listener) {
        // The dialog_normal style is applied first, and viewType must be set before initDialog
        // because initDialog reads it.
        super(context, R.style.dialog_normal);
        mContext = context;
        viewType = type;
        initDialog(url, mDescStr, versionName, versions, version_details, leftStr, rightStr, listener);
    }

    /**
     * The viewType block at the end runs last, so its visibility settings override the
     * content-based ones above; for example, type 1 shows text_details even when version_details
     * was empty, and type 0 shows versions even when no external version was given.
     */
    private void initDialog(final String url, final String mDescStr, String versionName, String version, String version_details, String leftStr, String rightStr, final DialogClickBtnListener listener) {
        setContentView(R.layout.dialog_home_ad);
        new_version = (TextView) findViewById(R.id.new_version);
        linee = (LinearLayout) findViewById(R.id.linee);
        versions = (TextView) findViewById(R.id.versions);
        text_details = (TextView) findViewById(R.id.text_details);
        normal_upgrade = (RelativeLayout) findViewById(R.id.normal_upgrade);
        Strong_rise = (RelativeLayout) findViewById(R.id.Strong_rise);
        relative = (RelativeLayout) findViewById(R.id.relative);
        tan = (ImageView) findViewById(R.id.tan);
        left_text = (TextView) findViewById(R.id.left_text);
        right_text = (TextView) findViewById(R.id.right_text);
        center_text = (TextView) findViewById(R.id.center_text);
        iv_whole_view = (ImageView) findViewById(R.id.iv_whole_view);
        flVersionTip = (LinearLayout) findViewById(R.id.fl_version_tip);
        // Integer arithmetic: a screen 1080 px wide gives 1080 / 4 * 3 = 810 px.
        new_version.setMinWidth(ScreenUtil.widthPixels / 4 * 3);//版本升级的标题 最短宽度
        if (TextUtils.isEmpty(versionName)) {
            new_version.setText(R.string.user_version_update_tip);
        } else {
            new_version.setText(versionName);
        }
        if (!TextUtils.isEmpty(version)) {
            versions.setText(version);//外部版本单独设置
            versions.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(leftStr)) {//有leftStr就是普通提示升级框，否则为强制更新
            normal_upgrade.setVisibility(View.VISIBLE);//显示普通的提示升级的布局
            Strong_rise.setVisibility(View.GONE);//隐藏强制升级的布局
        } else {
            normal_upgrade.setVisibility(View.GONE);//隐藏普通提示升级布局
            Strong_rise.setVisibility(View.VISIBLE);//显示强制升级布局
        }
        if (!TextUtils.isEmpty(leftStr)) {
            left_text.setText(leftStr);
        } else {
            left_text.setText(R.string.user_version_no_update);
        }
        if (TextUtils.isEmpty(rightStr)) {
            right_text.setText(R.string.user_version_update);
        } else {
            right_text.setText(rightStr);
        }
        left_text.setOnClickListener(new View.OnClickListener() {//普通提示框两个按钮的点击事件
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener never has to
                // close it.
                dismissDialog();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {//普通提示框两个按钮的点击事件
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
        // The forced button reuses clickRight, so listeners cannot tell it apart from the optional
        // confirm button.
        center_text.setOnClickListener(new View.OnClickListener() {//强制更新的点击事件
            @Override
            public void onClick(View view) {
                dismissDialog();
                if (listener != null) {
                    listener.clickRight();//强制更新走确定的方法
                }
            }
        });
        // Caps the description at a third of the screen height, for example 1920 px gives 640 px,
        // with scrolling for longer text.
        text_details.setMaxHeight(ScreenUtil.heightPixels / 3);////描述内容 高度
        text_details.setMinWidth(ScreenUtil.widthPixels / 4 * 3);////描述内容 最短宽度
        text_details.setMovementMethod(ScrollingMovementMethod.getInstance());//描述内容可以滚动
        if (TextUtils.isEmpty(version_details)) {//隐藏或显示内容描述
            text_details.setVisibility(View.GONE);
        } else {
            text_details.setText(version_details);
            text_details.setVisibility(View.VISIBLE);
        }

        // Waits for the first layout pass so relative.getHeight() returns the real height, then
        // removes itself so it runs only once; API 16 renamed the removal method, hence the
        // version check.
        relative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    relative.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    relative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //类型2时按布局高度显示背景标题图
                if (!TextUtils.isEmpty(url) && viewType == 2) {
                    // The image view takes the full width and the container's measured height.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, relative.getHeight());
                    iv_whole_view.setLayoutParams(params);
                    ToonImageRouter toonImageRouter = new ToonImageRouter();
                    toonImageRouter.displayImage(iv_whole_view, url);
                }
            }
        });
        if (viewType == 1) {
            versions.setVisibility(View.GONE);
            text_details.setVisibility(View.VISIBLE);
            new_version.setVisibility(View.VISIBLE);
            linee.setVisibility(View.GONE);

        } else if (viewType == 2) {
            versions.setVisibility(View.GONE);
            text_details.setVisibility(View.GONE);
            new_version.setVisibility(View.VISIBLE);
            linee.setVisibility(View.GONE);

        } else if (viewType == 3) {
            // Type 3 hides the whole flVersionTip section and leaves only the divider and the
            // description visible.
            flVersionTip.setVisibility(View.GONE);
            versions.setVisibility(View.GONE);
            new_version.setVisibility(View.GONE);
            linee.setVisibility(View.VISIBLE);
            text_details.setVisibility(View.VISIBLE);
        } else {
            // Type 0 and any unknown type show the name, external version and description.
            new_version.setVisibility(View.VISIBLE);
            linee.setVisibility(View.GONE);
            versions.setVisibility(View.VISIBLE);
            text_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped once the Activity is finishing; the dismissal is posted to the UI thread and guarded
     * by isShowing, so repeated clicks or late calls do not dismiss twice.
     */
    private void dismissDialog() {
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * clickLeft comes only from left_text; clickRight comes from both right_text and center_text.
     */
    public interface DialogClickBtnListener {
        void clickLeft();

        void clickRight();
    }
}
