/*
 * Runs discovery searches through FeedProvider's feed search. Each public method picks a tag,
 * which is a SocialCategoryConfig category for cards and groups or a fixed string for gateways. It
 * hands that tag to one shared routine, which builds the request and calls the service. The
 * routine then wraps each returned TNPFeed in a DiscoveryListBean before passing the list to the
 * caller's listener.
 */
package com.syvero.toon.business.discovery.provider;

import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchData;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发现的搜索经名片搜索服务：关键字 q，类别写在 fq 的 tags 里（个人名片、群组、门户），每个找到的 feed
 * 是一个 DiscoveryListBean
 */
public class DiscoveryVicinityProvider implements IDiscoveryVicinityProvider {

    /**
     * Gateway searches use this literal tag instead of a SocialCategoryConfig category.
     */
    private static final String TAG_GATEWAY = "门户";

    @Override
    public void getVicinityDataByCard(String key, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener) {
        search(key, SocialCategoryConfig.CATEGORY1.getCategory(), offset, limit, listener);
    }

    @Override
    public void getVicinityDataByGroup(String key, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener) {
        search(key, SocialCategoryConfig.CATEGORY4.getCategory(), offset, limit, listener);
    }

    @Override
    public void getVicinityDataByGateway(String key, int offset, int limit, ModelListener<List<DiscoveryListBean>> listener) {
        search(key, TAG_GATEWAY, offset, limit, listener);
    }

    private void search(String key, String tag, int offset, int limit, final ModelListener<List<DiscoveryListBean>> listener) {
        TNPSearchData data = new TNPSearchData();
        data.setQ(key);
        // The filter is a single "tags=<tag>" clause, for example "tags=" followed by the
        // CATEGORY4 category for groups, so each call searches one category only.
        data.setFq(Collections.singletonList("tags=" + tag));
        data.setOffset(offset);
        data.setLimit(limit);
        TNPSearchInput input = new TNPSearchInput();
        input.setDataObj(data);
        FeedProvider.getInstance().obtainFeedSearch(input, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                List<DiscoveryListBean> result = new ArrayList<>();
                // A null feed list becomes an empty result, so this listener never passes null on
                // success.
                if (feeds != null) {
                    for (TNPFeed feed : feeds) {
                        DiscoveryListBean bean = new DiscoveryListBean();
                        bean.setFeed(feed);
                        result.add(bean);
                    }
                }
                listener.onSuccess(result);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                // Failures pass through with their original code and message.
                listener.onFail(errorCode, errorStr);
            }
        });
    }
}
