/*
 * Skips null or empty lists and passes anything else to
 * ColleagueGroupRelationDBManager.addOrUpdateGroupList, which sorts each relation into insert,
 * update, delete or skip.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.business.contact.contract.IColleagueGroupRelationDBModel;
import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;

import java.util.List;

public class ColleagueGroupRelationDBModel implements IColleagueGroupRelationDBModel {
    @Override
    public void addOrUpdateRelation(List<ColleagueGroupRelation> relationList) {
        if (relationList != null && relationList.size() != 0) {
            ColleagueGroupRelationDBManager.getInstance().addOrUpdateGroupList(relationList);
        }
    }
}
