package com.syvero.toon.hybrid.mwap.view;

import android.view.View;

import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;

/**
 * 网页应用导航条的分享回调：分享给好友、分享到动态
 */
public class TNBNavigationBarViewNew {

    public interface OnShareToonClickListener {
        void onShareToonClick(View view, TNBShareContent content);
    }

    public interface OnShareToonCircleClickListener {
        void onShareToonCircleClick(View view, TNBShareContent content);
    }
}
