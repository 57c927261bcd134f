package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * 组织管理员看到的组织信息
 */
public class OrgAdminEntity implements Serializable {
}
