/*
 * Group-list response holding an outer list of nested TNPGroupOutput entries. Each entry describes
 * one group by feedId, group number, name, logo, a card feedId, member count, spread title and
 * broadcast category. The nested class is static, so entries exist without an outer instance. It
 * is a different type from the top-level TNPGroupOutput in this package, which holds
 * TNPGroupOutputForm items and a version, so imports must name the right one.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 群组列表的返回
 */
public class TNPGroupListOutput {

    private List<TNPGroupOutput> list;

    public List<TNPGroupOutput> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutput> list) {
        this.list = list;
    }

    /**
     * 一个群组
     */
    public static class TNPGroupOutput {

        /**
         * feedId here and cardFeedId below are separate identifiers of the same type, so the
         * compiler will not catch them being swapped.
         */
        private String feedId;

        /**
         * groupNo is kept as text, so leading zeros survive and nothing here checks that it is
         * numeric.
         */
        private String groupNo;

        private String name;

        private String groupLogo;

        private String cardFeedId;

        /**
         * groupMemberCount is a boxed Integer, so it is null when the sender left it out, and
         * unboxing it into an int then throws NullPointerException.
         */
        private Integer groupMemberCount;

        private String spreadTitle;

        private String broadcastCategory;

        public String getSpreadTitle() {
            return spreadTitle;
        }

        public void setSpreadTitle(String spreadTitle) {
            this.spreadTitle = spreadTitle;
        }

        public String getBroadcastCategory() {
            return broadcastCategory;
        }

        public void setBroadcastCategory(String broadcastCategory) {
            this.broadcastCategory = broadcastCategory;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGroupLogo() {
            return groupLogo;
        }

        public void setGroupLogo(String groupLogo) {
            this.groupLogo = groupLogo;
        }

        public String getCardFeedId() {
            return cardFeedId;
        }

        public void setCardFeedId(String cardFeedId) {
            this.cardFeedId = cardFeedId;
        }

        public Integer getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(Integer groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }
    }
}
