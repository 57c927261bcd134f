/*
 * Text view whose setLevelText builds its text by plain concatenation onto "Lv". The level is not
 * checked or padded, and any text set earlier is replaced.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 等级的标签，如 "Lv3"
 */
public class CardLevelView extends AppCompatTextView {

    public CardLevelView(Context context) {
        super(context);
    }

    public CardLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevelText(String level) {
        setText("Lv" + level);
    }
}
