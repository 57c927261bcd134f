/*
 * Defines the comment list's two data steps. getDataList emits one page for a CommentInput.
 * getFeedInfos then takes that page and reports it, with feeds filled in, through the
 * ModelListener, so it runs after the page arrives.
 */
package com.syvero.toon.business.myfocusandshare.contract;

import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.input.CommentInput;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

/**
 * 评论列表
 */
public interface CommentContract {

    interface Model {
        Observable<List<CommentItemBean>> getDataList(CommentInput input);

        /**
         * 给每条评论补上评论人的 feed 信息
         */
        void getFeedInfos(List<CommentItemBean> list, ModelListener<List<CommentItemBean>> listener);
    }
}
