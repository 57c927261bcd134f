package com.syvero.toon.business.addressbook.bean;

import java.io.Serializable;

/**
 * 手机通讯录里的一个联系人
 */
public class AddressBookBean implements Serializable {
}
