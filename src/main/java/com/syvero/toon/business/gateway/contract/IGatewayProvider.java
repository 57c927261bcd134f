/*
 * Declares portal operations: removing a collected portal asynchronously with a listener, deleting
 * by feed id, and listing portal feeds for a feed id.
 */
package com.syvero.toon.business.gateway.contract;

import com.syvero.toon.common.dto.gateway.TNPGatewayInput;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 门户（收藏的门户名片）
 */
public interface IGatewayProvider {

    /**
     * 取消收藏这个门户
     */
    void removePortalCollection(TNPGatewayInput input, ToonModelListener<Object> listener);

    void deleteGateWay(String feedId);

    List<TNPFeed> getGatewaysByFeedId(String feedId);
}
