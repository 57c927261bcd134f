package com.syvero.toon.common.toontnp.group;

/**
 * 群组成员数的返回
 */
public class TNPGetGroupMemberCountOutput {
}
