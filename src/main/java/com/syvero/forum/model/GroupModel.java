/*
 * Calls TNPForumService and unwraps each meta and data pair with dataOf, inherited from
 * GroupModule, so callers get an Observable of the data alone. getMaxChatGroup implements
 * ForumChangeLeaderContract.Model, and OpenForumAssist calls getGroupMemberCount.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.service.TNPForumService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toongine.nativeapi.modle.GroupModule;

import rx.Observable;
import rx.functions.Func1;

/**
 * 群组的 model
 */
public class GroupModel extends GroupModule implements ForumChangeLeaderContract.Model {

    /**
     * 几个群组的成员数
     */
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        return TNPForumService.getGroupMemberCount(input)
                .flatMap(new Func1<Pair<MetaBean, TNPGetGroupMemberCountOutput>, Observable<TNPGetGroupMemberCountOutput>>() {
                    @Override
                    public Observable<TNPGetGroupMemberCountOutput> call(Pair<MetaBean, TNPGetGroupMemberCountOutput> pair) {
                        // Both methods go through the same dataOf, so an error meta is handled the
                        // same way for each.
                        return dataOf(pair);
                    }
                });
    }

    @Override
    public Observable<ForumRegisteredInfoListBean> getMaxChatGroup(TNPGetMaxChatGroupInput input) {
        return TNPForumService.getMaxChatGroup(input)
                .flatMap(new Func1<Pair<MetaBean, ForumRegisteredInfoListBean>, Observable<ForumRegisteredInfoListBean>>() {
                    @Override
                    public Observable<ForumRegisteredInfoListBean> call(Pair<MetaBean, ForumRegisteredInfoListBean> pair) {
                        // This is the same unwrapping as getGroupMemberCount; the limit arrives as
                        // the string totalCount.
                        return dataOf(pair);
                    }
                });
    }
}
