/*
 * Request body with two public fields that are set directly; it has no accessors.
 */
package com.syvero.toon.business.myfocusandshare.input;

/**
 * 关注：feedId 关注 beFeedId
 */
public class DoAndCancelFollowInput {

    public String feedId;

    public String beFeedId;
}
