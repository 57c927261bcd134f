package com.syvero.toon.common.toontnp.feed;

import com.syvero.toon.common.dao.entity.FeedRelation;

/**
 * 名片之间的关系（开关、屏蔽名单），存于 feed_relation
 */
public class TNPFeedRelation extends FeedRelation {
}
