package com.syvero.toon.common.toontnp.group;

/**
 * 申请加入群组的返回
 */
public class TNPGroupAcceptJoinOutputForm {
}
