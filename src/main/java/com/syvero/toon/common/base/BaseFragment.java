/*
 * Inflates fragment_base, sizes its top placeholder and overlay to the status bar height, and lets
 * subclasses fill the header container and the content container. onResume, onHiddenChanged and
 * setUserVisibleHint each check the other two conditions and then call show, which applies the
 * status bar icon mode before onShow. Loading dialog and no-data view work goes to one
 * BaseViewHelper, whose dialog is dismissed in onDestroy.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

/**
 * 带标题栏的 Fragment 基类：onCreateView 先调用 onCreateHeader 建标题栏（mHeader），再调用
 * onCreateContentView 建内容。Fragment 显示给用户时（已 resume、未隐藏、在 ViewPager 里是当前页）调用 onShow。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until onCreateView has run onCreateHeader.
     */
    protected Header mHeader;

    /**
     * 状态栏高度的顶部占位，默认隐藏
     */
    protected View mViewTop;

    private View mTopOverlay;

    private RelativeLayout mHeaderContainer;

    private View mDivideLine;

    /**
     * Holds whatever onCreateContentView returned, which may be null; it is passed to
     * BaseViewHelper with the no-data view.
     */
    private View mContentView;

    private View mNoDataView;

    private View mLoadingNoData;

    private final BaseViewHelper mViewHelper = new BaseViewHelper();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        mViewTop = root.findViewById(R.id.base_top_placeholder);
        mTopOverlay = root.findViewById(R.id.base_top_overlay);
        // The root is not attached yet, so the first layout pass picks up these heights.
        mViewTop.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mTopOverlay.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mHeaderContainer = (RelativeLayout) root.findViewById(R.id.header_container);
        mDivideLine = root.findViewById(R.id.base_divide_line);
        mNoDataView = root.findViewById(R.id.base_no_data_view);
        mLoadingNoData = root.findViewById(R.id.base_loading_no_data);
        // The header is built first, so code in onCreateContentView can already use mHeader.
        mHeader = onCreateHeader(mHeaderContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            FrameLayout contentContainer = (FrameLayout) root.findViewById(R.id.base_content_container);
            // Index 0 puts the content beneath the container's other children, which then draw
            // over it.
            contentContainer.addView(mContentView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    protected abstract Header onCreateHeader(RelativeLayout container);

    protected abstract View onCreateContentView();

    @Override
    public void onResume() {
        super.onResume();
        // A ViewPager page that is off screen resumes with the hint false and gets no onShow. When
        // it is swiped to, setUserVisibleHint(true) finds it resumed and not hidden and calls
        // show.
        if (!isHidden() && getUserVisibleHint()) {
            show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each entry checks the two conditions it does not change, so show runs whenever the last
        // one becomes true, on every later resume as well.
        if (!hidden && isResumed() && getUserVisibleHint()) {
            show();
        }
    }

    /**
     * ViewPager 里的 Fragment 由适配器设置是否为当前页
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Adapters may call this before the fragment is attached; isResumed is false then, so
        // nothing runs.
        if (isVisibleToUser && isResumed() && !isHidden()) {
            show();
        }
    }

    private void show() {
        // The status bar is set before onShow, so a subclass's onShow sees the icon mode already
        // applied.
        refreshStatusBar();
        onShow();
    }

    /**
     * Fragment 显示给用户时调用
     */
    protected void onShow() {
    }

    /**
     * 宿主通知刷新数据
     */
    public void onReFresh() {
    }

    /**
     * @return true 表示返回键已被处理
     */
    public boolean onBackPress() {
        return false;
    }

    public void onPermissionGranted(List<String> permissions) {
    }

    public void onPermissionDenied(List<String> permissions) {
    }

    /**
     * 字体大小改变后调用
     */
    protected void fontRefresh() {
    }

    /**
     * @return 1 状态栏用深色图标，3 状态栏用浅色图标，其他值不改变状态栏
     */
    protected int statusBarColorMode() {
        // The default of 0 leaves the status bar alone.
        return 0;
    }

    protected void refreshStatusBar() {
        Activity activity = getActivity();
        int mode = statusBarColorMode();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older systems return here.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (mode != 1 && mode != 3)) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reading the flags first keeps the other system UI flags. Setting the light flag gives
        // dark icons, and clearing it gives light icons.
        int flags = decor.getSystemUiVisibility();
        if (mode == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void setHeaderVisibility(int visibility) {
        // Like the other view setters, this works only after onCreateView has assigned the views.
        mHeaderContainer.setVisibility(visibility);
    }

    /**
     * 隐藏标题栏和它下面的分割线
     */
    public void hideTitleView() {
        mHeaderContainer.setVisibility(View.GONE);
        mDivideLine.setVisibility(View.GONE);
    }

    public void hideDivideLine() {
        mDivideLine.setVisibility(View.GONE);
    }

    public void setTopPlaceholderVisibility(int visibility) {
        mViewTop.setVisibility(visibility);
    }

    /**
     * 盖在内容顶部、状态栏高度的半透明遮罩
     */
    public void setTopOverlayVisibility(int visibility) {
        mTopOverlay.setVisibility(visibility);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String message) {
        mViewHelper.showLoadingDialog(getActivity(), cancelable, message);
    }

    public void dismissLoadingDialog() {
        mViewHelper.dismissLoadingDialog();
    }

    public void showNoDataView(int resId, String code, int outWidth, int outHeight) {
        // Hands the no-data view and the content view to the helper, together with the image, code
        // and size.
        mViewHelper.showNoDataView(mNoDataView, mContentView, resId, code, outWidth, outHeight);
    }

    public void dismissNoDataView() {
        mViewHelper.dismissNoDataView(mNoDataView, mContentView);
    }

    /**
     * 内容加载出来之前盖在内容上的加载页
     */
    public void showLoadingNoData(boolean show) {
        mLoadingNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShowLoading() {
        // The null check makes this return false before onCreateView has run.
        return mLoadingNoData != null && mLoadingNoData.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        // Dismissed here so that a dialog shown by this fragment does not stay up after the
        // fragment is destroyed.
        mViewHelper.dismissLoadingDialog();
        super.onDestroy();
    }
}
