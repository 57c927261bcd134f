/*
 * Gives other modules the group member count; each call builds a new GroupModel and returns its
 * Observable unchanged.
 */
package com.syvero.forum.mutual;

import com.syvero.forum.model.GroupModel;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;

import rx.Observable;

/**
 * 群组（论坛）模块的帮助类
 */
public class OpenForumAssist {

    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        return new GroupModel().getGroupMemberCount(input);
    }
}
