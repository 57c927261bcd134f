package com.syvero.toon.router.provider.company;

/**
 * 员工名片
 */
public class StaffCardEntity {
}
