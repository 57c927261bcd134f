/*
 * The SMS code step for find-password, code login and registration, built on the shared code
 * layout. The entry type from the intent decides the title, the code request, the action of Next
 * and the route back. The presenter holds the mobile number and area code. A code is requested
 * when the activity data is first set up, and later requests come from the resend button.
 */
package com.syvero.toon.user.login.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.toon.user.login.contract.VerifyCodeContract;
import com.syvero.toon.user.login.presenter.VerifyCodePresenter;

/**
 * 短信验证码：打开时给保存的手机号发验证码，倒计时后可重新获取或改用语音验证码；
 * type_register_and_lgoin 为 "0" 找回密码、"1" 验证码登录、"2" 注册
 */
public class VerifyCodeActivity extends VerifyCodeBaseActivity implements VerifyCodeContract.View {

    private VerifyCodeContract.Presenter mPresenter;
    private String mType;
    //同一手机号第几次获取验证码，从 0 起
    private int mRetry;
    private TextView tvVoiceCode;

    @Override
    public void initDataFromFront() {
        mType = getIntent().getStringExtra(LoginConfigs.TYPE_REGISTER_AND_LOGIN);
        // A missing extra is treated as find-password, so from here on mType is never null.
        if (mType == null) {
            mType = LoginConfigs.ENTER_TYPE_FIND_PASSWORD;
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(TextUtils.equals(mType, LoginConfigs.ENTER_TYPE_FIND_PASSWORD) ? R.string.find_password : R.string.verify_code_title)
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
        new VerifyCodePresenter(this);
        // mPresenter is read right after construction, so VerifyCodePresenter's constructor must
        // call setPresenter. The account line shows the area code as mapped by getSelectTeleCode,
        // followed by the mobile number.
        View view = inflateVerifyCode(getString(R.string.verify_code_phone,
                mPresenter.getSelectTeleCode(mPresenter.getTeleCode()), mPresenter.getMobile()));
        tvVoiceCode = (TextView) view.findViewById(R.id.tv_voice_code);
        return view;
    }

    @Override
    public void initDataForActivity() {
        getCode();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvVoiceCode.setOnClickListener(this);
    }

    private void getCode() {
        // The post-increment sends the current count and then advances it. The automatic first
        // request sends "0", the first resend sends "1", and so on.
        mPresenter.getMobileAuthCode(mPresenter.getTeleCode(), String.valueOf(mRetry++), mType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            getCode();
        } else if (id == R.id.tv_voice_code) {
            mPresenter.showVoiceCodeDialog(mPresenter.getMobile(), mPresenter.getTeleCode());
        } else if (id == R.id.btn_verify_next) {
            String code = getInputCode();
            // When getInputCode returns null it has already shown a prompt, so neither branch
            // runs. Login entry logs in with the code directly. The other types check the code
            // together with the area code and the type.
            if (code != null && TextUtils.equals(mType, LoginConfigs.ENTER_TYPE_LOGIN)) {
                mPresenter.loginWithVCode(code);
            } else if (code != null) {
                mPresenter.checkAuthCode(mPresenter.getTeleCode(), code, mType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back, including the header button, goes to the presenter with the type and the mobile
        // number. super.onBackPressed is never called, so the presenter decides whether the screen
        // closes.
        mPresenter.onBackPressed(mType, mPresenter.getMobile());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mPresenter.onClickCloseKeyBoard(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateView(boolean showVoiceView) {
        tvVoiceCode.setVisibility(showVoiceView ? View.VISIBLE : View.GONE);
    }

    /**
     * sure 是左边按钮的字，cancel 是右边按钮的字，右边按钮回调 btnRightConfirm
     */
    @Override
    public void showVoiceCodeDialog(String title, String hint, String sure, String cancel, DialogViewListener listener) {
        DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, title, hint, sure, cancel, listener);
    }

    @Override
    public void setPresenter(VerifyCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The resend countdown is cancelled before the presenter is released.
            mPresenter.cancelCountDownTimer();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
