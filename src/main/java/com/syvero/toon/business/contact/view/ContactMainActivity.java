/*
 * Hosts the contacts screen as a two-page pager that the user cannot swipe: a total list on page 0
 * and a detail list for one card on page 1. Both fragments get this activity as their callback.
 * Each sends the chosen feed id back through callBack. The id "-1" selects the total page and any
 * other id selects the detail page. switchFragment then rebuilds the header's right-hand button,
 * moves the pager and refreshes the fragment now shown with that id. Activity results reach the
 * detail fragment only while it is the current page.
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
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.List;

public class ContactMainActivity extends BaseTitleActivity implements ContactInterface {

    /**
     * Positions in mFragmentList and in the pager. initFragment adds the total fragment first and
     * the detail fragment second, so these values must follow that order.
     */
    public static final int TOTAL_FRAGMENT_INDEX = 0;
    public static final int DETAIL_FRAGMENT_INDEX = 1;
    private Header mHeader;
    private Header.Builder mBuilder;
    private View mView;
    private NoSlideViewPager mViewPager;
    // 当前界面显示的 fragment 场景ID
    private String mFeedId = "-1";
    private int mSource;
    private CardAndGroupFragmentStatePagerAdapter mPagerAdapter;
    private List<Fragment> mFragmentList;
    // 当前的index
    private int mIndex = TOTAL_FRAGMENT_INDEX;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        mBuilder = new Header.Builder(this, container);
        mBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mBuilder.setTitle(R.string.main_app_contacts);
        // setContactRightOperation is what assigns mHeader through build(), so it must run before
        // the return; without it this would return null.
        setContactRightOperation();
        return mHeader;
    }

    private void setContactRightOperation() {
        // Picks the right-hand action from mIndex, so mIndex must be updated before this runs, as
        // callBack does. The total page opens add-friend for a result with request code 0. The
        // detail page opens a menu that carries the current mFeedId.
        if (mIndex == TOTAL_FRAGMENT_INDEX) {
            mBuilder.setNormalIcon(R.drawable.icon_contact_right_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    new OpenContactAssist().openAddFriendForResult(ContactMainActivity.this, 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mBuilder.setNormalIcon(R.drawable.contact_right_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    new OpenContactAssist().openContactRightMenu(ContactMainActivity.this,
                            getString(R.string.setting),
                            getString(R.string.back),
                            0, mFeedId, 7);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Builds a new header on every call so the icon and listener follow the page that is now
        // selected.
        mHeader = mBuilder.build();
    }

    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.fragment_contacts_main, null);
        mViewPager = (NoSlideViewPager) mView.findViewById(R.id.vp_contact_main);
        initFragment();
        return mView;
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        ContactMainTotalFragment firstFragment = new ContactMainTotalFragment();
        firstFragment.setOnCallBack(this);
        ContactMainDetailFragment secondFragment = new ContactMainDetailFragment();
        secondFragment.setOnCallBack(this);
        mFragmentList.add(firstFragment);
        mFragmentList.add(secondFragment);
        mViewPager.setOffscreenPageLimit(0);
        mPagerAdapter = new CardAndGroupFragmentStatePagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // mIndex starts at TOTAL_FRAGMENT_INDEX, so the pager first shows the total list.
        mViewPager.setCurrentItem(mIndex);
    }

    private void switchFragment(int index) {
        setContactRightOperation();
        mViewPager.setCurrentItem(index);
        // The fragment at this index is cast to ContactMainDetailInterface, so every fragment
        // added in initFragment must implement it or this throws ClassCastException.
        ContactMainDetailInterface mainDetailInterface = (ContactMainDetailInterface) mFragmentList.get(index);
        mainDetailInterface.refresh(mFeedId);
    }

    @Override
    public void callBack(String feedId) {
        mFeedId = feedId;
        // Only the exact string "-1" selects the total page. For example, callBack("-1") gives
        // index 0, while any other id, and also null, gives index 1.
        if (TextUtils.equals("-1", mFeedId)) {
            mIndex = TOTAL_FRAGMENT_INDEX;
        } else {
            mIndex = DETAIL_FRAGMENT_INDEX;
        }
        switchFragment(mIndex);
    }

    @Override
    public void rightSource(int source) {
        mSource = source;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Submits an operation log record each time the activity returns to the foreground.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "TXL0001", null, null, "4");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while the detail page is shown, so a result that arrives on
        // the total page is not delivered to either fragment.
        if(mIndex == DETAIL_FRAGMENT_INDEX){
            mFragmentList.get(mIndex).onActivityResult(requestCode,resultCode,data);
        }
    }
}
