/*
 * Data holder for group entries from the newGroupList request: each DataBean carries the group's
 * id, name, logo, notice, meta text, member and post counts, status, timestamps, two links, a
 * follow flag and umId and umName. The model parses the payload straight into List<DataBean>, and
 * the contract hands that list to the view's getNewGroupList and a single DataBean back to the
 * presenter on a click.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

public class EducationNewGroupResponse {

    /**
     * Stays null unless set; the model's parsing path never builds this wrapper.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Gson maps JSON keys onto these fields by field name, so renaming a field silently drops that
     * key's value from the parsed data.
     */
    public static class DataBean {

        /**
         * Create and update times are kept as the raw strings from the JSON; nothing here parses
         * or checks their format.
         */
        private String agCreateTime;
        /**
         * The int fields agId, agMembers, agPostNumber and umId default to 0 when the key is
         * absent, so 0 cannot be told apart from a missing value.
         */
        private int agId;
        /**
         * agIsDelete, agStatus and isAttention are kept as strings rather than booleans or
         * numbers, so callers must compare text.
         */
        private String agIsDelete;
        private String agLogo;
        private int agMembers;
        private String agMeta;
        private String agName;
        private String agNotice;
        private int agPostNumber;
        private String agStatus;
        private String agUpdateTime;
        private String agUrl;
        private String detailUrl;
        private String isAttention;
        private int umId;
        private String umName;

        public String getAgCreateTime() {
            return agCreateTime;
        }

        public void setAgCreateTime(String agCreateTime) {
            this.agCreateTime = agCreateTime;
        }

        public int getAgId() {
            return agId;
        }

        public void setAgId(int agId) {
            this.agId = agId;
        }

        public String getAgIsDelete() {
            return agIsDelete;
        }

        public void setAgIsDelete(String agIsDelete) {
            this.agIsDelete = agIsDelete;
        }

        public String getAgLogo() {
            return agLogo;
        }

        public void setAgLogo(String agLogo) {
            this.agLogo = agLogo;
        }

        public int getAgMembers() {
            return agMembers;
        }

        public void setAgMembers(int agMembers) {
            this.agMembers = agMembers;
        }

        public String getAgMeta() {
            return agMeta;
        }

        public void setAgMeta(String agMeta) {
            this.agMeta = agMeta;
        }

        public String getAgName() {
            return agName;
        }

        public void setAgName(String agName) {
            this.agName = agName;
        }

        public String getAgNotice() {
            return agNotice;
        }

        public void setAgNotice(String agNotice) {
            this.agNotice = agNotice;
        }

        public int getAgPostNumber() {
            return agPostNumber;
        }

        public void setAgPostNumber(int agPostNumber) {
            this.agPostNumber = agPostNumber;
        }

        public String getAgStatus() {
            return agStatus;
        }

        public void setAgStatus(String agStatus) {
            this.agStatus = agStatus;
        }

        public String getAgUpdateTime() {
            return agUpdateTime;
        }

        public void setAgUpdateTime(String agUpdateTime) {
            this.agUpdateTime = agUpdateTime;
        }

        public String getAgUrl() {
            return agUrl;
        }

        public void setAgUrl(String agUrl) {
            this.agUrl = agUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public int getUmId() {
            return umId;
        }

        public void setUmId(int umId) {
            this.umId = umId;
        }

        public String getUmName() {
            return umName;
        }

        public void setUmName(String umName) {
            this.umName = umName;
        }
    }
}
