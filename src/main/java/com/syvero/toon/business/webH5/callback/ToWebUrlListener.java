/*
 * Callback interface that hands one URL string to its listener.
 */
package com.syvero.toon.business.webH5.callback;

public interface ToWebUrlListener {
    void onWebUrl(String url);
}
