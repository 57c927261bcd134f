package com.syvero.toon.common.toontnp.company;

/**
 * 管理员取员工列表的参数
 */
public class TNPStaffByAdminForm {
}
