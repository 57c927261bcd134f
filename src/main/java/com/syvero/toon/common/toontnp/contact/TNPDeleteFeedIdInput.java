package com.syvero.toon.common.toontnp.contact;

/**
 * 删除一张名片的好友关系的入参
 */
public class TNPDeleteFeedIdInput {
}
