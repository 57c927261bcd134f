package com.syvero.toon.common.toontnp.company;

import com.syvero.toon.common.dao.entity.ColleagueGroupRelation;

/**
 * 组里的一个同事（组织服务 getListGroupContactByUserId 的一项）：字段即本地 colleague_group_relation
 * 的一行，staffId 为同事的员工名片，feedId 为我的员工名片
 */
public class OrgGroupMemberOutput extends ColleagueGroupRelation {}
