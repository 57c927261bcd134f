/*
 * Storage contract that writes a whole batch of colleague-to-group relations in one call.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;

import java.util.List;

public interface IColleagueGroupRelationDBModel {
    void addOrUpdateRelation(List<ColleagueGroupRelation> relationList);
}
