/*
 * Holds off the parent's onShow until the contact pager has been laid out at least once.
 */
package com.syvero.contact.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.view.ContactMainFragment;

/**
 * 通讯录标签：主界面以这个名字打开它，内容就是 ContactMainFragment（名片总数页与一张名片的详情页）。
 * Its pages are added to the pager when the pager is first laid out, so the first showing waits
 * for that layout: ContactMainFragment refreshes the current page when it shows.
 */
public class ContactMainNewFragment extends ContactMainFragment {

    @Override
    protected void onShow() {
        final View pager = getView() == null ? null : getView().findViewById(R.id.vp_contact_main);
        // With no view, or a pager already laid out, the parent runs at once.
        if (pager == null || ViewCompat.isLaidOut(pager)) {
            super.onShow();
            return;
        }
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call so the parent runs only once; isAdded
                // skips the call if the fragment was detached before layout.
                pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isAdded()) {
                    ContactMainNewFragment.super.onShow();
                }
            }
        });
    }
}
