/*
 * Pairs one card id with a list of colleague cards. Getters and setters read and write the two
 * fields with no checks or copying.
 */
package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * 我的一张名片及其同事
 */
public class ColleagueEntity {

    private String myFeedId;
    /**
     * The list is stored and returned as the same reference, so a caller's edits show here. It
     * stays null until set.
     */
    private List<FeedEntity> colleagueList;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public List<FeedEntity> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(List<FeedEntity> colleagueList) {
        this.colleagueList = colleagueList;
    }
}
