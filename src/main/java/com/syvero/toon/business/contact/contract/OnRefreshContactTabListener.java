/*
 * Single no-argument callback; each implementer decides what refreshing the tab involves.
 */
package com.syvero.toon.business.contact.contract;

public interface OnRefreshContactTabListener {

    //刷新通讯录Tab
    void reFreshContactTab();
}
