package com.syvero.toon.common.toontnp.user;

/**
 * 创建常用位置的返回
 */
public class TNPUserCreateCommonPositionOutput {
}
