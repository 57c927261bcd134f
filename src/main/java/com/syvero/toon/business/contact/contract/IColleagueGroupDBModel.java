/*
 * Storage contract for colleague groups: upsert a list of OrgGroupEntity records, or delete one
 * group by id.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.company.OrgGroupEntity;

import java.util.List;

public interface IColleagueGroupDBModel {
    void addOrUpdateGroup(List<OrgGroupEntity> groupList);
    void deleteGroup(String groupId);
}
