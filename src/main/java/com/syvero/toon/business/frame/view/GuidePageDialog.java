/*
 * Shows one fitted guide image full screen in a translucent, title-less dialog and closes on a
 * tap. The type argument does not change what is shown.
 */
package com.syvero.toon.business.frame.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 工作台的引导页：全屏显示一张引导图，点一下关闭；显示过一次后记下，不再显示
 */
public class GuidePageDialog extends Dialog implements View.OnClickListener {

    /**
     * @param type 引导页的种类（0 工作台）
     */
    public GuidePageDialog(Context context, int type) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        ImageView guide = new ImageView(context);
        guide.setImageResource(R.drawable.workbench_guide);
        guide.setScaleType(ImageView.ScaleType.FIT_CENTER);
        guide.setOnClickListener(this);
        setContentView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        super.show();
        // The seen flag is saved as soon as the dialog shows, so it counts as seen however it is
        // closed.
        SharedPreferencesUtil.getInstance().putWorkBenchGuideStatus(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
