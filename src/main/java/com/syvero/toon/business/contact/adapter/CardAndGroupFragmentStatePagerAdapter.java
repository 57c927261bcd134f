/*
 * Serves a fixed list of fragments to a ViewPager, with page i being element i of the list. The
 * list is stored as passed, not copied, so the page count always follows the list's current size.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 按给定顺序翻页的各页 Fragment
 */
public class CardAndGroupFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public CardAndGroupFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
