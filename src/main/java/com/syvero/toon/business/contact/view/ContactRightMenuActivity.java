/*
 * Screen with a list menu for one feed id and source. When the list has nothing to show, it
 * displays an empty state whose image and text depend on the source. initDataFromFront reads the
 * extras, and onCreateContentView builds the presenter from mFeedId and mSource, so the extras
 * must be read first. Each onResume pulls list data from the presenter and creates or updates the
 * adapter. The back button returns RESULT_OK with the feed id, and clicks on the empty text or a
 * list item are handed to the presenter.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactRightListViewAdapter;
import com.syvero.toon.business.contact.contract.ContactRightMenuContract;
import com.syvero.toon.business.contact.presenter.ContactRightMenuPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;

public class ContactRightMenuActivity extends BaseTitleActivity implements ContactRightMenuContract.View {

    private String mFeedId;
    private String mTitle;
    private String mBackTitle;
    private View mView;
    private ContactRightMenuContract.Presenter mPresenter;
    private NoScrollListView mListView;
    private ContactRightListViewAdapter mAdapter;
    private int mSource;
    /**
     * Holds the last decoded empty-state image so onDestroy can recycle it.
     */
    private Bitmap bitmap;

    private View mEmptyPage;
    private ImageView mEmptyImage;
    private TextView mEmptyView;

    @Override
    public void initDataFromFront() {
        // Without extras the fields keep their Java defaults: mFeedId null and mSource 0. Source 0
        // reaches the final branch of setEmptyContent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle data = getIntent().getExtras();
            // A missing key falls back to "-1", and the source falls back to 0.
            mFeedId = data.getString("feedId", "-1");
            mTitle = data.getString("title", getResources().getString(R.string.contact_title_setting));
            mBackTitle = data.getString("backTitle", getResources().getString(R.string.back));
            mSource = data.getInt("source", 0);

        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder hb = new Header.Builder(this, headerLayout);
        hb.setTitle(R.string.frame_operator);
        hb.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Hands the current feed id back to the caller before closing.
                setResult(RESULT_OK, new Intent().putExtra("feedId", mFeedId));
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return hb.build();
    }


    @Override
    public View onCreateContentView() {
        // Reads mFeedId and mSource, so the extras must already be loaded when this runs.
        mPresenter = new ContactRightMenuPresenter(this,mFeedId,mSource);
        mView = View.inflate(this, R.layout.activity_contact_right_icon, null);
        // The shared layout's divider and card grid are hidden, leaving the list and the empty
        // page.
        mView.findViewById(R.id.view_divider).setVisibility(View.GONE);
        mView.findViewById(R.id.gv_my_card).setVisibility(View.GONE);
        mListView = (NoScrollListView) mView.findViewById(R.id.lv_item_click);
        mEmptyPage = mView.findViewById(R.id.empty_page);
        mEmptyImage = (ImageView) mView.findViewById(R.id.empty_image);
        mEmptyView = (TextView) mView.findViewById(R.id.empty_text);
        // Must come after the empty-page views are found, because setEmptyContent writes to them.
        setEmptyContent();
        return mView;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched on every resume. The first call creates the adapter.
        setListViewAdapterData(mPresenter.getListData());
    }

    private void setListViewAdapterData(List<Map<Integer, String>> mMapDatas) {
        // Later loads push data into the existing adapter through setNotifyData instead of
        // replacing it.
        if (mAdapter == null) {
            mAdapter = new ContactRightListViewAdapter(this, mMapDatas);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setNotifyData(mMapDatas);
        }
    }

    private void setEmptyContent() {
        // Sources 1 and any unlisted value, such as 0 or 5, choose between the exchange-card hint
        // and the import-contacts hint by isOpenPhoneStatus. Sources 2, 3 and 7 have a fixed hint
        // each. Sources 4 and 6 hide the empty page entirely.
        if (mSource == 1) {
            if(SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
                showEmptyView(R.drawable.exchange_friend_hint, getString(R.string.exchange_card));
            } else {
                showEmptyView(R.drawable.import_contact_hint, getString(R.string.contact_phone_contact_import));
            }
        } else if (mSource == 2) {
            showEmptyView(R.drawable.vicinity_find_service, getString(R.string.vicinity_find_friend));
        } else if (mSource == 6) {
            mEmptyPage.setVisibility(View.GONE);
        } else if (mSource == 4) {
            mEmptyPage.setVisibility(View.GONE);
        } else if (mSource == 3) {
            showEmptyView(R.drawable.vicinity_find_group, getString(R.string.vicinity_find_group));
        } else if (mSource == 7) {
            showEmptyView(R.drawable.vicinity_find_community, getString(R.string.vicinity_find_community));
        } else {
            if(SharedPreferencesUtil.getInstance().isOpenPhoneStatus()) {
                showEmptyView(R.drawable.exchange_friend_hint, getString(R.string.exchange_card));
            } else {
                showEmptyView(R.drawable.import_contact_hint, getString(R.string.contact_phone_contact_import));
            }
        }
    }

    @Override
    public void setViewListener() {
        // Only the empty text is clickable, not the image.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onEmptyListener(v);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onListItemListener(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    @Override
    public void setPresenter(ContactRightMenuContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        mFeedId = null;
        mTitle = null;
        mBackTitle = null;
        // The bitmap is recycled only when one exists and has not been recycled already.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void showEmptyView(int drawableId, String msgText) {
        // The decoded drawable is stored in the field so onDestroy can recycle it.
        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),drawableId);
        mEmptyImage.setImageBitmap(bitmap);
        mEmptyView.setText(msgText);
    }
}
