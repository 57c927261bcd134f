/*
 * Lists interest groups in a plain ListView. initDataFromFront creates the presenter,
 * initDataForActivity asks it to fetch the group list, and it hands the list back through
 * setInterestGroupView. That method builds a new adapter each time. Item taps registered in
 * setViewListener go to the presenter. The class also reports lifecycle events to the networkbench
 * tracing engine and application-state monitor under its class name at post-create, post-resume,
 * start and stop.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.InterestGroupAdapter;
import com.syvero.toon.business.basicmodule.group.contract.InterestGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.InterestGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

@NBSInstrumented
public class InterestGroupActivity extends BaseTitleActivity implements InterestGroupContract.View,TraceFieldInterface {
    private InterestGroupContract.Presenter mPresenter;
    private InterestGroupAdapter mAdapter;
    /**
     * Assigned in initView and used by setViewListener and setInterestGroupView, so both assume
     * the content view is already built.
     */
    private ListView listView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new InterestGroupPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.title_interest_group);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Back runs the standard back handling instead of a presenter call.
                InterestGroupActivity.this.onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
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
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onItemClick(parent,view,position,id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void setInterestGroupView(List<TNPGroupListOutput.TNPGroupOutput> response) {
        // A fresh adapter replaces any earlier one on every call rather than updating it in place.
        mAdapter = new InterestGroupAdapter(this,response);
        listView.setAdapter(mAdapter);
    }

    /**
     * The presenter is created directly in initDataFromFront, and the one passed here is not
     * stored.
     */
    @Override
    public void setPresenter(InterestGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the screen ends; the reference itself is kept.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each tracing call is made before the matching super call and passes the class name, so
        // events are attributed to this screen.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application-state monitor under the class name, ahead
        // of super.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
