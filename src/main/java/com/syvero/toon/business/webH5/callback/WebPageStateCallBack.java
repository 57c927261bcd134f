/*
 * Callback that receives a page URL through onPageEnd.
 */
package com.syvero.toon.business.webH5.callback;

public interface WebPageStateCallBack {

    void onPageEnd(String url);
}
