/*
 * Shows a group's profile page as the passive view of GroupMoreInfoPresenter. The activity builds
 * the presenter from three intent extras, and the header and listener setup then ask it whether
 * the viewer is the creator. After the views are bound, initDataForActivity asks the presenter for
 * local data and then server data, and the presenter pushes results back through the setters,
 * which only fill widgets or show and hide rows. Clicks and activity results go straight to the
 * presenter, except a background click, which first opens a camera-or-gallery menu. The presenter
 * is released in onDestroy.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupMoreInfoContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupMoreInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.Arrays;

/**
 * 群组的框架页（OpenGroupAssist.openGroupMoreInfo，frameProvider /openFrame 的 g_ feed）：背景、头像、名称、
 * 副标题、群号、分类、简介、位置、创建时间和二维码；群主有"编辑"并能点背景换图
 */
public class GroupMoreInfoActivity extends BaseTitleActivity implements GroupMoreInfoContract.View, View.OnClickListener {

    /**
     * Set only in initDataFromFront; the header, listener, click and lifecycle methods all call it
     * without a null check, so they rely on that method having run first.
     */
    private GroupMoreInfoPresenter mPresenter;
    private ImageView mBackground;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mSubTitle;
    private TextView mGroupNo;
    private TextView mLabels;
    private TextView mDesc;
    private TextView mLocation;
    private TextView mCreateDate;
    /**
     * Rebuilt on every background click; the item callback reaches the menu through this field to
     * dismiss it.
     */
    private BottomPopMenu mPhotoMenu;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // getStringExtra returns null for a missing key, so a launch without these extras hands
        // nulls to the presenter.
        mPresenter = new GroupMoreInfoPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"), getIntent().getStringExtra("aspect"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout)
                .setTitle(R.string.group)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.onBackClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // The creator check runs once, when the header is built, so the edit button is not added
        // or removed later even if the presenter's answer changes.
        if (mPresenter.isCreator()) {
            builder.setRightButton(R.string.edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mPresenter.onRightButtonClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_more_info, null);
        // The setters below write into these fields, so they only work after this method has bound
        // them.
        mBackground = (ImageView) view.findViewById(R.id.group_more_info_background);
        mAvatar = (ImageView) view.findViewById(R.id.group_more_info_avatar);
        mName = (TextView) view.findViewById(R.id.group_more_info_name);
        mSubTitle = (TextView) view.findViewById(R.id.group_more_info_subtitle);
        mGroupNo = (TextView) view.findViewById(R.id.group_more_info_no);
        mLabels = (TextView) view.findViewById(R.id.group_more_info_labels);
        mDesc = (TextView) view.findViewById(R.id.group_more_info_desc);
        mLocation = (TextView) view.findViewById(R.id.group_more_info_location);
        mCreateDate = (TextView) view.findViewById(R.id.group_more_info_create_date);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The local request is issued before the server request, and both report through the same
        // setters, so whatever the presenter delivers last stays on screen.
        mPresenter.getLocalInfo();
        mPresenter.getGroupInfo();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mAvatar.setOnClickListener(this);
        // The QR code view is looked up on the activity and never stored; only its click is used.
        findViewById(R.id.group_more_info_qrcode).setOnClickListener(this);
        // For anyone but the creator the background has no listener, so showBackgroundMenu cannot
        // be reached from a click.
        if (mPresenter.isCreator()) {
            mBackground.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter/exit trace calls bracket the dispatch; a view id not listed below falls
        // through and does nothing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.group_more_info_avatar:
                mPresenter.onHeadClick(v);
                break;
            case R.id.group_more_info_qrcode:
                mPresenter.onQrcodeClick();
                break;
            case R.id.group_more_info_background:
                showBackgroundMenu();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 换背景：拍照或从相册选
     */
    private void showBackgroundMenu() {
        // Position 0 is the camera entry and position 1 the gallery entry because of this list's
        // order, so reordering the strings without changing the position check would swap the two
        // actions.
        mPhotoMenu = new BottomPopMenu(this, Arrays.asList(getString(R.string.setting_image_camera),
                getString(R.string.setting_image_gallery)), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPhotoMenu.dismiss();
                // The menu is dismissed first; any position other than 0 counts as the gallery
                // choice.
                if (position == 0) {
                    mPresenter.onTakePhotoForBackGroundClick();
                } else {
                    mPresenter.onChoosePhotoForBackGroundClick();
                }
            }
        }, false);
        mPhotoMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter after the base class has seen it, with the request
        // code, result code and data unchanged.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setGroupSubTitle(String string) {
        mSubTitle.setText(string);
    }

    @Override
    public void setGroupDesc(String string) {
        mDesc.setText(string);
    }

    @Override
    public void setGroupNo(String string) {
        mGroupNo.setText(string);
    }

    @Override
    public void setGroupName(String stringTitle) {
        mName.setText(stringTitle);
    }

    @Override
    public void setGroupAvatar(String imgFileUrl) {
        AvatarUtils.showAvatar(this, "4", imgFileUrl, mAvatar);
    }

    @Override
    public void setGroupBackGround(String filename, String pickImageFileName) {
        // A null or empty file name leaves the current background as it is instead of clearing it;
        // pickImageFileName is never read here.
        if (!TextUtils.isEmpty(filename)) {
            ToonImageLoader.getInstance().displayImage(filename, mBackground);
        }
    }

    @Override
    public void setGroupCreateDate(String string) {
        mCreateDate.setText(string);
    }

    @Override
    public void isShowGroupDesc(boolean isShow) {
        // GONE hides the whole row, label included, so the row takes no space in the layout.
        findViewById(R.id.group_more_info_desc_row).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void isShowGroupLabel(boolean isShow) {
        findViewById(R.id.group_more_info_label_row).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortValue(String[] classifyValue) {
        // Values are joined with single spaces, so {"A","B"} shows as "A B" and an empty array
        // gives an empty label.
        mLabels.setText(TextUtils.join(" ", classifyValue));
    }

    @Override
    public void showPromptWindow(String string) {
        // A one-button dialog with the group title; nothing runs when it is closed.
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, getString(R.string.group), string);
    }

    @Override
    public void showToast(String string) {
        ToastUtil.showTextViewPrompt(this, string);
    }

    @Override
    public void showGroupLocation(String address) {
        mLocation.setText(address);
    }

    @Override
    public void setPresenter(GroupMoreInfoContract.Presenter presenter) {
        // 页面在 initDataFromFront 里自己建 presenter
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class is destroyed.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
