/*
 * Screen that lists interest groups through a presenter built in initDataFromFront. The base
 * activity drives the steps: create the presenter, build the header and inflate the list layout,
 * then request data in initDataForActivity and attach the item click listener. The presenter calls
 * back setInterestGroupView with the forum beans, and those become the list's adapter. Row clicks
 * go to the presenter with their raw AdapterView arguments. The presenter is released in
 * onDestroy.
 */
package com.syvero.toon.business.group.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.router.bean.MyForumBean;
import com.syvero.toon.R;
import com.syvero.toon.business.group.adapter.InterestGroupAdapter;
import com.syvero.toon.business.group.contract.InterestGroupContract;
import com.syvero.toon.business.group.presenter.InterestGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class InterestGroupActivity extends BaseTitleActivity implements InterestGroupContract.View {

    /**
     * Created in initDataFromFront and used later in initDataForActivity, the click listener and
     * onDestroy, so it must be set before those run.
     */
    private InterestGroupContract.Presenter mPresenter;
    /**
     * Assigned only when the content view is inflated. setViewListener and setInterestGroupView
     * both need that to have happened first.
     */
    private ListView listView;
    private InterestGroupAdapter mAdapter;
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new InterestGroupPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        return new Header.Builder(this, layout).setTitle(R.string.title_interest_group)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }).build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts the load. The result arrives later through setInterestGroupView.
        mPresenter.getGroupNumList();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View mView = View.inflate(getContext(), R.layout.acticity_interest_group, null);
        listView = (ListView) mView.findViewById(R.id.interest_list_view);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The activity handles no clicks itself. The presenter decides what a tap on a row
                // does.
                mPresenter.onItemClick(parent,view,position,id);
            }
        });
    }

    @Override
    public void setPresenter(com.syvero.interestgroup.contract.InterestGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the activity, so the presenter and adapter get an Activity context rather than
        // the application context.
        return InterestGroupActivity.this;
    }

    @Override
    public void setInterestGroupView(List<MyForumBean> forumList) {
        // Each call builds a new adapter around the given list and replaces any earlier one, so a
        // reload rebuilds the whole list.
        mAdapter = new InterestGroupAdapter(InterestGroupActivity.this, forumList);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
