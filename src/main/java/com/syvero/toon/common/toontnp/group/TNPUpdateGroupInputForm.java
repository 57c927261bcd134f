package com.syvero.toon.common.toontnp.group;

/**
 * 更新群组的请求
 */
public class TNPUpdateGroupInputForm {
}
