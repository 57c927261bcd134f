/*
 * Read-only queries about the current user's own cards, which BasicProvider answers from the local
 * card table.
 */
package com.syvero.toon.business.basicmodule;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 我的名片
 */
public interface IBasicProvider {

    List<TNPFeed> getAllMyCards();

    boolean isMyCard(String feedId);

    /**
     * 这些 feedId 中是我的名片的那些
     */
    List<String> getMyFeedId(List<String> feedIds);
}
