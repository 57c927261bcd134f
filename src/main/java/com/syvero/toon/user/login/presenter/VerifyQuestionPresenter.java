/*
 * Runs the security-question recovery screen: it fetches the account's questions, shows the first
 * two, checks the user's answers, and on success opens the set-password page in find-password
 * mode. The ids of the shown questions are kept in display order in mQuestionIds. getAuthQuestion
 * fills that list and checkQuestion sends it, so the fetch must come before the check. Requests
 * are tracked so onDestroyPresenter can cancel them.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.toon.user.login.contract.VerifyQuestionContract;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;
import com.syvero.user.login.model.LoginModel;
import com.syvero.user.login.mutual.OpenLoginAssist;
import com.syvero.user.login.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 密保问题找回密码：取账号的两个密保问题，答案按问题的顺序用逗号连起来校验，通过后设置新密码
 */
public class VerifyQuestionPresenter implements VerifyQuestionContract.Presenter {

    private VerifyQuestionContract.View mView;
    private VerifyQuestionContract.Model mModel;
    private OpenLoginAssist openLoginAssistant;
    private CompositeSubscription mSubscription;
    //显示的问题的 id，按显示的顺序
    private final List<String> mQuestionIds = new ArrayList<>();

    public VerifyQuestionPresenter(VerifyQuestionContract.View view) {
        mView = view;
        mModel = new LoginModel();
        openLoginAssistant = new OpenLoginAssist();
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    /**
     * 记下问题的 id，返回显示的问题
     */
    @Override
    public String setQuestion(String questionId, String selectQuestion) {
        // Ids are appended, so the call order sets their order in the check request.
        mQuestionIds.add(questionId);
        return selectQuestion;
    }

    @Override
    public void getAuthQuestion(String phone) {
        TNPUserGetSecretQuestionInput input = new TNPUserGetSecretQuestionInput();
        input.setMobile(phone);
        // The area code comes from stored preferences, while the phone number is passed in.
        input.setTeleCode(getTeleCode());
        request(mModel.getAuthQuestion(input), new Action1<TNPUserGetSecretQuestionOutput>() {
            @Override
            public void call(TNPUserGetSecretQuestionOutput data) {
                List<TNPUserGetListAllSecretQuestionOutput> questions = data == null ? null : data.getQuestionList();
                // No data, or fewer than two questions, leaves both the screen and the stored ids
                // unchanged.
                if (questions == null || questions.size() < 2) {
                    return;
                }
                // The ids are cleared before adding, so a repeated fetch replaces them instead of
                // growing the list to four.
                mQuestionIds.clear();
                // The first question is added before the second; with ids "3" and "7", the check
                // sends "3,7".
                mView.getAnswerFirst(setQuestion(questions.get(0).getQuestionId(), questions.get(0).getQuestion()));
                mView.getAnswerSecond(setQuestion(questions.get(1).getQuestionId(), questions.get(1).getQuestion()));
            }
        });
    }

    @Override
    public void checkQuestion(String teleCode, String mobile, String answer) {
        TNPUserCheckSecretQuestionInput input = new TNPUserCheckSecretQuestionInput();
        input.setMobile(mobile);
        input.setTeleCode(teleCode);
        // With no fetched questions the list is empty, so the id string sent is empty.
        input.setQuestionId(TextUtils.join(",", mQuestionIds));
        input.setAnswer(answer);
        request(mModel.checkQuestion(input), new Action1<TNPUserRegisterOutput>() {
            @Override
            public void call(TNPUserRegisterOutput data) {
                // A success with no data stores nothing and opens no page.
                if (data == null) {
                    return;
                }
                // The returned account data is stored before the set-password page opens in
                // find-password mode.
                LoginUtils.getInstance().setRegisterData(data);
                openLoginAssistant.openSettingPassword((Activity) mView.getContext(), LoginConfigs.ENTER_TYPE_FIND_PASSWORD);
            }
        });
    }

    private <T> void request(Observable<T> observable, Action1<T> onSuccess) {
        mSubscription.add(VerifyRequest.request(mView, observable, onSuccess, new Action1<String>() {
            @Override
            public void call(String message) {
                // A failure only shows a dialog; unlike the set-password screen, no button is
                // re-enabled here.
                if (message != null) {
                    mView.showOneButtonNoticeDialog(mView.getContext().getString(R.string.prompt), message);
                }
            }
        }));
    }

    @Override
    public String getTeleCode() {
        return SharedPreferencesUtil.getInstance().getTeleCode();
    }

    @Override
    public void openVerifyBirthday() {
        openLoginAssistant.openVerifyBirthday((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels pending requests so their actions cannot reach the cleared view; no request may
        // follow.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        openLoginAssistant = null;
    }
}
