/*
 * The base for the code entry screens. A subclass builds the shared layout by calling
 * inflateVerifyCode from onCreateContentView. Only after that may setViewListener and the helpers
 * below touch etCode and tvGetCode. Taps on resend and on Next go to the subclass's onClick, which
 * reads the code through getInputCode.
 */
package com.syvero.toon.user.login.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.utils.DialogUtils;

/**
 * 短信验证码与邮箱验证码页面共用的部分：验证码输入框、获取验证码按钮与倒计时、提示框
 */
public abstract class VerifyCodeBaseActivity extends BaseTitleActivity implements View.OnClickListener {

    protected EditText etCode;
    protected TextView tvGetCode;

    /**
     * @param account 验证码发往的手机号或邮箱的说明
     */
    protected View inflateVerifyCode(String account) {
        View view = View.inflate(this, R.layout.activity_verify_code, null);
        etCode = (EditText) view.findViewById(R.id.et_verify_code);
        tvGetCode = (TextView) view.findViewById(R.id.tv_get_code);
        ((TextView) view.findViewById(R.id.tv_verify_account)).setText(account);
        return view;
    }

    @Override
    public void setViewListener() {
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_verify_next).setOnClickListener(this);
    }

    /**
     * @return 输入的验证码；为空时提示输入并返回 null
     */
    protected String getInputCode() {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty. It gets
        // the prompt and a null return.
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            showOneButtonNoticeDialog(getString(R.string.prompt), getString(R.string.user_input_verify_code));
            return null;
        }
        return code;
    }

    public void updateGetCodeButton(String timer, boolean isEnable, int viewClickable) {
        tvGetCode.setText(timer);
        tvGetCode.setEnabled(isEnable);
        // viewClickable is a color resource id, not a flag. It is resolved through
        // getResources().getColor and applied to the resend text.
        tvGetCode.setTextColor(getResources().getColor(viewClickable));
    }

    public void showOneButtonNoticeDialog(String title, String content) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, content);
    }

    public void updateEditTextContext() {
        // Clears the entered code and leaves the resend state as it is.
        etCode.setText("");
    }

    public Context getContext() {
        return this;
    }
}
