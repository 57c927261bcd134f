/*
 * Declares only getMaxChatGroup, which GroupModel implements by unwrapping the service's meta and
 * data pair.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;

import rx.Observable;

/**
 * 论坛群组的 model 接口（只有项目调用的成员）
 */
public interface ForumChangeLeaderContract {

    interface Model {

        /**
         * 论坛最多能链接的群聊数
         */
        Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput input);
    }
}
