/*
 * Response for the support and account-change phone config, split into an account part and a
 * customer part. Each part is a serializable nested bean, and the client reads each part through
 * plain getters and setters. Either part, and any string inside it, stays null if it was never
 * set.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 客服电话与账号变动（封号）的电话和提示，字段名与服务端一致
 */
public class TNPConfigsOutput implements Serializable {

    /**
     * The upper-case names match the server's keys. Renaming a field, here or in the nested
     * classes, would stop it from lining up with the server's data.
     */
    private Account ACCOUNT;
    private Customer CUSTOMER;

    public Account getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(Account ACCOUNT) {
        this.ACCOUNT = ACCOUNT;
    }

    public Customer getCUSTOMER() {
        return CUSTOMER;
    }

    public void setCUSTOMER(Customer CUSTOMER) {
        this.CUSTOMER = CUSTOMER;
    }

    public static class Account implements Serializable {

        /**
         * The phone number shown alongside the account-disabled message, kept as text.
         */
        private String MSG_PHONE;
        private String ACCOUNT_DISABLE_MSG;

        public String getMSG_PHONE() {
            return MSG_PHONE;
        }

        public void setMSG_PHONE(String MSG_PHONE) {
            this.MSG_PHONE = MSG_PHONE;
        }

        public String getACCOUNT_DISABLE_MSG() {
            return ACCOUNT_DISABLE_MSG;
        }

        public void setACCOUNT_DISABLE_MSG(String ACCOUNT_DISABLE_MSG) {
            this.ACCOUNT_DISABLE_MSG = ACCOUNT_DISABLE_MSG;
        }
    }

    public static class Customer implements Serializable {

        private String TELEPHONE;

        public String getTELEPHONE() {
            return TELEPHONE;
        }

        public void setTELEPHONE(String TELEPHONE) {
            this.TELEPHONE = TELEPHONE;
        }
    }
}
