/*
 * Collects a new group's avatar, name and description and passes everything else about the group
 * to a CreateNewGroupPresenter. initDataFromFront copies the intent extras into the presenter's
 * constructor: feed id, school card, category, location, background, enrollment type, member list
 * and origin. It keeps the name, description and avatar URL in fields for the content view.
 * initDataView pre-fills the two inputs from those fields and caps their length. Tapping the
 * avatar opens a two-item menu whose choices the presenter handles, and the header's next button
 * hands control to the presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.CreateNewGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.CreateNewGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.core.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateNewGroupActivity extends BaseTitleActivity implements CreateNewGroupContract.View {
    /**
     * Guards showPromptWindow so that only one prompt dialog is open at a time.
     */
    private boolean isShowDialog;
    private ShapeImageView groupHead;
    private EditTextWithDel etGroupName;
    private EditTextWithDel etGroupDesc;
    private CreateNewGroupContract.Presenter mPresenter;
    /**
     * Kept in a field so the menu's own item listener can dismiss it, and cleared in onDestroy.
     */
    private BottomPopMenu selectPicPopupWindow;
    /**
     * These prefill values are read from the intent before the content view is built, and they are
     * null when the matching extras are absent.
     */
    private String groupName;
    private String groupDesc;
    private String avatarUrl;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no intent or extras, mPresenter stays null, which is why onBackPressed and
        // onDestroy check it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String schoolCardId = getIntent().getExtras().getString("school");
            String broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
            String backTitle = getIntent().getExtras().getString("backTitle");
            String feedId = "";
            // A createFeedId of -1 counts as a bad parameter: a prompt is shown and feedId stays
            // empty, but the presenter is still created below.
            if (!"-1".equals(getIntent().getExtras().getString("createFeedId"))) {
                feedId = getIntent().getExtras().getString("createFeedId");
            } else {
                showPromptWindow(getContext().getResources().getString(R.string.create_group_parameter_error));
            }
            groupName = getIntent().getExtras().getString("groupName");
            groupDesc = getIntent().getExtras().getString("groupDesc");
            avatarUrl = getIntent().getExtras().getString("groupAvatar");
            String backGroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            String enrollType = getIntent().getExtras().getString("enrollType");
            String isSpecifyLocation = getIntent().getExtras().getString("isSpecifyLocation");
            String address = getIntent().getExtras().getString("address");
            String lat = getIntent().getExtras().getString("lat");
            String lng = getIntent().getExtras().getString("lng");
            String from_where = getIntent().getExtras().getString("create_group_from_where");

            List<TNPInviteGroupMemberInput> groupMemberList = new ArrayList<>();
            // getSerializable gives null when the members extra is absent, and that null is passed
            // on to the presenter as it is.
            groupMemberList = (List<TNPInviteGroupMemberInput>) getIntent().getExtras().getSerializable("members");
            // Of the avatar, name and description, only the avatar URL is given to the presenter
            // here. The name and description reach it later through getGroupName and getGroupDesc.
            mPresenter = new CreateNewGroupPresenter(this, avatarUrl, backGroundUrl, groupMemberList, schoolCardId, broadcastCategory,
                    feedId, enrollType, isSpecifyLocation, address, lat, lng, from_where);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // This calls the activity's own onBackPressed, so it falls back to normal back
                // behaviour when there is no presenter.
                onBackPressed();
                SysUtils.dismissKeyBoard(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The next button leaves the following step wholly to the presenter.
                mPresenter.onRightButtonClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter when one exists; otherwise the default back handling finishes
        // the screen.
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    private View initDataView() {
        View mView = View.inflate(getContext(), R.layout.activity_create_new_group, null);
        groupHead = (ShapeImageView) ViewHolder.get(mView, R.id.create_group_head);
        groupHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                showDialogChangeHeadImage();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // An empty avatar URL is passed on as null, so AvatarUtils only ever receives null for a
        // missing avatar.
        showGroupAvatar(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl);
        etGroupName = (EditTextWithDel) ViewHolder.get(mView, R.id.et_group_name);
        etGroupDesc = (EditTextWithDel) ViewHolder.get(mView, R.id.et_group_desc);
        // The prefilled name is cut to 20 as counted by StringsUtils.getWordCount. A name counting
        // 25 goes through subTextString(groupName, 20), while one counting exactly 20 is set
        // unchanged.
        if (!TextUtils.isEmpty(groupName)) {
            if (StringsUtils.getWordCount(groupName) > 20) {
                String groupNames = StringsUtils.subTextString(groupName, 20);
                etGroupName.setText(groupNames);
            } else {
                etGroupName.setText(groupName);
            }
        }
        if (!TextUtils.isEmpty(groupDesc)) {
            // The description gets the same treatment with a limit of 30. For example, a
            // description counting 31 is cut to 30.
            if (StringsUtils.getWordCount(groupDesc) > 30) {
                String groupDescs = StringsUtils.subTextString(groupDesc, 30);
                etGroupDesc.setText(groupDescs);
            } else {
                etGroupDesc.setText(groupDesc);
            }
        }
        // The filters are installed after the prefill, so the setText calls above do not pass
        // through them. The manual truncation keeps the prefill in range, and from here on
        // EditTextLengthFilter limits typed names to 20 and shows the name prompt.
        InputFilter[] filters = {new EditTextLengthFilter(getContext(), 20, getResources().getString(R.string.event_group_name_prompt))};
        etGroupName.setFilters(filters);
        InputFilter[] filter = {new EditTextLengthFilter(getContext(), 30, getResources().getString(R.string.event_group_desc_prompt))};
        etGroupDesc.setFilters(filter);
        return mView;
    }

    public void showDialogChangeHeadImage() {
        // The order of this list fixes the positions used in the click handler: 0 is take photo
        // and 1 is choose from album.
        List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.photograph));
        result.add(getResources().getString(R.string.group_selete_photo_from_the_album));
        selectPicPopupWindow = new BottomPopMenu(this, result, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The menu is dismissed before the choice is dispatched, and positions other than
                // 0 and 1 do nothing.
                selectPicPopupWindow.dismiss();
                switch (position) {
                    case 0:
                        mPresenter.openTakePhoto();
                        break;
                    case 1:
                        mPresenter.openChoosePhotoForOne();
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        }, false);
        selectPicPopupWindow.show();
    }

    @Override
    public void setPresenter(CreateNewGroupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every activity result first, and then the presenter gets it
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return CreateNewGroupActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the menu reference. The presenter is only told to clean up if initDataFromFront
        // created it.
        selectPicPopupWindow = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void showGroupAvatar(String headerPath) {
        // headerPath can be null, as it is from initDataView when no avatar URL was given.
        AvatarUtils.showAvatar(getContext(), "5", headerPath, groupHead);
    }

    @Override
    public void showToast(String toast) {
        // The toast uses the application context rather than this activity.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), toast);
    }

    @Override
    public void showPromptWindow(String toast) {
        // Same single-dialog guard as in the remind screen: the flag is set after show and cleared
        // only in doOk.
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
            dialog.setCancelable(false);
            dialog.setConfirm(getContext().getString(R.string.ok));
            dialog.show();
            isShowDialog = true;
        }
    }

    @Override
    public String getGroupName() {
        // Returns the current input trimmed at both ends, so a name made only of spaces comes back
        // empty.
        return etGroupName.getText().toString().trim();
    }

    @Override
    public String getGroupDesc() {
        // Trimmed the same way as the name; the 30 limit is applied at input time by the filter
        // installed in initDataView.
        return etGroupDesc.getText().toString().trim();
    }
}
