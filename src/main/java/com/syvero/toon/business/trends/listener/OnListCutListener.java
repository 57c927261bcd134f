/*
 * Single-method callback that hands its implementer one boolean cut flag.
 */
package com.syvero.toon.business.trends.listener;

public interface OnListCutListener {
    void isCut(boolean isCut);
}
