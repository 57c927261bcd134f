package com.syvero.toon.business.myfocusandshare.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.contract.CommentContract;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 一条动态的评论列表（动态服务 /user/getCommentList）
 */
public class CommentModel implements CommentContract.Model {

    public static final String GET_COMMENT_LIST = "/user/getCommentList";

    @Override
    public Observable<List<CommentItemBean>> getDataList(CommentInput input) {
        return TrendsModelUtil.post(GET_COMMENT_LIST, input, new TypeToken<List<CommentItemBean>>() {
        }.getType());
    }

    @Override
    public void getFeedInfos(final List<CommentItemBean> list, final ModelListener<List<CommentItemBean>> listener) {
        IFeedProvider provider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (provider == null || list.isEmpty()) {
            listener.onSuccess(list);
            return;
        }
        List<String> feedIds = new ArrayList<>();
        for (CommentItemBean item : list) {
            feedIds.add(item.getFeedId());
        }
        provider.obtainFeedList(feedIds, new ModelListener<List<TNPFeed>>() {
            @Override
            public void onSuccess(List<TNPFeed> feeds) {
                Map<String, TNPFeed> byId = new HashMap<>();
                if (feeds != null) {
                    for (TNPFeed feed : feeds) {
                        byId.put(feed.getFeedId(), feed);
                    }
                }
                for (CommentItemBean item : list) {
                    item.setFeed(byId.get(item.getFeedId()));
                }
                listener.onSuccess(list);
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                listener.onSuccess(list);
            }
        });
    }
}
