/*
 * A ProgressBar subclass that adds no behaviour; its three constructors pass straight to
 * ProgressBar, so it can be built in code or inflated from XML.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WorkBenchLoadingView extends ProgressBar {
    public WorkBenchLoadingView(Context context) {
        super(context);
    }

    public WorkBenchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkBenchLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
