/*
 * Edits an existing group's profile. The presenter loads the current values, fills the fields
 * through the show methods, and reads the edited text back through the trimmed getters when the
 * user commits. Every edit to the name, subtitle or description tells the presenter, which decides
 * whether the done button is enabled. Taps on the avatar, classify and location, photo choices
 * from the bottom menu, and activity results all go to the presenter. Leaving is also its
 * decision: both back paths ask it, and the discard dialog's confirm ends the screen through
 * onBackFinish.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupInfoContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.DialogUtils;

import java.util.Arrays;

/**
 * 群组资料：头像、名称、副标题、简介、分类和位置；改好后点“完成”交给 presenter 检查并更新
 */
public class GroupInfoActivity extends BaseTitleActivity implements GroupInfoContract.View {

    /**
     * Built in initDataFromFront, so it exists before the header and listeners use it.
     */
    private GroupInfoContract.Presenter mPresenter;
    private ImageView mAvatar;
    private EditText mName;
    private EditText mSpread;
    private EditText mDesc;
    private TextView mClassify;
    private TextView mLocation;
    /**
     * Kept so setRightButtonCanCommit can reach the done button later.
     */
    private Header mHeader;
    /**
     * Held so the item callback can close the menu it belongs to.
     */
    private BottomPopMenu mPhotoMenu;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // presenter 的第一个参数存为群组，第二个存为名片
        mPresenter = new GroupInfoPresenter(this, getIntent().getStringExtra("beVisitFeedId"),
                getIntent().getStringExtra("visitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        mHeader = new Header.Builder(this, headerLayout)
                .setTitle(R.string.group_info_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.onBackPressed();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setRightButton(R.string.create_card_done, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.onRightButtonClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_info, null);
        mAvatar = (ImageView) view.findViewById(R.id.group_info_avatar);
        mName = (EditText) view.findViewById(R.id.group_info_name);
        mSpread = (EditText) view.findViewById(R.id.group_info_spread);
        mDesc = (EditText) view.findViewById(R.id.group_info_desc);
        mClassify = (TextView) view.findViewById(R.id.group_info_classify);
        mLocation = (TextView) view.findViewById(R.id.group_info_location);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getGroupInfoData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // One watcher is shared by the three text fields. It reports only that some field changed,
        // not which one, so the presenter must read all the fields again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires on setText, so filling the fields from loaded data triggers the
                // presenter's check as well.
                mPresenter.onTextChangeListener();
            }
        };
        mName.addTextChangedListener(watcher);
        mSpread.addTextChangedListener(watcher);
        mDesc.addTextChangedListener(watcher);
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onHeadClick();
            }
        });
        mClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClassifyClick();
            }
        });
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onLocationClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the camera, gallery, classify and location pickers come back here for the
        // presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The system back key is overridden without calling super, so the screen closes only when
        // the presenter ends it.
        mPresenter.onBackPressed();
    }

    @Override
    public void setDescHint(String string) {
        mDesc.setHint(string);
    }

    @Override
    public void setNameHint(String string) {
        mName.setHint(string);
    }

    @Override
    public void setSpreadHint(String string) {
        mSpread.setHint(string);
    }

    @Override
    public void setRightButtonCanCommit(boolean isCanCommit) {
        // Turns the header's done button on or off.
        mHeader.getRightButton().setEnabled(isCanCommit);
    }

    @Override
    public void showPromptWindow(String string) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, getString(R.string.group_info_title), string);
    }

    /**
     * "0" 换头像，其他换背景：拍照或从相册选
     */
    @Override
    public void showDialogChangeHeadImage(final String stringFilePathToPhoto) {
        // The menu order fixes the positions: 0 is the camera, and any other position is the
        // gallery.
        mPhotoMenu = new BottomPopMenu(this, Arrays.asList(getString(R.string.setting_image_camera),
                getString(R.string.setting_image_gallery)), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPhotoMenu.dismiss();
                // "0" with position 0 takes a head photo, while "1" with position 1 picks a
                // background from the gallery.
                boolean head = "0".equals(stringFilePathToPhoto);
                if (position == 0) {
                    if (head) {
                        mPresenter.onTakePhotoForHeadClick();
                    } else {
                        mPresenter.onTakePhotoForBackGroundClick();
                    }
                } else if (head) {
                    mPresenter.onChoosePhotoForHeadClick();
                } else {
                    mPresenter.onChoosePhotoForBackGroundClick();
                }
            }
        }, false);
        mPhotoMenu.show();
    }

    @Override
    public void showSortValue(String classifyValue, String spreadValue, String type) {
        // Only the classify text is shown; spreadValue and type are not used here.
        mClassify.setText(classifyValue);
    }

    @Override
    public void showAddress(String address) {
        // showAddress and showLocation both write to the same field, so the last call wins.
        mLocation.setText(address);
    }

    @Override
    public void showLocation(String address) {
        mLocation.setText(address);
    }

    @Override
    public void showAvatar(String imgFileUrl) {
        AvatarUtils.showAvatar(this, "2", imgFileUrl, mAvatar);
    }

    /**
     * There is no background view on this screen, so nothing is drawn.
     */
    @Override
    public void showBackGround(String filename, String localPath) {
    }

    @Override
    public void showGroupName(String groupName) {
        mName.setText(groupName);
    }

    @Override
    public void showGroupDesc(String groupDesc) {
        mDesc.setText(groupDesc);
    }

    @Override
    public String getGroupSpread() {
        // The getters trim, so input made only of whitespace reads as an empty string.
        return mSpread.getText().toString().trim();
    }

    @Override
    public String getGroupDesc() {
        return mDesc.getText().toString().trim();
    }

    @Override
    public String getGroupName() {
        return mName.getText().toString().trim();
    }

    @Override
    public void showGroupSpread(String groupSpread) {
        mSpread.setText(groupSpread);
    }

    @Override
    public void showBackDialog() {
        // The left button cancels and keeps the edits; the right button lets the presenter end the
        // screen.
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.group_info_back_prompt),
                getString(R.string.cancel), getString(R.string.group_confirm), new DialogViewListener() {
                    @Override
                    public void btnLeftCancel() {
                    }

                    @Override
                    public void btnRightConfirm() {
                        mPresenter.onBackFinish();
                    }
                });
    }

    @Override
    public void setPresenter(GroupInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work after the activity is torn down.
        mPresenter.onDestroyPresenter();
    }
}
