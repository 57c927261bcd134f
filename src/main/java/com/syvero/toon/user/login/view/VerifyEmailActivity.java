/*
 * The email code step of password recovery, on the shared code layout. The account line shows the
 * presenter's email, resend asks the presenter for a code, and Next checks the entered code with
 * the area code. Back, from the header or the device key, returns to the forget-password screen
 * through the presenter and does not finish.
 */
package com.syvero.toon.user.login.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.user.login.contract.VerifyEmailContract;
import com.syvero.toon.user.login.presenter.VerifyEmailPresenter;

/**
 * 邮箱找回密码：给账号绑定的邮箱发验证码，校验通过后设置新密码
 */
public class VerifyEmailActivity extends VerifyCodeBaseActivity implements VerifyEmailContract.View {

    private VerifyEmailContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.verify_email_title)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        new VerifyEmailPresenter(this);
        // mPresenter is read right after the constructor, so VerifyEmailPresenter must hand itself
        // over through setPresenter there.
        return inflateVerifyCode(getString(R.string.verify_email_address, mPresenter.getEmail()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_code) {
            // Only the area code goes with the request. Unlike the SMS screen, no retry count or
            // entry type is sent.
            mPresenter.getMobileAuthCode(mPresenter.getTeleCode());
        } else if (v.getId() == R.id.btn_verify_next) {
            String code = getInputCode();
            if (code != null) {
                mPresenter.checkAuthCode(mPresenter.getTeleCode(), code);
            }
        }
    }

    @Override
    public void onBackPressed() {
        mPresenter.openForgetPassword();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mPresenter.onClickCloseKeyBoard(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setPresenter(VerifyEmailContract.Presenter presenter) {
        mPresenter = presenter;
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
