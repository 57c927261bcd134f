/*
 * Adds a setter that accepts text on top of the inherited Feed columns, so numeric strings can
 * fill the inherited count.
 */
package com.syvero.toon.common.toontnp.feed;

import com.syvero.toon.common.dao.entity.Feed;

import java.io.Serializable;

/**
 * feed（名片、群组、门户等）的网络数据，字段与 feed 表一致
 */
public class TNPFeed extends Feed implements Serializable {

    /**
     * A count given as text (a group's member count): a number is kept, anything else clears it.
     */
    public void setCount(String count) {
        // Only plain digit runs pass. For example, "12" sets 12, while "-3", "1.5" or null pass
        // null to the inherited setter.
        setCount(count != null && count.matches("\\d+") ? Integer.valueOf(count) : null);
    }
}
