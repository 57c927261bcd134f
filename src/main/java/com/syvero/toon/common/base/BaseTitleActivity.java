/*
 * Base activity that lays out a title bar area, a content area and a shared empty-data view from
 * one layout. Subclasses fill them through hooks that onCreate calls in a fixed order.
 * Loading-dialog and empty-data calls are delegated to a per-activity BaseViewHelper, which owns
 * the dialog. That helper is also told to close the dialog in onDestroy.
 */
package com.syvero.toon.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

/**
 * 带标题栏的页面基类。onCreate 依次调用：initDataFromFront（读取上个页面传来的数据）、
 * onCreateHeader（在标题栏容器里建 Header）、onCreateContentView（内容）、
 * initDataForActivity（加载数据）、setViewListener（设置监听）
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected Header mHeader;

    protected View mContentView;

    protected View mNoDataView;

    /**
     * 整个页面（标题栏与内容）
     */
    protected View container;

    private RelativeLayout mHeaderContainer;

    private final BaseViewHelper mViewHelper = new BaseViewHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since a theme only affects views inflated after it is
        // applied.
        setTheme();
        setContentView(R.layout.activity_base_title);
        container = findViewById(R.id.main_layout_container);
        mHeaderContainer = (RelativeLayout) findViewById(R.id.header_container);
        mNoDataView = findViewById(R.id.base_no_data_view);
        // Called before the header and content hooks so they can use data read from the intent.
        initDataFromFront();
        mHeader = onCreateHeader(mHeaderContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            FrameLayout contentContainer = (FrameLayout) findViewById(R.id.base_content_container);
            // Index 0 puts the content first, so views already in the container draw above it.
            contentContainer.addView(mContentView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initDataForActivity();
        setViewListener();
    }

    /**
     * 页面在 setContentView 之前换主题时覆写
     */
    protected void setTheme() {
    }

    /**
     * @param container 标题栏容器，交给 Header.Builder
     * @return 建好的标题栏，可以为 null
     */
    public abstract Header onCreateHeader(RelativeLayout container);

    /**
     * @return 内容 View，可以为 null
     */
    public abstract View onCreateContentView();

    public void initDataFromFront() {
    }

    public void initDataForActivity() {
    }

    public void setViewListener() {
    }

    public Header getHeader() {
        return mHeader;
    }

    public void setHeaderVisibility(int visibility) {
        mHeaderContainer.setVisibility(visibility);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String message) {
        mViewHelper.showLoadingDialog(this, cancelable, message);
    }

    public void dismissLoadingDialog() {
        mViewHelper.dismissLoadingDialog();
    }

    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        // Hides mContentView while the empty-data view is shown; dismissNoDataView restores both.
        mViewHelper.showNoDataView(mNoDataView, mContentView, resId, code, outWidth, outHeight);
    }

    public void dismissNoDataView() {
        mViewHelper.dismissNoDataView(mNoDataView, mContentView);
    }

    /**
     * 页面销毁时释放引用的写法；Java 按值传参，调用方的字段由调用方自己置空
     */
    protected void setNull(Object object) {
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog while the window still exists; onDestroy runs on the main thread, so
        // this dismiss happens immediately.
        mViewHelper.dismissLoadingDialog();
        super.onDestroy();
    }
}
