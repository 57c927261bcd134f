package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * 企业管理员信息（企业名片接口 IComProvider 的参数类型；这里的调用方不读写其字段）
 */
public class OrgAdminEntity implements Serializable {}
