/*
 * Converts OrgGroupEntity records into ColleagueGroup rows and hands them to
 * ColleagueGroupDBManager, which decides per row whether to insert, update, delete or skip.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.business.contact.contract.IColleagueGroupDBModel;
import com.syvero.toon.common.dao.entity.ColleagueGroup;
import com.syvero.toon.common.toontnp.company.OrgGroupEntity;

import java.util.ArrayList;
import java.util.List;

public class ColleagueGroupDBModel implements IColleagueGroupDBModel {
    @Override
    public void addOrUpdateGroup(List<OrgGroupEntity> groupList) {
        // Null or empty input returns without touching the database, so the manager's batch never
        // gets a null list from this path.
        if (groupList != null && groupList.size() != 0) {
            List<ColleagueGroup> dataList = new ArrayList<>();
            for (OrgGroupEntity entity : groupList) {
                ColleagueGroup data = new ColleagueGroup();
                // String.valueOf turns comId, groupId and status into text. The manager compares
                // status against "1": a numeric status of 1 becomes "1" and can be inserted or
                // updated, while any other value leads to delete or skip.
                data.setComId(String.valueOf(entity.getComId()));
                data.setGroupId(String.valueOf(entity.getGroupId()));
                data.setGroupName(entity.getGroupName());
                data.setOrderValue(entity.getOrderValue());
                data.setStatus(String.valueOf(entity.getStatus()));
                dataList.add(data);
            }
            if (dataList.size() > 0) {
                ColleagueGroupDBManager.getInstance().addOrUpdateGroupList(dataList);
            }
        }
    }

    @Override
    public void deleteGroup(String groupId) {
        ColleagueGroupDBManager.getInstance().deleteGroupById(groupId);
    }
}
