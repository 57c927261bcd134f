/*
 * Shows two condition rows, one for the phone state and one for whether the given feed has
 * friends, and draws each blue when it holds and red when it does not. Both flags are read once in
 * initDataFromFront, from the intent's feed id and from shared preferences, and showView applies
 * them when the content view is built. Row clicks, back presses and activity results all go to a
 * CreateGroupRemindPresenter built with this view and the caller's origin string, and the
 * presenter is told when the activity is destroyed.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupRemindContract;
import com.syvero.toon.business.basicmodule.group.presenter.CreateGroupRemindPresenter;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.SysUtils;

public class CreateGroupRemindActivity extends BaseTitleActivity implements CreateGroupRemindContract.View {

    /**
     * Set while a prompt dialog is on screen and cleared by its OK button, so further calls to
     * showPromptWindow show nothing until then.
     */
    private boolean isShowDialog;
    private CreateGroupRemindContract.Presenter mPresenter;
    /**
     * These flags decide the colour of the phone row and the friends row. Both stay false when the
     * intent has no extras, so both rows are then drawn red.
     */
    private boolean isOpenPhone;
    private boolean isHaveFriendNum;
    private ImageView ivPhoneImage;
    private TextView tvPhoneText;
    private ImageView ivPhoneRight;
    private ImageView ivFriends;
    private TextView tvFriendsText;
    private ImageView ivFriendsRight;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without an intent or extras none of this runs, so the flags keep their defaults and
        // mPresenter is not created here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String feedId = "";
            // A createFeedId of -1 counts as a bad parameter: a prompt is shown and feedId stays
            // empty, but the friend check and presenter creation below still run.
            if (!"-1".equals(getIntent().getExtras().getString("createFeedId"))) {
                feedId = getIntent().getExtras().getString("createFeedId");
            } else {
                showPromptWindow(getContext().getResources().getString(R.string.create_group_parameter_error));
            }
            // The friend check uses the feed id settled by the branch above, so it must come after
            // it.
            isHaveFriendNum = GroupCheckUtils.haveFriends(feedId);
            isOpenPhone = SharedPreferencesUtil.getInstance().isOpenPhoneStatus();
            String from_where = getIntent().getExtras().getString("create_group_from_where");
            // The origin extra goes to the presenter unchanged; getString gives null when it is
            // absent.
            mPresenter = new CreateGroupRemindPresenter(CreateGroupRemindActivity.this, from_where);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // The header back button and the layout's own back icon do the same two things: hand
        // leaving to the presenter, then hide the soft keyboard.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onBackPressed();
                SysUtils.dismissKeyBoard(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes only to the presenter and super.onBackPressed is not called, so
        // closing the screen is left to the presenter.
        mPresenter.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        return initNoDataView();
    }

    private View initNoDataView() {
        View noDataView = View.inflate(getContext(), R.layout.activity_group_no_choose_card, null);

        // The row views are kept in fields so that showView can recolour them after this method
        // returns.
        ivPhoneImage = (ImageView) ViewHolder.get(noDataView, R.id.iv_group_choose_card_phone_blue);
        tvPhoneText = (TextView) ViewHolder.get(noDataView, R.id.tv_group_choose_card_phone);
        ivPhoneRight = (ImageView) ViewHolder.get(noDataView, R.id.iv_group_choose_card_phone_right);
        ImageView ivBack = (ImageView) ViewHolder.get(noDataView, R.id.iv_group_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onBackPressed();
                SysUtils.dismissKeyBoard(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        RelativeLayout rl_group_choose_phone = (RelativeLayout) ViewHolder.get(noDataView, R.id.iv_group_choose_card_phone);
        RelativeLayout rl_group_choose_friends = (RelativeLayout) ViewHolder.get(noDataView, R.id.iv_group_choose_card_friends);
        ivFriends = (ImageView) ViewHolder.get(noDataView, R.id.iv_group_choose_card_friends_blue);
        tvFriendsText = (TextView) ViewHolder.get(noDataView, R.id.tv_group_choose_card_friends);
        ivFriendsRight = (ImageView) ViewHolder.get(noDataView, R.id.iv_group_choose_card_friends_right);
        rl_group_choose_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.openPhoneClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        rl_group_choose_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.haveFriendNumClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Colours both rows from the flags read in initDataFromFront. It must come after the
        // lookups above, because setBackground uses those fields.
        showView(isOpenPhone, isHaveFriendNum);
        // The title header is hidden here, which is why the layout's own back icon is wired above.
        setHeaderVisibility(View.GONE);
        SysUtils.dismissKeyBoard(CreateGroupRemindActivity.this);
        return noDataView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void showPromptWindow(String toast) {
        // Only one prompt at a time: the flag is raised right after show and dropped in doOk.
        if (!isShowDialog) {
            DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(getContext(), false,
                    new DialogViewsTypeAsk.DialogViews_ask() {
                        @Override
                        public void doOk() {
                            isShowDialog = false;
                        }

                        @Override
                        public void doCancel() {
                        }
                    });
            dialog.setTitleText(toast);
            // Not cancelable, so the back key cannot close the dialog, and only doOk clears
            // isShowDialog.
            dialog.setCancelable(false);
            dialog.setConfirm(getContext().getString(R.string.ok));
            dialog.show();
            isShowDialog = true;
        }
    }

    @Override
    public void setPresenter(CreateGroupRemindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return CreateGroupRemindActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    /**
     * The first flag styles the phone row and the second styles the friends row. For example,
     * showView(true, false) draws the phone row blue and the friends row red.
     */
    public void showView(boolean flag, boolean flags) {
        setBackground(ivPhoneImage, ivPhoneRight, tvPhoneText, flag);
        setBackground(ivFriends, ivFriendsRight, tvFriendsText, flags);
    }

    private void setBackground(ImageView image, ImageView imageRight, TextView textView, boolean flag) {
        // One boolean styles all three views of a row. True gives the blue term icon, the blue
        // right arrow and colour c12. False gives the red term icon, the common right arrow and
        // guide_gray.
        image.setBackgroundResource(flag ? R.drawable.create_group_term_blue : R.drawable.create_group_term_red);
        imageRight.setBackgroundResource(flag ? R.drawable.group_choose_card_right_blue : R.drawable.common_arrow_right);
        textView.setTextColor(getResources().getColor(flag ? R.color.c12 : R.color.guide_gray));
    }
}
