/*
 * Screen for creating a card. The user sets an avatar either from the camera through
 * CCameraActivity or from the gallery, enters a name and an introduction, and taps the header's
 * done button to pass all of it to the presenter. Both photo paths return in onActivityResult,
 * which hands the result to the presenter along with the crop target path mFilePath. The presenter
 * answers through the View methods: it sets the avatar and its background, shows notice dialogs,
 * or opens the main screen when the card exists.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.card.router.MainModuleRouter;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.CreateCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.CCameraActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.DialogUtils;

import java.util.Arrays;

/**
 * 创建名片：头像（拍照，或从相册选图后裁剪）、名称与简介，点“完成”交给 presenter 检查并创建
 */
public class CreateCardActivity extends BaseTitleActivity implements CreateCardContract.View {

    /**
     * "0" 时名片建好后由本页面打开主界面
     */
    public static final String ENTER_TYPE = "enter_type";

    /**
     * 拍照、裁剪并上传（CCameraActivity），结果为上传后的地址
     */
    private static final int REQUEST_TAKE_PHOTO = 1300;

    /**
     * 从相册选图，presenter 再裁剪到 mFilePath
     */
    private static final int REQUEST_CHOOSE_PHOTO = 1200;

    /**
     * 主界面的工作台标签
     */
    private static final int INDEX_WORKBENCH = 4;

    /**
     * Created in onCreateContentView and can be replaced through setPresenter. The header click,
     * onActivityResult and onDestroy all use it without a null check.
     */
    private CreateCardContract.Presenter mPresenter;
    private ImageView mAvatar;
    private EditText mName;
    private EditText mIntroduction;
    private BottomPopMenu mPhotoMenu;
    private String mEnterType;
    /**
     * 裁剪后头像的本地路径，从相册选图时才定下
     */
    private String mFilePath;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Kept unchanged and sent with every checkCard call. The presenter decides what each value
        // means.
        mEnterType = getIntent().getStringExtra(ENTER_TYPE);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        return new Header.Builder(this, headerLayout)
                .setTitle(R.string.workbench_create_card)
                .setRightButton(R.string.create_card_done, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The name and introduction are trimmed before checking. mFilePath stays
                        // null until the gallery option is chosen, and it keeps the last gallery
                        // target even if the camera is used afterwards.
                        mPresenter.checkCard(mFilePath, mName.getText().toString().trim(),
                                mIntroduction.getText().toString().trim(), mEnterType);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is made before the views are inflated, so it exists before any listener
        // can fire.
        mPresenter = new CreateCardPresenter(this);
        View view = View.inflate(this, R.layout.activity_create_card, null);
        mAvatar = (ImageView) view.findViewById(R.id.create_card_avatar);
        mName = (EditText) view.findViewById(R.id.create_card_name);
        mIntroduction = (EditText) view.findViewById(R.id.create_card_introduction);
        return view;
    }

    @Override
    public void setViewListener() {
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showPhotoMenu();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void showPhotoMenu() {
        // Menu order matters: index 0 is the camera entry and index 1 is the gallery entry, as the
        // click handler below expects.
        mPhotoMenu = new BottomPopMenu(this, Arrays.asList(getString(R.string.setting_image_camera),
                getString(R.string.setting_image_gallery)), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPhotoMenu.dismiss();
                // 0 拍照，1 从相册选
                if (position == 0) {
                    Intent intent = new Intent(CreateCardActivity.this, CCameraActivity.class);
                    // Asks the camera screen to crop to a 1:1 square, and passes ISSUBMIT as 0.
                    intent.putExtra(CCameraActivity.ISCROP, true);
                    intent.putExtra(CCameraActivity.ASPECT_X, 1);
                    intent.putExtra(CCameraActivity.ASPECT_Y, 1);
                    intent.putExtra(CCameraActivity.ISSUBMIT, 0);
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } else {
                    // The crop target path is fixed before the picker starts, so it is already set
                    // when the result comes back and is passed to the presenter.
                    mFilePath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + CameraUtils.getIntance().getCameraName() + ".jpg";
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        }, false);
        mPhotoMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter together with mFilePath. The presenter sorts the
        // results by request code and result code.
        mPresenter.onActivityResult(mFilePath, requestCode, resultCode, data);
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, message);
    }

    @Override
    public void setAvatar(String avatarUrl) {
        AvatarUtils.showAvatar(this, "1", avatarUrl, mAvatar);
    }

    @Override
    public void updateHeadBg(boolean isDefault) {
        // A resource id of 0 removes the placeholder background once a real avatar is shown.
        mAvatar.setBackgroundResource(isDefault ? R.drawable.create_card_head_bg : 0);
    }

    @Override
    public void openMain(String feedId) {
        // Opens the main screen on the workbench tab for the new card, then finishes so Back does
        // not return to this form.
        new MainModuleRouter().openMainActivity(this, INDEX_WORKBENCH, feedId);
        finish();
    }

    @Override
    public void setPresenter(CreateCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the menu reference so its listener's hold on this activity is released, then lets
        // the presenter release its own state.
        mPhotoMenu = null;
        mPresenter.onDestroyPresenter();
    }
}
