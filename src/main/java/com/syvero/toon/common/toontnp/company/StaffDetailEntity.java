package com.syvero.toon.common.toontnp.company;

/**
 * 管理员看到的员工信息
 */
public class StaffDetailEntity {
}
