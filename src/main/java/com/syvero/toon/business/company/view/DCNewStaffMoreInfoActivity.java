/*
 * Variant of the staff more-info screen that keeps the staff level hidden: initView hides the
 * level row, name and icon after the parent set-up, and showStaffCardLevel keeps them hidden
 * without calling the parent.
 */
package com.syvero.toon.business.company.view;

import android.view.View;

public class DCNewStaffMoreInfoActivity extends NewStaffMoreInfoActivity {

    @Override
    protected void initView() {
        super.initView();

        mStaffLevelRL.setVisibility(View.GONE);
        mStaffLevelNameTextView.setVisibility(View.GONE);
        mStaffLevelIV.setVisibility(View.GONE);
    }

    @Override
    protected void showStaffCardLevel(Level level) {
        // A null level changes nothing, so the views stay as initView left them.
        if(level != null){
            mStaffLevelNameTextView.setVisibility(View.GONE);
            mStaffLevelIV.setVisibility(View.GONE);
        }
    }
}
