/*
 * Presenter contract; the owning View calls onDestroyPresenter when destroyed.
 */
package com.syvero.toon.common.base;

/**
 * MVP 中 Presenter 的基础接口；View 销毁时调用 onDestroyPresenter 释放引用和订阅
 */
public interface IBasePresenter<T> {

    void onDestroyPresenter();
}
