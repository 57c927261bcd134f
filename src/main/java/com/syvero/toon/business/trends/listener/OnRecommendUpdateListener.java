/*
 * Callback with one no-argument method, called to signal a successful update.
 */
package com.syvero.toon.business.trends.listener;

public interface OnRecommendUpdateListener {
    void onSuccess();
}
