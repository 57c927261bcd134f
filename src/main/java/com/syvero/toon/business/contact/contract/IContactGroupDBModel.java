/*
 * Local store for friend tags and the links between tags and friends. Tags are added or updated
 * one at a time or in bulk; relations only in bulk. Deletion works by tag id or by a single
 * relation.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.contact.TNPFriendTag;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagRelation;

import java.util.List;

/**
 * 好友分组及分组与好友的关系的本地存储
 */
public interface IContactGroupDBModel {

    void addOrUpdateTag(TNPFriendTag tag);

    void addOrUpdateTags(List<TNPFriendTag> tags);

    /**
     * 删除分组及其与好友的关系
     */
    void deleteTagByTagId(String friendTagId);

    void addOrUpdateTagRelations(List<TNPFriendTagRelation> relations);

    void deleteTagRelations(TNPFriendTagRelation relation);
}
