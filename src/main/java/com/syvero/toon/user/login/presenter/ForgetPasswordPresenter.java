/*
 * Presenter for the forgot-password screen. It reads stored flags that say whether an email and a
 * security question are set, and it logs each recovery choice. It then either hands navigation to
 * OpenLoginAssist, which finishes the current screen, or shows a notice dialog when the chosen
 * method is not set up. The view's context must be an Activity, because every navigation call
 * casts it.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.user.login.contract.ForgetPasswordContract;
import com.syvero.toon.user.login.mutual.OpenLoginAssist;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private OpenLoginAssist openLoginAssistant;
    private ForgetPasswordContract.View mView;

    public ForgetPasswordPresenter(ForgetPasswordContract.View view) {
        this.mView = view;
        this.openLoginAssistant = new OpenLoginAssist();
    }

    @Override
    public boolean getEmail() {
        // Returns the flag saved in preferences; the same kind of flag is what
        // setEmialFindPassword takes as its argument.
        return SharedPreferencesUtil.getInstance().getIsEmail();
    }

    @Override
    public boolean getQuestion() {
        return SharedPreferencesUtil.getInstance().getSafeQuestion();
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public void openPasswordLogin() {
        openLoginAssistant.openPasswordLogin((Activity) mView.getContext());
    }

    @Override
    public void openVerifyBirthday() {
        openLoginAssistant.openVerifyBirthday((Activity) mView.getContext());
    }

    @Override
    public void openVerifyEmail() {
        openLoginAssistant.openVerifyEmail((Activity) mView.getContext());
    }

    @Override
    public void openVerifyCodeFindPassword() {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0001", null, null, "4");
        // "0" is the recovery value of the extra that VerifyCodeActivity reads; registration and
        // login use "2" and "1".
        openLoginAssistant.openVerifyCodeFindPassword((Activity) mView.getContext(), "0");
    }

    @Override
    public void setEmialFindPassword(boolean isEmail) {
        // The log entry is written before the check, so it is recorded even when no email is set
        // and only the dialog appears.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0002", null, null, "4");
        if (isEmail) {
            openVerifyEmail();
        } else {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getString(R.string.no_set_email));
        }
    }

    @Override
    public void setQuestionFindPassword(boolean isQuestion) {
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1", "YDL0003", null, null, "4");
        if (isQuestion) {
            // When a question is set, the flow continues to the birthday verification page.
            openVerifyBirthday();
        } else {
            mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt),
                    mView.getContext().getString(R.string.no_set_question));
        }
    }

    @Override
    public void onDestroyPresenter() {
        if (openLoginAssistant != null) {
            openLoginAssistant = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
