/*
 * Data holder for a list of app entries, each carrying a name, icon, URL, serial number, app id
 * and type as returned by the listApps request; the model in this document parses the payload
 * straight into List<DataBean>, so the outer wrapper is not used on that path.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

public class EducationAppResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Gson fills these fields by their names, so renaming one changes which JSON key it reads;
     * aimSerial stays 0 when the key is missing.
     */
    public static class DataBean {

        private String aimName;
        private String aimIcon;
        private String aimUrl;
        private int aimSerial;
        private String aimAppId;
        private String aimType;

        public String getAimName() {
            return aimName;
        }

        public void setAimName(String aimName) {
            this.aimName = aimName;
        }

        public String getAimIcon() {
            return aimIcon;
        }

        public void setAimIcon(String aimIcon) {
            this.aimIcon = aimIcon;
        }

        public String getAimUrl() {
            return aimUrl;
        }

        public void setAimUrl(String aimUrl) {
            this.aimUrl = aimUrl;
        }

        public int getAimSerial() {
            return aimSerial;
        }

        public void setAimSerial(int aimSerial) {
            this.aimSerial = aimSerial;
        }

        public String getAimAppId() {
            return aimAppId;
        }

        public void setAimAppId(String aimAppId) {
            this.aimAppId = aimAppId;
        }

        public String getAimType() {
            return aimType;
        }

        public void setAimType(String aimType) {
            this.aimType = aimType;
        }
    }
}
