/*
 * Callback that receives the new page title as a string.
 */
package com.syvero.toon.hybrid.mwap.view.listener;

/**
 * 网页的标题变了
 */
public interface TNBOnTitleChangeListener {

    void onTitleChange(String title);
}
