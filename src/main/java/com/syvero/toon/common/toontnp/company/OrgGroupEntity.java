package com.syvero.toon.common.toontnp.company;

/**
 * 组织的群组
 */
public class OrgGroupEntity {
}
