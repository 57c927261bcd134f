package com.syvero.toon.common.toontnp.group;

/**
 * 获取群组列表的请求
 */
public class TNPGetListGroupInputForm {
}
