package com.syvero.toon.common.toontnp.company;

/**
 * 组织信息
 */
public class CompanyOutput {
}
