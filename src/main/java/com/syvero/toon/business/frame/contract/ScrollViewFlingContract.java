/*
 * Callback for scroll changes of a CustomScrollView, with the current and previous offsets.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.frame.view.CustomScrollView;

/**
 * 工作台名片页滚动的监听
 */
public interface ScrollViewFlingContract {

    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
