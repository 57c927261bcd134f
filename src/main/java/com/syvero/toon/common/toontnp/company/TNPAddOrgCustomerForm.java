package com.syvero.toon.common.toontnp.company;

/**
 * 添加组织客户的参数
 */
public class TNPAddOrgCustomerForm {
}
