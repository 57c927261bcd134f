/*
 * Request body for the trends prompting query. It holds a list of items, and each item pairs a
 * feed ID with a maxTrendsId value, so one request covers several feeds.
 */
package com.syvero.toon.business.trends.bean;

import java.util.List;

public class TrendsPromptingInput {
    private List<Item> feedList;

    public List<Item> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<Item> feedList) {
        this.feedList = feedList;
    }

    public static class Item {
        private String feedId;
        /**
         * Boxed Long, so it is null until set and must be checked before unboxing.
         */
        private Long maxTrendsId;

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public Long getMaxTrendsId() {
            return maxTrendsId;
        }

        public void setMaxTrendsId(Long maxTrendsId) {
            this.maxTrendsId = maxTrendsId;
        }
    }

}
