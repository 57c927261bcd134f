/*
 * Carries the card's joinMethod as an int, 0 when absent. RelationOfCardBean stores joinMethod as
 * a String, so convert with String.valueOf.
 */
package com.syvero.toon.router.provider.card;

/**
 * 名片场景信息的返回
 */
public class TNPGetListSceneCardResult {

    private int joinMethod;

    public int getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }
}
