/*
 * Gets a comment page and then each commenter's feed, both through TrendsModelUtil. getDataList
 * posts the input to GET_COMMENT_LIST; getFeedInfos hands the fetched list and the listener to
 * attachFeeds.
 */
package com.syvero.toon.business.myfocusandshare.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.contract.CommentContract;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

/**
 * 一条动态的评论列表（动态服务 /user/getCommentList）
 */
public class CommentModel implements CommentContract.Model {

    public static final String GET_COMMENT_LIST = "/user/getCommentList";

    @Override
    public Observable<List<CommentItemBean>> getDataList(CommentInput input) {
        // The empty anonymous TypeToken subclass keeps the full type List<CommentItemBean>, which
        // erasure would drop from List.class.
        return TrendsModelUtil.post(GET_COMMENT_LIST, input, new TypeToken<List<CommentItemBean>>() {
        }.getType());
    }

    @Override
    public void getFeedInfos(List<CommentItemBean> list, ModelListener<List<CommentItemBean>> listener) {
        TrendsModelUtil.attachFeeds(list, listener);
    }
}
