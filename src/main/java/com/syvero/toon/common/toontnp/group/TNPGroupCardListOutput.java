package com.syvero.toon.common.toontnp.group;

/**
 * 群组成员名片列表的返回
 */
public class TNPGroupCardListOutput {
}
