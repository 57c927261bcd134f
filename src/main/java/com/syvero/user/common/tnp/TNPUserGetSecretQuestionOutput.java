/*
 * Wraps the account's secret questions as a list of questionId and question pairs. The list is
 * null until set, and it is stored by reference.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;
import java.util.List;

/**
 * 密保问题
 */
public class TNPUserGetSecretQuestionOutput implements Serializable {

    private List<TNPUserGetListAllSecretQuestionOutput> questionList;

    public List<TNPUserGetListAllSecretQuestionOutput> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<TNPUserGetListAllSecretQuestionOutput> questionList) {
        this.questionList = questionList;
    }
}
