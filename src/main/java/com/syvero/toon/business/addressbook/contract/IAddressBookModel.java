/*
 * Declares the address book data operations. They cover clearing and existence checks, lists by
 * status, key search, friend lookup by phone, and field updates and deletes by feed id. They also
 * cover reading Android system contacts, contact version maps and contact photos. Several queries
 * come in two forms: one returns the result directly, and one wraps it in an rx Observable.
 */
package com.syvero.toon.business.addressbook.contract;

import android.graphics.Bitmap;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.dao.entity.PhoneFriend;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IAddressBookModel {
    void clear();

    boolean isExist();

    /**
     * Returns an rx Observable of Boolean alongside the plain isExist, and the same pairing
     * follows for the status list, search and not-installed phone queries.
     */
    Observable<Boolean> isExistByRxJava();

    List<AddressBookBean> getListByStatus(String status);

    Observable<List<AddressBookBean>> getListByStatusByRxJava(String status);

    void updateStatusByBeans(List<AddressBookBean> items);

    /**
     * 根据电话更新朋友状态
     *
     * @param items 电话列表
     */
    void updateStatusByPhones(List<String> items);

    void addOrUpdateAddressBookList(List<AddressBookBean> list);

    AddressBookBean getAddressBook(String feedId);

    void deleteAddressBook(String friendFeedId, boolean isDeleteFriend);

    void deleteAddressBookByPhone(String phone, String id);

    void addAndroidAddressBook(AddressBookBean bean);

    AddressBookBean getAndroidAddressBook(String contactId);

    List<AddressBookBean> getAllAndroidAddressBook();

    /**
     * 模糊查询
     *
     * @param key 参数
     * @return 返回数据
     */
    List<AddressBookBean> search(String key);

    Observable<List<AddressBookBean>> searchByRxJava(String key);

    String getNickname(String feedId);

    void deleteNickname(String feedId);

    String getNote(String feedId);

    void deleteNote(String feedId);

    void updateBaseInfo(AddressBookBean bean);

    void updateCompany(AddressBookBean bean);

    void updatePhone(AddressBookBean bean);

    void updateEmail(AddressBookBean bean);

    void updateAddress(AddressBookBean bean);

    void updateWebsite(AddressBookBean bean);

    /**
     * These four deletes take a feed id plus the value to remove and return a boolean, while the
     * update methods above take a whole bean and return nothing.
     */
    boolean deletePhone(String feedId, String phone);

    boolean deleteEmail(String feedId, String email);

    boolean deleteAddress(String feedId, String detail);

    boolean deleteWebsite(String feedId, String website);

    void updateHead(AddressBookBean bean);

    /**
     * Returns a list, so one phone number can map to several PhoneFriend entries.
     */
    List<PhoneFriend> getPhoneFriendByPhone(String phone);

    List<String> getNoExchangePhoneByIds(List<String> phones);

    List<String> getNotInstalledPhone(List<String> phones);

    Observable<List<String>> getNotInstalledPhoneByRxJava(List<String> phones);

    List<AddressBookBean> getAddressBookByFriendFeedId(String phone);

    /**
     * 获取通讯录联系人的版本
     */
    Map<String, String> getPhoneContactVersions();

    /**
     * 获取系统联系人的版本
     */
    Map<String, String> getSysPhoneContactVersions();

    /**
     * 获取头像
     *
     * @param contactId 联系人id
     */
    Bitmap getPhoto(String contactId);

    List<String> getAllWebSite();

    boolean isWebSiteExist(String website);

}
