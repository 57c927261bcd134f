/*
 * Search entry points that all throw the exception built by notBuilt, so every caller gets an
 * unchecked UnsupportedOperationException instead of a screen.
 */
package com.syvero.toon.business.search.provider;

import android.app.Activity;
import android.content.Context;

/**
 * 路由 searchProvider：搜索
 */
public class SearchProvider {

    /**
     * A new exception is built on each call, so every throw carries its own stack trace.
     */
    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("the search screens are not in the tree");
    }

    public void openGreatSearchActivity(Activity activity, String feedId, String scene, int requestCode) {
        throw notBuilt();
    }

    public void showXunFeiWindow(Context activity, String scene, int requestCode) {
        throw notBuilt();
    }

    public void openBbsSearchActivity(Activity activity, String bbsFeedId) {
        throw notBuilt();
    }

    public void openPostSearchActivity(Activity activity, String bbsFeedId, int requestCode) {
        throw notBuilt();
    }
}
