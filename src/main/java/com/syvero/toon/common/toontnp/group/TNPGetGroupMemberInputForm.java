package com.syvero.toon.common.toontnp.group;

/**
 * 获取群组成员的请求
 */
public class TNPGetGroupMemberInputForm {
}
