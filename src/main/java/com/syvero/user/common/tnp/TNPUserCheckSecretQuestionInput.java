/*
 * Request bean for the secret-question check. It pairs the account (mobile and teleCode) with one
 * chosen question and the user's answer, all as strings.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 校验密保问题
 */
public class TNPUserCheckSecretQuestionInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * Names the question that the answer belongs to. The question list items carry a questionId
     * string of the same form.
     */
    private String questionId;
    private String answer;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
