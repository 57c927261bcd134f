/*
 * Hosts two child pages in a pager that does not swipe: ContactMainTotalFragment at position 0 and
 * ContactMainDetailFragment at position 1. Both children report a feed id through callBack. "-1"
 * selects page 0 and any other value selects page 1. switchFragment then rebuilds the header's
 * right icon, moves the pager and refreshes the chosen page with that id. The shared fields index
 * and mFeedId decide which page shows, which header action is offered and which child receives
 * refresh and activity results. onCreateContentView must run before onShow or callBack, because
 * switchFragment uses mViewPager and mFragmentList.
 */
package com.syvero.toon.business.contact.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.CardAndGroupFragmentStatePagerAdapter;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailInterface;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

public class ContactMainFragment extends BaseFragment implements ContactInterface {
    private Header mHeader;
    private Header.Builder mBuilder;

    private View mView;
    private List<Fragment> mFragmentList;
    private CardAndGroupFragmentStatePagerAdapter mPageAdapter;

    /**
     * Starts at "-1", the value callBack maps to page 0. It is also passed to each child's refresh
     * and to the right-menu action.
     */
    private String mFeedId = "-1";
    /**
     * Holds only FIRST (0) or SECOND (1), assigned in callBack. It starts at 0.
     */
    private int index;
    private final int FIRST = 0;
    private final int SECOND = 1;
    private NoSlideViewPager mViewPager;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The builder is kept in a field so that setContactRightOperation can swap the icon and
        // rebuild the header on every page switch.
        mBuilder = new Header.Builder(getActivity(), headerLayout);
        mBuilder.setTitle(R.string.main_app_contacts);
        setContactRightOperation();
        // mHeader was assigned by setContactRightOperation just above.
        return mHeader;
    }

    private void setContactRightOperation() {
        // On page 0 the icon opens add-friend with request code 0. On page 1 it opens the right
        // menu, passing the current mFeedId, which is read when the icon is clicked rather than
        // when the listener is built.
        if (index == FIRST) {
            mBuilder.setNormalIcon(R.drawable.icon_contact_right_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    new OpenContactAssist().openAddFriendForResult(getActivity(), 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mBuilder.setNormalIcon(R.drawable.contact_right_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    new OpenContactAssist().openContactRightMenu(getActivity(),
                            getString(R.string.setting),
                            getString(R.string.back)
                            , 0, mFeedId, 7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // The header is rebuilt after each icon change so the new icon and listener take effect.
        mHeader = mBuilder.build();
    }

    @Override
    protected View onCreateContentView() {
        mView = View.inflate(getActivity(), R.layout.fragment_contacts_main, null);
        mViewPager = (NoSlideViewPager) mView.findViewById(R.id.vp_contact_main);
        initFragment();
        return mView;
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        ContactMainTotalFragment fragment = new ContactMainTotalFragment();
        // Both children call back into this fragment through ContactInterface.callBack.
        fragment.setOnCallBack(this);
        ContactMainDetailFragment fragment1 = new ContactMainDetailFragment();
        fragment1.setOnCallBack(this);
        // The order of these adds fixes the positions: the total page at FIRST and the detail page
        // at SECOND.
        mFragmentList.add(fragment);
        mFragmentList.add(fragment1);
        mViewPager.setOffscreenPageLimit(0);
        // The child fragment manager keeps the pages nested inside this fragment.
        mPageAdapter = new CardAndGroupFragmentStatePagerAdapter(getChildFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(mPageAdapter);
    }

    @Override
    protected void onShow() {
        super.onShow();
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","TXL0001",null,null,"4");
        // Each time the fragment is shown it reapplies the current page, which also refreshes that
        // page with mFeedId.
        switchFragment(index);
    }

    private void switchFragment(int index) {
        setContactRightOperation();
        // Each entry in mFragmentList must implement ContactMainDetailInterface, or this cast
        // throws.
        mViewPager.setCurrentItem(index);
        ((ContactMainDetailInterface) mFragmentList.get(index)).refresh(mFeedId);
    }

    @Override
    public void callBack(String feedId) {
        mFeedId = feedId;
        // TextUtils.equals handles null, so a null feedId does not match "-1" and selects SECOND.
        // For example, "-1" gives index 0 and "42" gives index 1.
        if (TextUtils.equals("-1", mFeedId)) {
            index = FIRST;
        } else {
            index = SECOND;
        }
        switchFragment(index);
    }

    private int mSource;

    @Override
    public void rightSource(int mSource) {
        this.mSource = mSource;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page at position 1 receives forwarded results. While page 0 is current, results
        // stop at super.
        if (index == SECOND) {
            mFragmentList.get(index).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReFresh() {
        super.onReFresh();
        // This guard covers a refresh that arrives before initFragment has built the list.
        if (mFragmentList != null && mFragmentList.size() > 0) {
            ((ContactMainDetailInterface) mFragmentList.get(index)).refresh(mFeedId);
        }
    }
}
