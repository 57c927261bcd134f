/*
 * Abstract base for the add-friend screen that supplies only the title bar, whose back button
 * finishes the activity. It declares protected presenter, helper and view fields for a subclass to
 * assign; none is set here, so a subclass must fill them before use and provide the content.
 */
package com.syvero.relationship.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.relationship.mutual.OpenRelationshipAssist;
import com.syvero.relationship.presenter.FriendAddPresenter;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 添加好友页的基类：内容由 DCFriendAddActivity 给出，这里只有它用到的字段与标题栏
 */
public abstract class FriendAddActivity extends BaseTitleActivity {

    protected FriendAddPresenter mPresenter;
    protected OpenRelationshipAssist openRelationshipAssist;
    protected View view;
    protected LinearLayout mSearchLayout;
    protected LinearLayout operation_view;
    protected LinearLayout mPhoneLayout;
    protected LinearLayout mScanLayout;
    protected LinearLayout mRoundLayout;
    protected LinearLayout mInviteLayout;
    protected LinearLayout mRecommendLayout;
    protected TextView mChangeView;
    protected RecyclerView mRecyclerView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Header.Builder builds the bar inside the given container with the add-friend title
        // string, and the back listener does nothing but call finish.
        return new Header.Builder(this, container).setTitle(R.string.contact_add_friend).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).build();
    }
}
