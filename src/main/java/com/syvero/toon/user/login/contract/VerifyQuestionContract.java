/*
 * Declares the model, view and presenter for the security-question step. The Model fetches the
 * questions and checks an answer. The Presenter fetches the questions by phone and checks an
 * answer with the dialing code and mobile.
 */
package com.syvero.toon.user.login.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.user.common.tnp.TNPUserCheckSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionInput;
import com.syvero.user.common.tnp.TNPUserGetSecretQuestionOutput;
import com.syvero.user.common.tnp.TNPUserRegisterOutput;

import rx.Observable;

public interface VerifyQuestionContract {

    interface Model {

        //获取问题
        Observable<TNPUserGetSecretQuestionOutput> getAuthQuestion(TNPUserGetSecretQuestionInput getQuestionInput);

        //验证答案
        Observable<TNPUserRegisterOutput> checkQuestion(TNPUserCheckSecretQuestionInput checkQuestionInput);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showOneButtonNoticeDialog(String title, String content);

        /**
         * Despite their names, getAnswerFirst and getAnswerSecond return nothing and take an
         * answer, so data flows into the View here.
         */
        void getAnswerFirst(String answer);

        void getAnswerSecond(String answer);
    }

    interface Presenter extends IBasePresenter {

        String setQuestion(String questionId, String selectQuestion);

        void getAuthQuestion(String phone);

        void checkQuestion(String teleCode, String mobile, String answer);

        String getTeleCode();

        void openVerifyBirthday();
    }
}
