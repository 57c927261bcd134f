/*
 * Password login for the stored phone number. Next checks that the password is not blank and then
 * sends it with the area code to the presenter. The links switch to code login or to password
 * recovery. The presenter owns the phone number that is shown on screen and passed back when
 * leaving. Dialogs come in three forms: a plain notice, a notice with a callback, and a two-button
 * prompt.
 */
package com.syvero.toon.user.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.user.login.contract.VerifyPasswordContract;
import com.syvero.toon.user.login.presenter.VerifyPasswordPresenter;

/**
 * 密码登录：保存的手机号用密码登录；也可改用短信验证码登录或找回密码
 */
public class VerifyPasswordActivity extends BaseTitleActivity implements VerifyPasswordContract.View, View.OnClickListener {

    private VerifyPasswordContract.Presenter mPresenter;
    private EditText etPassword;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.user_password_login)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back does not finish the screen. The presenter reopens the phone number
                        // step and receives the current number.
                        mPresenter.openPhoneNum(mPresenter.getPhoneNum());
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        // Assigned directly here, so the account line below and the header back button can use the
        // presenter without waiting for setPresenter.
        mPresenter = new VerifyPasswordPresenter(this);
        View view = View.inflate(this, R.layout.activity_verify_password, null);
        etPassword = (EditText) view.findViewById(R.id.et_verify_password);
        ((TextView) view.findViewById(R.id.tv_verify_account)).setText(mPresenter.getPhoneNum());
        return view;
    }

    @Override
    public void setViewListener() {
        findViewById(R.id.btn_verify_next).setOnClickListener(this);
        findViewById(R.id.tv_message_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_verify_next) {
            String password = etPassword.getText().toString();
            // The password is not trimmed, so input made only of spaces passes this check and goes
            // to the presenter as typed.
            if (TextUtils.isEmpty(password)) {
                showOneButtonNoticeDialog(getString(R.string.prompt), getString(R.string.user_input_password));
            } else {
                mPresenter.checkChangePhoneLogin(mPresenter.getTeleCode(), password);
            }
        } else if (id == R.id.tv_message_login) {
            mPresenter.openVerifyCodeFindPassword();
        } else if (id == R.id.tv_forget_password) {
            mPresenter.openForgetPassword();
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
    public void showOneButtonNoticeDialog(String title, String content, DialogViewListener listener) {
        DialogUtils.getInstance().dialogExistTitleOneBtnHaveCallBack(this, title, content, listener);
    }

    @Override
    public void showTwoButtonNoticeDialog(String title, String leftContent, String rightContent, String prompt, DialogViewListener listener) {
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, title, leftContent, rightContent, prompt, listener);
    }

    @Override
    public void setPresenter(VerifyPasswordContract.Presenter presenter) {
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
