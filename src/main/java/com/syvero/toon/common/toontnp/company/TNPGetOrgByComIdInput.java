package com.syvero.toon.common.toontnp.company;

/**
 * 按 comId 取企业名片的入参（企业名片接口 IComProvider 的参数类型；这里的调用方不读写其字段）
 */
public class TNPGetOrgByComIdInput {}
