package com.syvero.toon.common.toontnp.company;

/**
 * 组织群组的成员
 */
public class OrgGroupMemberOutput {
}
