/*
 * Holds the mutable state of a workbench of card feeds: the full card list, a second list for
 * display, the current feed and a default first feed, the current feed id, two indices and three
 * flags that start true. Every member is a plain getter or setter with no checks. Keeping the
 * index, the id and the current feed consistent with one another is left to callers.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchBean {


    /***
     * 卡片列表
     */
    private List<TNPFeed> allCards;

    /**
     * A second list of feeds kept apart from allCards. The bean never copies between the two
     * lists, so they stay in step only if callers fill both.
     */
    private List<TNPFeed> allCardsView;

    /***
     * 当前卡片
     */
    private TNPFeed currentTNPFeed;

    /**
     * 默认第一张卡片
     */
    private TNPFeed firstFeed;

    /***
     * 当前卡片id
     */
    private String currentFeedId;


    /**
     * All three flags start true and change only through their setters.
     */
    private boolean isFirst = true;
    private boolean open = true;
    private boolean only = true;

    /***
     * 当前第几个卡片
     */
    private int currentIndex;
    /**
     * Kept apart from currentIndex. Nothing here ties the two indices together or checks either
     * against a list size.
     */
    private int viewIndex;

    /**
     * Both lists start empty rather than null, so the getters return a usable list until a setter
     * replaces it, and a setter may store null.
     */
    public WorkBenchBean() {
        super();
        allCards = new ArrayList<>();
        allCardsView = new ArrayList<>();
    }

    public List<TNPFeed> getAllCardsView() {
        return allCardsView;
    }

    public void setAllCardsView(List<TNPFeed> allCardsView) {
        this.allCardsView = allCardsView;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public TNPFeed getCurrentTNPFeed() {
        return currentTNPFeed;
    }

    public void setCurrentTNPFeed(TNPFeed currentTNPFeed) {
        this.currentTNPFeed = currentTNPFeed;
    }


    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getCurrentFeedId() {
        return currentFeedId;
    }

    public void setCurrentFeedId(String currentFeedId) {
        this.currentFeedId = currentFeedId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOnly() {
        return only;
    }

    public void setOnly(boolean only) {
        this.only = only;
    }

    public TNPFeed getFirstFeed() {
        return firstFeed;
    }

    public void setFirstFeed(TNPFeed firstFeed) {
        this.firstFeed = firstFeed;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes feeds changes
     * this bean's state.
     */
    public List<TNPFeed> getAllCards() {
        return allCards;
    }

    public void setAllCards(List<TNPFeed> allCards) {
        this.allCards = allCards;
    }

}
