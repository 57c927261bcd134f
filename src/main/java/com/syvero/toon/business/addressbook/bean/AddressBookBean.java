package com.syvero.toon.business.addressbook.bean;

/**
 * 手机通讯录的一个联系人
 */
public class AddressBookBean {
}
