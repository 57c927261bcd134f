/*
 * One secret question, as a questionId string with its display text. This is the element type of
 * the question list in TNPUserGetSecretQuestionOutput.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 选择密保问题页面间传递的一个密保问题
 */
public class TNPUserGetListAllSecretQuestionOutput implements Serializable {

    private String questionId;
    private String question;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
