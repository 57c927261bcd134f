/*
 * Bundles two independent lists: tags, and relations between tags and friends. Relations point to
 * tags by a friendTagId string, and nothing here checks that each one's tag appears in the tag
 * list.
 */
package com.syvero.toon.common.toontnp.contact;

import java.util.List;

/**
 * 分组及分组与好友的关系
 */
public class TNPFriendTagList {

    private List<TNPFriendTag> friendTagList;
    private List<TNPFriendTagRelation> relationList;

    public List<TNPFriendTag> getFriendTagList() {
        return friendTagList;
    }

    public void setFriendTagList(List<TNPFriendTag> friendTagList) {
        this.friendTagList = friendTagList;
    }

    public List<TNPFriendTagRelation> getRelationList() {
        return relationList;
    }

    public void setRelationList(List<TNPFriendTagRelation> relationList) {
        this.relationList = relationList;
    }
}
