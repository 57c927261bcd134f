package com.syvero.toon.common.toontnp.group;

/**
 * 群组列表的返回
 */
public class TNPGroupOutput {
}
