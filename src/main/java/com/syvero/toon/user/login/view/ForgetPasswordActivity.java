/*
 * Offers three ways to recover a password, and each tap hands off to the presenter. The header
 * back button returns to password login through the presenter and does not finish the screen. The
 * presenter is created in onCreateContentView and released once in onDestroy.
 */
package com.syvero.toon.user.login.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.user.login.contract.ForgetPasswordContract;
import com.syvero.toon.user.login.presenter.ForgetPasswordPresenter;

/**
 * 忘记密码：用手机验证码、邮箱或密保问题找回
 */
public class ForgetPasswordActivity extends BaseTitleActivity implements ForgetPasswordContract.View, View.OnClickListener {

    private ForgetPasswordContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.forget_password)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回密码登录
                        mPresenter.openPasswordLogin();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ForgetPasswordPresenter(this);
        return View.inflate(this, R.layout.activity_forget_password, null);
    }

    @Override
    public void setViewListener() {
        findViewById(R.id.tv_find_by_code).setOnClickListener(this);
        findViewById(R.id.tv_find_by_email).setOnClickListener(this);
        findViewById(R.id.tv_find_by_question).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_find_by_code) {
            mPresenter.openVerifyCodeFindPassword();
        } else if (id == R.id.tv_find_by_email) {
            // The email and the questions are read from the presenter and handed straight back to
            // it. This screen stores no account data of its own.
            mPresenter.setEmialFindPassword(mPresenter.getEmail());
        } else if (id == R.id.tv_find_by_question) {
            mPresenter.setQuestionFindPassword(mPresenter.getQuestion());
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, message);
    }

    /**
     * A presenter passed here replaces the one assigned in onCreateContentView.
     */
    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check turns a repeated onDestroy, or one where the presenter was never created,
        // into a no-op.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
