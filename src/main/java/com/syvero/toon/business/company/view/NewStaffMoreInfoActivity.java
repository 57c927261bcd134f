/*
 * Adds an employee-level row above the custom fields of the staff more-info screen. The parent
 * class builds the content view and this class keeps it. initView then looks up the level row's
 * three views inside it. showStaffCardLevel fills the row with a level's name and icon and makes
 * all three views visible.
 */
package com.syvero.toon.business.company.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.StaffFrameMoreInfoActivity;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 员工名片的更多信息，在自定义字段之上加一行员工等级
 */
public class NewStaffMoreInfoActivity extends StaffFrameMoreInfoActivity {

    protected RelativeLayout mStaffLevelRL;

    protected TextView mStaffLevelNameTextView;

    protected ImageView mStaffLevelIV;

    private View mView;

    @Override
    public View onCreateContentView() {
        // The parent's view must be stored before initView runs, because initView searches mView.
        // Calling initView first would dereference a null view.
        mView = super.onCreateContentView();
        initView();
        return mView;
    }

    protected void initView() {
        mStaffLevelRL = (RelativeLayout) mView.findViewById(R.id.rl_staff_level);
        mStaffLevelNameTextView = (TextView) mView.findViewById(R.id.tv_staff_level_name);
        mStaffLevelIV = (ImageView) mView.findViewById(R.id.iv_staff_level);
    }

    protected void showStaffCardLevel(Level level) {
        // A null level leaves all three views as they were, so the row keeps whatever visibility
        // the layout or an earlier call gave it.
        if (level != null) {
            mStaffLevelRL.setVisibility(View.VISIBLE);
            mStaffLevelNameTextView.setVisibility(View.VISIBLE);
            mStaffLevelNameTextView.setText(level.getLevelName());
            mStaffLevelIV.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(level.getLevelIcon(), mStaffLevelIV);
        }
    }
}
