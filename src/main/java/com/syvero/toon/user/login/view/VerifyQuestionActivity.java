/*
 * The security-question step of password recovery. On start the presenter fetches the two
 * questions for the stored mobile and puts them in the labels through getAnswerFirst and
 * getAnswerSecond. Next requires both answers and sends them as one string with the area code and
 * mobile. Back goes to the birthday check through the presenter.
 */
package com.syvero.toon.user.login.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.contract.VerifyQuestionContract;
import com.syvero.toon.user.login.presenter.VerifyQuestionPresenter;

/**
 * 密保问题找回密码：回答账号的两个密保问题
 */
public class VerifyQuestionActivity extends BaseTitleActivity implements VerifyQuestionContract.View, View.OnClickListener {

    private VerifyQuestionContract.Presenter mPresenter;
    private EditText etAnswerFirst;
    private EditText etAnswerSecond;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.find_password)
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
        // mPresenter is set only by setPresenter, so VerifyQuestionPresenter's constructor must
        // call it before initDataForActivity uses the presenter.
        new VerifyQuestionPresenter(this);
        View view = View.inflate(this, R.layout.activity_verify_question, null);
        etAnswerFirst = (EditText) view.findViewById(R.id.et_answer_first);
        etAnswerSecond = (EditText) view.findViewById(R.id.et_answer_second);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.getAuthQuestion(SharedPreferencesUtil.getInstance().getMobile());
    }

    @Override
    public void setViewListener() {
        findViewById(R.id.btn_verify_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String first = etAnswerFirst.getText().toString().trim();
        String second = etAnswerSecond.getText().toString().trim();
        if (first.isEmpty() || second.isEmpty()) {
            showOneButtonNoticeDialog(getString(R.string.prompt), getString(R.string.verify_question_answer));
        } else {
            // The trimmed answers are joined with a comma, so "red" and "blue" are sent as
            // "red,blue".
            mPresenter.checkQuestion(mPresenter.getTeleCode(), SharedPreferencesUtil.getInstance().getMobile(), first + "," + second);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen does not close by itself. The header
        // back button takes this same route.
        mPresenter.openVerifyBirthday();
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String content) {
        DialogUtils.getInstance().dialogExistTitleOneBtn(this, title, content);
    }

    /**
     * Puts the text from the presenter into the first question label, looking the label up on
     * every call because no field holds it.
     */
    @Override
    public void getAnswerFirst(String answer) {
        ((TextView) findViewById(R.id.tv_question_first)).setText(answer);
    }

    /**
     * Puts the text from the presenter into the second question label, looked up the same way as
     * the first.
     */
    @Override
    public void getAnswerSecond(String answer) {
        ((TextView) findViewById(R.id.tv_question_second)).setText(answer);
    }

    @Override
    public void setPresenter(VerifyQuestionContract.Presenter presenter) {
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
