/*
 * Declares no methods of its own. Presenter only gives the list-search presenter contract a second
 * name.
 */
package com.syvero.toon.business.contact.contract;

/**
 * 联系人搜索页的 presenter（ContactListSearchContract.View 以这个名字取它）
 */
public interface ContactSearchContract {

    interface Presenter extends ContactListSearchContract.Presenter {
    }
}
