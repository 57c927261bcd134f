package com.syvero.toon.common.toontnp.group;

/**
 * 一个群组的信息
 */
public class TNPGroupOutputForm {
}
