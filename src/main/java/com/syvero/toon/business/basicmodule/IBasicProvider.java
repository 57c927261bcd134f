package com.syvero.toon.business.basicmodule;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 我的名片
 */
public interface IBasicProvider {

    List<TNPFeed> getAllMyCards();

    boolean isMyCard(String feedId);
}
