package com.syvero.toon.common.toontnp.feed;

import com.syvero.toon.common.dao.entity.Feed;

/**
 * feed（名片、群组、门户等）的网络数据，字段与 feed 表一致
 */
public class TNPFeed extends Feed {
}
