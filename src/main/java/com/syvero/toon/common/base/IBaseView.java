/*
 * View contract: receives its presenter and exposes a Context.
 */
package com.syvero.toon.common.base;

import android.content.Context;

/**
 * MVP 中 View 的基础接口
 */
public interface IBaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
