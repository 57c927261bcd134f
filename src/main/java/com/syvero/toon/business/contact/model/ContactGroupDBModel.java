/*
 * Turns network tag beans into friend_tag and friend_tag_relation rows and hands them to the
 * ContactGroupDBManager singleton. Null or empty input makes no manager call.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.business.contact.contract.IContactGroupDBModel;
import com.syvero.toon.common.dao.entity.FriendTag;
import com.syvero.toon.common.dao.entity.FriendTagRelation;
import com.syvero.toon.common.toontnp.contact.TNPFriendTag;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts the network's tag beans to friend_tag and friend_tag_relation rows.
 */
public class ContactGroupDBModel implements IContactGroupDBModel {

    @Override
    public void addOrUpdateTag(TNPFriendTag tag) {
        if (tag != null) {
            // A single tag goes down the list path, so it gets the same id lookup and replace.
            addOrUpdateTags(Collections.singletonList(tag));
        }
    }

    @Override
    public void addOrUpdateTags(List<TNPFriendTag> tags) {
        if (tags != null && !tags.isEmpty()) {
            List<FriendTag> rows = new ArrayList<>();
            for (TNPFriendTag tag : tags) {
                // The id is left null; the manager fills it from a stored tag with the same
                // friendTagId.
                rows.add(new FriendTag(null, tag.getFriendTagId(), tag.getTagName()));
            }
            ContactGroupDBManager.getInstance().addOrUpdateTags(rows);
        }
    }

    @Override
    public void deleteTagByTagId(String friendTagId) {
        // There is no null check here; the id goes straight into the delete query.
        ContactGroupDBManager.getInstance().deleteTag(friendTagId);
    }

    @Override
    public void addOrUpdateTagRelations(List<TNPFriendTagRelation> relations) {
        if (relations != null && !relations.isEmpty()) {
            List<FriendTagRelation> rows = new ArrayList<>();
            for (TNPFriendTagRelation relation : relations) {
                rows.add(toRow(relation));
            }
            ContactGroupDBManager.getInstance().addOrUpdateTagRelations(rows);
        }
    }

    @Override
    public void deleteTagRelations(TNPFriendTagRelation relation) {
        if (relation != null) {
            // Only the row's three match fields are used; its id stays null.
            ContactGroupDBManager.getInstance().deleteTagRelation(toRow(relation));
        }
    }

    private static FriendTagRelation toRow(TNPFriendTagRelation relation) {
        // Field order is tag id, then my card, then the friend's card.
        return new FriendTagRelation(null, relation.getFriendTagId(), relation.getFeedId(), relation.getFriendFeedId());
    }
}
