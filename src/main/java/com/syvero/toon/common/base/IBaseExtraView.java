/*
 * View contract with a loading dialog and an empty-data page on top of IBaseView.
 */
package com.syvero.toon.common.base;

/**
 * 带加载框和空数据页的 MVP View：BaseTitleActivity 与 BaseFragment 实现这些方法
 */
public interface IBaseExtraView<T> extends IBaseView<T> {

    /**
     * @param cancelable 返回键能否关闭加载框
     */
    void showLoadingDialog(boolean cancelable);

    /**
     * Safe to call when no dialog is showing.
     */
    void dismissLoadingDialog();

    /**
     * 用空数据页代替内容
     *
     * @param resId     图片
     * @param code      字符串资源名，没有这个资源时原样显示
     * @param outWidth  图片宽，按 1080 宽的设计稿
     * @param outHeight 图片高，按 1080 宽的设计稿
     */
    void showNoDataView(int resId, String code, int outWidth, int outHeight);
}
