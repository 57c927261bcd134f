/*
 * Paged keyword search with one method per result kind. Results come back through the
 * ModelListener as DiscoveryListBean lists, not as return values, and offset and limit go straight
 * into the search request.
 */
package com.syvero.toon.business.discovery.provider;

import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

/**
 * 发现的搜索：按关键字分页搜名片、群组、门户，从 offset 起最多 limit 个
 */
public interface IDiscoveryVicinityProvider {

    void getVicinityDataByCard(String key, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener);

    void getVicinityDataByGroup(String key, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener);

    void getVicinityDataByGateway(String key, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener);
}
