/*
 * Keeps two views of the phone's contacts: readAndroid pulls names, phones and websites from
 * ContactsContract, while the address_book table, reached through BaseDao and opened by db() on
 * every call, holds imported rows that query() maps back to AddressBookBean. Per-phone data sits
 * at matching positions of the comma-joined mobile_phone, status and friend_feed_id columns, so
 * phone lookups wrap a column in commas for a whole-item LIKE and then split it to find the
 * position. Many interface methods throw UnsupportedOperationException, and the RxJava variants
 * wrap the synchronous ones in Observable.fromCallable, which runs them at subscription.
 */
package com.syvero.toon.business.addressbook.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.PhoneFriend;
import com.syvero.toon.common.dao.entity.PhoneFriendDao;
import com.syvero.toon.core.utils.AppContextUtils;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 手机通讯录：系统联系人经 ContentResolver 读出，导入的条目存在当前用户库的 address_book 表
 * （电话、状态、好友 feedId 各以逗号连成一串）
 */
public class AddressBookModel extends BaseDao implements IAddressBookModel {

    private static final String TABLE = "address_book";
    /**
     * query() reads columns by index in this order and addOrUpdateAddressBookList binds values in
     * it, so a new column goes at the same position in all three places.
     */
    private static final String COLUMNS = "contact_id, name, mobile_phone, status, friend_feed_id, initial, sys_version";

    public AddressBookModel() {
        connectionToonDB();
    }

    @Override
    public void initAccess() {
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS before every access, so no separate setup call is needed;
     * contact_id as primary key makes INSERT OR REPLACE keep one row per contact.
     */
    private SQLiteDatabase db() {
        SQLiteDatabase db = getDatabase(PhoneFriendDao.class);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (contact_id TEXT PRIMARY KEY, name TEXT, mobile_phone TEXT,"
                + " status TEXT, friend_feed_id TEXT, initial TEXT, sys_version TEXT)");
        return db;
    }

    /**
     * where is a SQL fragment whose ? placeholders are filled from args, or null for all rows;
     * beans built here never get phoneList or websiteList.
     */
    private List<AddressBookBean> query(String where, String[] args) {
        List<AddressBookBean> list = new ArrayList<>();
        Cursor cs = db().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE + (where == null ? "" : " WHERE " + where)
                + " ORDER BY initial = '#', initial, name", args);
        try {
            while (cs.moveToNext()) {
                AddressBookBean bean = new AddressBookBean();
                bean.setContactId(cs.getString(0));
                bean.setName(cs.getString(1));
                bean.setMobilePhone(cs.getString(2));
                bean.setStatus(cs.getString(3));
                bean.setFriendFeedId(cs.getString(4));
                bean.setInitial(cs.getString(5));
                bean.setSysVersion(cs.getString(6));
                list.add(bean);
            }
        } finally {
            cs.close();
        }
        return list;
    }

    @Override
    public void clear() {
        db().delete(TABLE, null, null);
    }

    @Override
    public boolean isExist() {
        Cursor cs = db().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) always returns one row, so this is true exactly when the table holds at
            // least one row.
            return cs.moveToFirst() && cs.getInt(0) > 0;
        } finally {
            cs.close();
        }
    }

    @Override
    public Observable<Boolean> isExistByRxJava() {
        // fromCallable runs isExist only when subscribed, on whatever scheduler the subscriber
        // picks.
        return Observable.fromCallable(this::isExist);
    }

    /**
     * 空状态取全部；否则取至少有一个电话是该状态的联系人
     */
    @Override
    public List<AddressBookBean> getListByStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return query(null, null);
        }
        // Wrapping both sides in commas makes LIKE match whole items: for status 0, ",1,0,2,"
        // matches "%,0,%" while ",10,2," does not, though 10 contains 0.
        return query("',' || status || ',' LIKE ?", new String[]{"%," + status + ",%"});
    }

    @Override
    public Observable<List<AddressBookBean>> getListByStatusByRxJava(String status) {
        return Observable.fromCallable(() -> getListByStatus(status));
    }

    @Override
    public void updateStatusByBeans(List<AddressBookBean> items) {
        // Saved as whole-row replaces, so any field left null in a bean overwrites the stored
        // column with null.
        addOrUpdateAddressBookList(items);
    }

    /**
     * 每项为 "电话,状态,好友feedId"：含该电话的联系人在该电话的位置上换成新的状态与 feedId
     */
    @Override
    public void updateStatusByPhones(List<String> items) {
        for (String item : items) {
            // String.split drops trailing empty strings, so an item like "p,1," splits into two
            // parts and parts[2] throws ArrayIndexOutOfBoundsException.
            String[] parts = item.split(",");
            for (AddressBookBean bean : query("',' || mobile_phone || ',' LIKE ?", new String[]{"%," + parts[0] + ",%"})) {
                List<String> phones = Arrays.asList(bean.getMobilePhone().split(","));
                String[] status = bean.getStatus().split(",");
                String[] feedIds = bean.getFriendFeedId().split(",");
                int i = phones.indexOf(parts[0]);
                // The same unlimited split shortens status or feed-id arrays whose last items are
                // empty, and this guard skips such positions. Example: phones "a,b" with feed ids
                // "f," gives ["f"], so an update for b is skipped.
                if (i < status.length && i < feedIds.length) {
                    status[i] = parts[1];
                    feedIds[i] = parts[2];
                    bean.setStatus(TextUtils.join(",", status));
                    bean.setFriendFeedId(TextUtils.join(",", feedIds));
                    // Written at once, so the query for the next item already sees this change.
                    addOrUpdateAddressBookList(Collections.singletonList(bean));
                }
            }
        }
    }

    @Override
    public void addOrUpdateAddressBookList(List<AddressBookBean> list) {
        SQLiteDatabase db = db();
        // One transaction covers the whole list: setTransactionSuccessful is reached only after
        // every insert, so endTransaction commits all rows or rolls all of them back.
        db.beginTransaction();
        try {
            for (AddressBookBean bean : list) {
                db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{bean.getContactId(), bean.getName(), bean.getMobilePhone(), bean.getStatus(),
                                bean.getFriendFeedId(), bean.getInitial(), bean.getSysVersion()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public AddressBookBean getAddressBook(String contactId) {
        List<AddressBookBean> list = query("contact_id = ?", new String[]{contactId});
        // contact_id is the primary key, so at most one row matches; no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void deleteAddressBook(String contactId, boolean isDeleteFriend) {
        // Removes only the stored row; the system contact is left as it is.
        db().delete(TABLE, "contact_id = ?", new String[]{contactId});
    }

    @Override
    public void deleteAddressBookByPhone(String phone, String id) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void addAndroidAddressBook(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    /**
     * 系统联系人的名字、电话与网址，按联系人 id 合成一个对象；selection 为空时取全部
     */
    private List<AddressBookBean> readAndroid(String selection, String[] args) {
        // LinkedHashMap merges the many Data rows of one contact into one bean and keeps contacts
        // in the order of their first row; the name comes from that first row.
        Map<String, AddressBookBean> map = new LinkedHashMap<>();
        // DATA1 holds the number for phone rows and the URL for website rows; a row of any other
        // mime type can still create the bean but adds nothing to it.
        Cursor cs = resolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1}, selection, args, null);
        // A null cursor gives an empty list.
        if (cs == null) {
            return new ArrayList<>();
        }
        try {
            while (cs.moveToNext()) {
                String id = cs.getString(0);
                AddressBookBean bean = map.get(id);
                if (bean == null) {
                    bean = new AddressBookBean();
                    bean.setContactId(id);
                    bean.setName(cs.getString(1));
                    bean.setPhoneList(new ArrayList<String>());
                    bean.setWebsiteList(new ArrayList<String>());
                    map.put(id, bean);
                }
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cs.getString(2))) {
                    bean.getPhoneList().add(cs.getString(3));
                } else if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(cs.getString(2))) {
                    bean.getWebsiteList().add(cs.getString(3));
                }
            }
        } finally {
            cs.close();
        }
        return new ArrayList<>(map.values());
    }

    private static ContentResolver resolver() {
        return AppContextUtils.getAppContext().getContentResolver();
    }

    @Override
    public AddressBookBean getAndroidAddressBook(String contactId) {
        // Filtering on one contact id yields at most one bean; a contact with no Data rows gives
        // null.
        List<AddressBookBean> list = readAndroid(ContactsContract.Data.CONTACT_ID + " = ?", new String[]{contactId});
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<AddressBookBean> getAllAndroidAddressBook() {
        return readAndroid(null, null);
    }

    @Override
    public List<AddressBookBean> search(String key) {
        // Substring match on the name or the comma-joined phone string, so a key can hit any of a
        // contact's numbers; % and _ in key act as LIKE wildcards.
        return query("name LIKE ? OR mobile_phone LIKE ?", new String[]{"%" + key + "%", "%" + key + "%"});
    }

    @Override
    public Observable<List<AddressBookBean>> searchByRxJava(String key) {
        return Observable.fromCallable(() -> search(key));
    }

    @Override
    public String getNickname(String feedId) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void deleteNickname(String feedId) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public String getNote(String feedId) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void deleteNote(String feedId) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void updateBaseInfo(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void updateCompany(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void updatePhone(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void updateEmail(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void updateAddress(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    /**
     * 把对象里系统联系人还没有的网址写进该联系人（它的第一个 raw contact）
     */
    @Override
    public void updateWebsite(AddressBookBean bean) {
        AddressBookBean android = getAndroidAddressBook(bean.getContactId());
        Cursor cs = resolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{bean.getContactId()}, null);
        // If the system has no such contact, or the raw-contact query returns null, nothing is
        // written.
        if (android == null || cs == null) {
            return;
        }
        String rawContactId = cs.moveToFirst() ? cs.getString(0) : null;
        cs.close();
        for (String website : bean.getWebsiteList()) {
            if (rawContactId != null && !android.getWebsiteList().contains(website)) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Website.URL, website);
                resolver().insert(ContactsContract.Data.CONTENT_URI, values);
                // Adding to the local list also skips repeats within the bean's own list, so each
                // URL is inserted at most once per call.
                android.getWebsiteList().add(website);
            }
        }
    }

    @Override
    public boolean deletePhone(String feedId, String phone) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public boolean deleteEmail(String feedId, String email) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public boolean deleteAddress(String feedId, String detail) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public boolean deleteWebsite(String feedId, String website) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public void updateHead(AddressBookBean bean) {
        throw new UnsupportedOperationException("address book: not built");
    }

    /**
     * 含该电话的存下的联系人，各取该电话位置上的状态与好友 feedId
     */
    @Override
    public List<PhoneFriend> getPhoneFriendByPhone(String phone) {
        List<PhoneFriend> friends = new ArrayList<>();
        for (AddressBookBean bean : query("',' || mobile_phone || ',' LIKE ?", new String[]{"%," + phone + ",%"})) {
            int i = Arrays.asList(bean.getMobilePhone().split(",")).indexOf(phone);
            // split with limit -1 keeps empty items, so an empty feed id still holds its place.
            // Example: phones "a,b", feed ids "f,", status "1,0": phone b gives feed id "" and
            // status "0".
            friends.add(new PhoneFriend(bean.getContactId(), bean.getFriendFeedId().split(",", -1)[i], bean.getStatus().split(",", -1)[i]));
        }
        return friends;
    }

    @Override
    public List<String> getNoExchangePhoneByIds(List<String> phones) {
        throw new UnsupportedOperationException("address book: not built");
    }

    /**
     * 给出的联系人（null 为全部）里状态为 0（未安装）的手机号
     */
    @Override
    public List<String> getNotInstalledPhone(List<String> contactIds) {
        List<String> result = new ArrayList<>();
        for (AddressBookBean bean : query(null, null)) {
            // && binds before ||, so a contact is skipped when a filter is given and excludes it,
            // or when it has no phones.
            if (contactIds != null && !contactIds.contains(bean.getContactId()) || TextUtils.isEmpty(bean.getMobilePhone())) {
                continue;
            }
            String[] phones = bean.getMobilePhone().split(",");
            String[] status = bean.getStatus().split(",");
            // Stops at the shorter array, since split may leave status with fewer items than
            // phones.
            for (int i = 0; i < phones.length && i < status.length; i++) {
                if ("0".equals(status[i]) && !result.contains(phones[i])) {
                    result.add(phones[i]);
                }
            }
        }
        return result;
    }

    @Override
    public Observable<List<String>> getNotInstalledPhoneByRxJava(List<String> phones) {
        // The list given here serves as the contact-id filter.
        return Observable.fromCallable(() -> getNotInstalledPhone(phones));
    }

    @Override
    public List<AddressBookBean> getAddressBookByFriendFeedId(String phone) {
        throw new UnsupportedOperationException("address book: not built");
    }

    @Override
    public Map<String, String> getPhoneContactVersions() {
        // Maps contact id to the sys_version stored at import, keyed the same way as
        // getSysPhoneContactVersions so the two maps can be compared per contact.
        Map<String, String> map = new HashMap<>();
        for (AddressBookBean bean : query(null, null)) {
            map.put(bean.getContactId(), bean.getSysVersion());
        }
        return map;
    }

    @Override
    public Map<String, String> getSysPhoneContactVersions() {
        Map<String, String> map = new HashMap<>();
        Cursor cs = resolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts.CONTACT_ID,
                ContactsContract.RawContacts.VERSION}, null, null, null);
        if (cs != null) {
            while (cs.moveToNext()) {
                // One row per raw contact, keyed by contact id, so a contact with several raw
                // contacts keeps the version read last; a null cursor leaves the map empty.
                map.put(cs.getString(0), cs.getString(1));
            }
            cs.close();
        }
        return map;
    }

    @Override
    public Bitmap getPhoto(String contactId) {
        // contactId must parse as a long; otherwise, null included, Long.parseLong throws
        // NumberFormatException.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver(), uri);
        // No photo gives null, and decodeStream also returns null when the bytes are not a
        // decodable image.
        return in == null ? null : BitmapFactory.decodeStream(in);
    }

    @Override
    public List<String> getAllWebSite() {
        throw new UnsupportedOperationException("address book: not built");
    }

    /**
     * 系统联系人里是否已有这个网址（如名片的 toon:// 地址）
     */
    @Override
    public boolean isWebSiteExist(String website) {
        // Reads all system contact data on each call and returns at the first exact match.
        for (AddressBookBean bean : getAllAndroidAddressBook()) {
            if (bean.getWebsiteList().contains(website)) {
                return true;
            }
        }
        return false;
    }
}
