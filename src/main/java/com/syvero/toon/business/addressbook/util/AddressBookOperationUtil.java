/*
 * Copies the phone's system contacts into the app's local address-book store and keeps that copy
 * current. insertLocalData does a full load: it turns each contact's phones, toon website and name
 * into comma-joined phone, status and feed-id strings plus a sort initial, and returns the numbers
 * whose install state still needs a lookup. syncIncrementData compares contact version maps,
 * deletes local contacts gone from the system, re-reads changed or new ones, and normalises them
 * through updateIncrementData. That method reuses statuses already in the friend table.
 * Install-state lookups end in updateInstallState, which writes status 1 for each returned mobile.
 */
package com.syvero.toon.business.addressbook.util;

import android.text.TextUtils;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.PhoneFriend;
import com.syvero.toon.common.rxevent.RefreshContactEvent;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every instance owns its own AddressBookModel, so several utils can run without sharing model
 * state.
 */
public class AddressBookOperationUtil {

    private final IAddressBookModel mModel;

    public AddressBookOperationUtil() {
        mModel = new AddressBookModel();
    }

    /**
     * 插入所有的数据
     */
    public List<String> insertLocalData() {

        // 需要查询安装状态的手机号
        List<String> phoneMobiles = new ArrayList<>();

        // The open-phone flag is set before the list is checked, so it becomes true even when the
        // system address book is empty.
        List<AddressBookBean> phoneFriendBeans = mModel.getAllAndroidAddressBook();
        SharedPreferencesUtil.getInstance().putOpenPhoneStatus(true);
        // If the list is null or empty, nothing is written, the contacts-loaded flag is not set,
        // and an empty list is returned.
        if (phoneFriendBeans != null && phoneFriendBeans.size() != 0) {
            List<AddressBookBean> tempBookFriendList = new ArrayList<>();
            for (AddressBookBean bean : phoneFriendBeans) {
                // isMySelf excludes the user's own contact from storage. Here it is only set when
                // the number is also being added to phoneMobiles.
                boolean isMySelf = false;//表示该联系人是否是自己
                boolean isNoUseStatus = false;//表示联系人含有toon网址，状态直接是已交换状态
                String feedId = null;//表示有URL的feedId
                // The first website starting with "toon" that has text after "//" marks the contact
                // exchanged; everything after the first "//" up to the next "//" is the feed id.
                if (bean.getWebsiteList() != null && bean.getWebsiteList().size() > 0) {
                    // 对应的就是需要匹配toon
                    for (String url : bean.getWebsiteList()) {
                        if (!TextUtils.isEmpty(url) && url.startsWith("toon")) {
                            // A "toon" URL with no feed id after "//" is skipped.
                            String[] parts = url.split("//");
                            if (parts.length < 2) {
                                continue;
                            }
                            feedId = parts[1];
                            isNoUseStatus = true;
                            break;
                        }
                    }
                }

                // These three builders grow in step, one entry per non-empty phone, so position k
                // in each string refers to the same number.
                StringBuilder number = new StringBuilder();
                StringBuilder status = new StringBuilder();
                StringBuilder friendFeedid = new StringBuilder();

                if (bean.getPhoneList() != null && bean.getPhoneList().size() > 0) {
                    for (int i = 0, j = bean.getPhoneList().size(); i < j; i++) {
                        String strPhone = bean.getPhoneList().get(i);
                        // Empty phone entries are skipped completely, which keeps the three joined
                        // strings aligned.
                        if (!TextUtils.isEmpty(strPhone)) {
                            strPhone = AddressBookToolUtil.formatPhoneNumber(strPhone);
                            //判断该通讯录是否是自己的
                            /**
                             * 如果手机号码重复，则不添加
                             */
                            if (!isNoUseStatus && AddressBookToolUtil.isPhoneNumber(strPhone) && !phoneMobiles.contains(strPhone)) {
                                // phoneMobiles collects each valid, not-yet-seen number from
                                // contacts without a toon website, so a number shared by two
                                // contacts is looked up only once.
                                phoneMobiles.add(strPhone);
                                if (strPhone.equals(SharedPreferencesUtil.getInstance().getMobile())) {
                                    isMySelf = true;
                                }
                            }
                            // Every non-empty formatted number is stored, even one that failed
                            // isPhoneNumber or was a duplicate.
                            number.append(strPhone).append(",");
                            // 如果匹配到了toon，状态为2.
                            if (isNoUseStatus) {
                                status.append("2").append(",");
                                // feedid添加组
                                friendFeedid.append(feedId).append(",");
                            } else {
                                status.append("0").append(",");
                                // feedid添加-1
                                friendFeedid.append("-1").append(",");
                            }
                        }
                    }
                    // For example, two numbers p1 and p2 with no toon website give "p1,p2", status
                    // "0,0" and feed ids "-1,-1". With feed "abc" they give status "2,2" and
                    // "abc,abc".
                    String phoneStr = number.toString();
                    if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() >= 1) {
                        //去掉最后一个','
                        phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
                    }
                    bean.setMobilePhone(phoneStr);

                    String statusStr = status.toString();
                    if (!TextUtils.isEmpty(statusStr) && statusStr.length() >= 1) {
                        //去掉最后一个','
                        statusStr = statusStr.substring(0, statusStr.length() - 1);
                    }
                    bean.setStatus(statusStr);

                    String feedIds = friendFeedid.toString();
                    if (!TextUtils.isEmpty(feedIds) && feedIds.length() >= 1) {
                        //去掉最后一个','
                        feedIds = feedIds.substring(0, feedIds.length() - 1);
                    }
                    bean.setFriendFeedId(feedIds);

                } else {
                    // A contact with no phone list still gets one status and one feed id, chosen
                    // only by whether a toon website was found.
                    bean.setMobilePhone("");
                    // 如果联系人的电话为空，如果状态符合直接设置成匹配的结果，否则不用匹配，为默认的
                    if (isNoUseStatus) {
                        bean.setStatus("2");
                        bean.setFriendFeedId(feedId);
                    } else {
                        bean.setStatus("0");
                        bean.setFriendFeedId("-1");
                    }
                }


                if (!isMySelf) {
                    if (!TextUtils.isEmpty(bean.getName())) {
                        // Only the first character of the name is converted. For example, if the
                        // spelling comes back as "li", the uppercased first letter "L" is used. A
                        // result outside A–Z, or no spelling, gives "#".
                        String headWord = bean.getName().substring(0, 1);
                        // 汉字转换成拼音
                        String pinyin = StringsUtils.converterToSpell(headWord.trim());
                        if (!TextUtils.isEmpty(pinyin)) {
                            String sortString = pinyin.toUpperCase().substring(0, 1);
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                bean.setInitial(sortString);
                            } else {
                                bean.setInitial("#");
                            }
                        }else{
                            bean.setInitial("#");
                        }

                    } else {
                        bean.setInitial("#");
                    }
                    tempBookFriendList.add(bean);
                }
            }
            // Every kept contact is written in one batch after the loop, not one at a time.
            mModel.addOrUpdateAddressBookList(tempBookFriendList);
            // This flag is set only when at least one system contact was processed.
            SharedPreferencesUtil.getInstance().putIsContactsLoaded(true);
        }
        // These are the numbers whose install state is still unknown.
        return phoneMobiles;
    }

    /**
     * 增量更新
     */
    public void syncIncrementData() {
        List<AddressBookBean> phoneFriendBeans = new ArrayList<>();

        // Both maps are keyed by contact id with a version string as value; the system map is
        // compared with the locally stored one.
        Map<String, String> sysMap = mModel.getSysPhoneContactVersions();

        Map<String, String> myAddMap = mModel.getPhoneContactVersions();

        // 删除系统通讯录中已不存在的联系人
        if (myAddMap != null && myAddMap.size() > 0) {
            for (Map.Entry<String, String> myAddEntry : myAddMap.entrySet()) {
                // 用自己的数据和系统的数据进行匹配
                if (sysMap != null && sysMap.size() > 0 && !sysMap.containsKey(myAddEntry.getKey())) {
                    // Deletion happens only when the system map is non-empty, so an empty or null
                    // system map never removes local contacts.
                    mModel.deleteAddressBook(myAddEntry.getKey(), false);
                }
            }
        }

        // 获取变更的数据以及新增的数据
        if (sysMap != null && sysMap.size() > 0) {
            // A contact is re-read when it is new locally, its local version is empty, or the two
            // versions differ. Unchanged contacts are skipped.
            for (Map.Entry<String, String> sysEntry : sysMap.entrySet()) {
                // 用系统的数据和篇bean的Map进行匹配
                if (myAddMap != null && myAddMap.size() > 0) {
                    if (myAddMap.containsKey(sysEntry.getKey())) {
                        // 代表修改了通讯录数据
                        // 本地版本号为空时重新查询
                        if (TextUtils.isEmpty(myAddMap.get(sysEntry.getKey()))) {
                            AddressBookBean addressBook = mModel.getAndroidAddressBook(sysEntry.getKey());
                            addressBook.setSysVersion(sysEntry.getValue());
                            phoneFriendBeans.add(addressBook);
                        } else {
                            if (!sysEntry.getValue().equals(myAddMap.get(sysEntry.getKey()))) {
                                AddressBookBean addressBook = mModel.getAndroidAddressBook(sysEntry.getKey());
                                addressBook.setSysVersion(sysEntry.getValue());
                                phoneFriendBeans.add(addressBook);
                            }
                        }

                    } else {
                        // 代表新增通讯录
                        AddressBookBean addressBook = mModel.getAndroidAddressBook(sysEntry.getKey());
                        // The system version is stored on the bean so the next sync can compare
                        // against it.
                        addressBook.setSysVersion(sysEntry.getValue());
                        phoneFriendBeans.add(addressBook);
                    }
                } else {
                    // myAddMap为空 代表新增数据
                    AddressBookBean addressBook = mModel.getAndroidAddressBook(sysEntry.getKey());
                    addressBook.setSysVersion(sysEntry.getValue());
                    phoneFriendBeans.add(addressBook);
                }
            }
        }

        // Only contacts that were re-read are normalised here. The returned numbers are the ones
        // with no entry in the friend table.
        List<String> mobilePhones = updateIncrementData(phoneFriendBeans);
        if (mobilePhones != null && mobilePhones.size() != 0) {
            ISettingProvider provider = PublicProviderUtils.getProvider(ISettingProvider.class);
            if (provider != null) {
                // The lookup uses an empty first argument and country code "0086". Every branch
                // below ends by sending one RefreshContactEvent, so listeners refresh whether or
                // not the lookup ran or succeeded.
                provider.getUserIdByMobile("", mobilePhones, "0086", new ToonModelListener<List<TNPUserGetUserIdByMobileOutput>>() {
                    @Override
                    public void onSuccess(MetaBean meta, List<TNPUserGetUserIdByMobileOutput> data) {
                        updateInstallState(data);
                        // The refresh is sent after the install states are written, so listeners
                        // read the updated rows.
                        RxBus.getInstance().send(new RefreshContactEvent());
                    }

                    @Override
                    public void onFail(int errorCode) {
                        RxBus.getInstance().send(new RefreshContactEvent());
                    }
                });
            } else {
                RxBus.getInstance().send(new RefreshContactEvent());
            }
        } else {
            RxBus.getInstance().send(new RefreshContactEvent());
        }
    }

    /**
     * 公共数据处理方法
     *
     * @param phoneBeans 变更的联系人
     * @return 需要查询安装状态的手机号
     */
    private List<String> updateIncrementData(List<AddressBookBean> phoneBeans) {
        // Unlike insertLocalData, this list is not de-duplicated, and it only holds numbers
        // missing from the friend table.
        List<String> phoneList = new ArrayList<>();
        if (phoneBeans != null && phoneBeans.size() != 0) {
            List<AddressBookBean> tempBookFriendList = new ArrayList<>();
            for (AddressBookBean bean : phoneBeans) {
                boolean isMySelf = false;
                // 是否含有toon网址
                boolean isNoUseStatus = false;
                // 对应的feedid。
                String feedId = null;
                if (bean.getWebsiteList() != null && bean.getWebsiteList().size() > 0) {
                    // 对应的就是需要匹配toon
                    for (String url : bean.getWebsiteList()) {
                        if (!TextUtils.isEmpty(url) && url
                                .startsWith("toon")) {
                            String[] parts = url.split("//");
                            if (parts.length < 2) {
                                continue;
                            }
                            isNoUseStatus = true;
                            feedId = parts[1];
                            break;
                        }
                    }
                }

                // 从好友表中查询对应的好友的安装状态
                StringBuilder number = new StringBuilder();
                StringBuilder status = new StringBuilder();
                StringBuilder friendFeedid = new StringBuilder();

                // As in insertLocalData, the three builders stay aligned by skipping empty phone
                // entries.
                if (bean.getPhoneList() != null && bean.getPhoneList().size() > 0) {
                    for (int i = 0, j = bean.getPhoneList().size(); i < j; i++) {
                        String strPhone = bean.getPhoneList().get(i);
                        if (!TextUtils.isEmpty(strPhone)) {
                            strPhone = AddressBookToolUtil.formatPhoneNumber(strPhone);
                            //判断该通讯录是否是自己的
                            if (strPhone.equals(SharedPreferencesUtil.getInstance().getMobile())) {
                                // Here any non-empty number matching the user's mobile marks the
                                // contact as self, including numbers on a contact with a toon
                                // website.
                                isMySelf = true;
                            }
                            // 如果匹配到了toon，状态为2.
                            if (isNoUseStatus) {
                                // A toon website overrides stored data: every number gets status 2
                                // and the parsed feed id, and no friend-table lookup is made.
                                number.append(strPhone).append(",");
                                status.append("2").append(",");
                                // feedid添加组
                                friendFeedid.append(feedId).append(",");
                                // Skipping to the next number keeps toon numbers out of phoneList.
                                continue;
                            }

                            // 从好友表中获取结果
                            List<PhoneFriend> friends = mModel.getPhoneFriendByPhone(strPhone);
                            // 获取电话号对应好友的状态
                            if (friends != null && friends.size() > 0) {
                                // When the number already has friend rows, the first row's status
                                // and feed id are copied, so the sync preserves statuses set
                                // earlier, for example by setExchangeStatus.
                                number.append(strPhone).append(",");
                                status.append(friends.get(0).getStatus()).append(",");
                                // feedid添加组
                                friendFeedid.append(friends.get(0).getFriendFeedId()).append(",");
                            } else {
                                // 未安装
                                number.append(strPhone).append(",");
                                // Numbers unknown to the friend table default to status 0 and feed
                                // id -1. Only those passing isPhoneNumber are queued for the
                                // install lookup.
                                status.append("0").append(",");
                                // feedid添加-1
                                friendFeedid.append("-1").append(",");
                                if (AddressBookToolUtil.isPhoneNumber(strPhone)) {
                                    phoneList.add(strPhone);
                                }
                            }
                        }
                    }
                    String phoneStr = number.toString();
                    if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() >= 1) {
                        //去掉最后一个','
                        phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
                    }
                    // The trailing comma is trimmed the same way as in insertLocalData. With no
                    // non-empty number the fields become empty strings.
                    bean.setMobilePhone(phoneStr);

                    String statusStr = status.toString();
                    if (!TextUtils.isEmpty(statusStr) && statusStr.length() >= 1) {
                        //去掉最后一个','
                        statusStr = statusStr.substring(0, statusStr.length() - 1);
                    }
                    bean.setStatus(statusStr);

                    String feedIds = friendFeedid.toString();
                    if (!TextUtils.isEmpty(feedIds) && feedIds.length() >= 1) {
                        //去掉最后一个','
                        feedIds = feedIds.substring(0, feedIds.length() - 1);
                    }
                    bean.setFriendFeedId(feedIds);

                } else {
                    // 如果电话为空
                    bean.setMobilePhone("");
                    // 如果联系人的电话为空，如果状态符合直接设置成匹配的结果，否则不用匹配，为默认的
                    if (isNoUseStatus) {
                        bean.setStatus("2");
                        bean.setFriendFeedId(feedId);
                    } else {
                        bean.setStatus("0");
                        bean.setFriendFeedId("-1");
                    }
                }

                /**
                 * 如果是自己的联系人，抛弃掉这个数据，不需要做插入操作
                 */

                if (!isMySelf) {
                    if (!TextUtils.isEmpty(bean.getName())) {
                        String headWord = bean.getName().substring(0, 1);
                        // 汉字转换成拼音
                        String pinyin = StringsUtils.converterToSpell(headWord.trim());
                        if (!TextUtils.isEmpty(pinyin)) {
                            String sortString = pinyin.toUpperCase().substring(0, 1);
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortString.matches("[A-Z]")) {
                                bean.setInitial(sortString);
                            } else {
                                bean.setInitial("#");
                            }
                        }else{
                            bean.setInitial("#");
                        }
                    } else {
                        bean.setInitial("#");
                    }
                    tempBookFriendList.add(bean);
                }
            }
            // Changed and new contacts are upserted in one batch; deletions were already applied
            // by the caller.
            mModel.addOrUpdateAddressBookList(tempBookFriendList);
        }
        // This may be empty, in which case syncIncrementData skips the server lookup.
        return phoneList;
    }

    /**
     * 更新安装状态
     */
    public void updateInstallState(List<TNPUserGetUserIdByMobileOutput> data) {
        // Null or empty results write nothing.
        if (data == null || data.size() == 0) {
            return;
        }
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each returned mobile becomes "mobile,1,-1", giving status 1 and feed id -1 in the
            // same format that setExchangeStatus uses with status 2.
            String temp = data.get(i).getMobilePhone() + ",1,-1";
            tempList.add(temp);
        }
        // A separate model instance is used here rather than mModel; the update goes through the
        // same interface either way.
        IAddressBookModel model = new AddressBookModel();
        if (tempList.size() > 0) {
            model.updateStatusByPhones(tempList);
        }
    }
}
