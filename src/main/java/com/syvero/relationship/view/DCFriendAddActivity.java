/*
 * Builds the friend-add screen's content view. It creates the presenter and the assist object,
 * then inflates the layout and binds each section (search, operation, phone, scan, round, invite
 * and recommend) to the inherited fields. It hides the recommend and round sections and, as the
 * last step, asks the presenter for recommendation data.
 */
package com.syvero.relationship.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendAddPresenter;
import com.syvero.toon.R;

public class DCFriendAddActivity extends FriendAddActivity {
    @Override
    public View onCreateContentView() {
        // The presenter is created first because getRecommendData is called on it at the end of
        // this method.
        mPresenter = new FriendAddPresenter(this);
        openRelationshipAssist = new OpenRelationshipAssist();
        view = View.inflate(this, R.layout.activity_relationship_friend_add, (ViewGroup) null);

        mSearchLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_search);
        operation_view = (LinearLayout) view.findViewById(R.id.operation_view);
        mPhoneLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_phone);
        mScanLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_scan);
        mRoundLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_round);
        mInviteLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_friend_invite);
        mRecommendLayout = (LinearLayout) view.findViewById(R.id.ll_relationship_recommend);
        mChangeView = (TextView) view.findViewById(R.id.tv_relationship_recommend_change);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_relationship_recommend_list);
        // A RecyclerView lays out no items until it has a layout manager, so a vertical linear one
        // is set here before any data can arrive.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecommendLayout.setVisibility(View.GONE);
        mRoundLayout.setVisibility(View.GONE);

        // Runs only after every view field is assigned and the two sections are hidden.
        mPresenter.getRecommendData();
        return view;
    }
}
