package com.syvero.toon.common.toontnp.group;

/**
 * 申请加入群组的请求
 */
public class TNPApplyJoinGroupInputForm {
}
