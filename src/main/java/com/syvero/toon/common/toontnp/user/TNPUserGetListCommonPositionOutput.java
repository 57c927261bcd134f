package com.syvero.toon.common.toontnp.user;

/**
 * 常用位置列表的返回
 */
public class TNPUserGetListCommonPositionOutput {
}
