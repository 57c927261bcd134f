/*
 * Takes a new password and, on Done, calls one of three presenter methods chosen by the entry type
 * from the intent. mPresenter is assigned only through setPresenter, so the presenter built in
 * onCreateContentView must call it before the first touch or click. The Done button stays disabled
 * after a tap until the presenter calls setBtnIsShow.
 */
package com.syvero.toon.user.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.toon.user.login.contract.SettingPasswordContract;
import com.syvero.toon.user.login.presenter.SettingPasswordPresenter;

/**
 * 设置新密码：type_setting_password 为 "0" 找回密码后更新密码，"2" 注册时设置密码，其他为登录后设置密码
 */
public class SettingPasswordActivity extends BaseTitleActivity implements SettingPasswordContract.View, View.OnClickListener {

    private SettingPasswordContract.Presenter mPresenter;
    private String mType;
    private EditText etPassword;
    private View btnDone;

    @Override
    public void initDataFromFront() {
        // Null when the extra is missing. Null matches neither type, so onClick takes the
        // post-login branch.
        mType = getIntent().getStringExtra(LoginConfigs.TYPE_SETTING_PASSWORD);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.setting_password_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        new SettingPasswordPresenter(this);
        View view = View.inflate(this, R.layout.activity_setting_password, null);
        etPassword = (EditText) view.findViewById(R.id.et_setting_password);
        btnDone = view.findViewById(R.id.btn_setting_password);
        return view;
    }

    @Override
    public void setViewListener() {
        btnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String pwd = etPassword.getText().toString();
        // The button is disabled before anything is checked, even for an empty password. Every
        // presenter outcome has to call setBtnIsShow, or the button stays disabled.
        btnDone.setEnabled(false);
        if (TextUtils.equals(mType, LoginConfigs.ENTER_TYPE_FIND_PASSWORD)) {
            mPresenter.updatePasswordBeforeLogin(pwd);
        } else if (TextUtils.equals(mType, LoginConfigs.ENTER_TYPE_REGISTER)) {
            mPresenter.setPasswordRegister(LoginConfigs.SUCCESS, pwd);
        } else {
            mPresenter.setCommonSetPassword(pwd);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the presenter first so it can close the keyboard, and is then
        // dispatched as usual.
        mPresenter.onClickCloseKeyBoard(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String content) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, content);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(this, content);
    }

    @Override
    public void setBtnIsShow() {
        btnDone.setEnabled(true);
    }

    /**
     * The presenter calls this to show the header's back button. Nothing in this class hides it.
     */
    @Override
    public void showBackView() {
        getHeader().getBackButton().setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(SettingPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
