package com.syvero.toon.common.toontnp.group;

/**
 * 退出群组的请求
 */
public class TNPQuitJoinGroupInput {
}
