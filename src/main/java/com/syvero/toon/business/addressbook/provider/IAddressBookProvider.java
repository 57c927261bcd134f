package com.syvero.toon.business.addressbook.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;

import java.util.List;

/**
 * Entry point for address-book screens and data; status strings hold comma-joined values per
 * phone, where 0 is not installed, 1 is installed and 2 is card exchanged.
 */
public interface IAddressBookProvider {

    /**
     * 跳转到通讯录列表
     *
     * @param activity   上下文
     * @param title      标题名称
     * @param type       跳转类型
     * @param defaultTab 默认选中的tab
     */
    void openAddressBookList(Activity activity, String title, int type, int defaultTab, int requestCode);

    /**
     * 邀请通讯录好友安装toon
     *
     * @param activity      上下文
     * @param type          邀请类型
     * @param backTitle     返回标题
     * @param inviteContent 邀请的内容
     */
    void openAddressBookInvitation(Activity activity, int type, String backTitle,String inviteContent);

    /**
     * 打开通讯录详情
     *
     * @param activity activity
     * @param bean     点击的item对象
     * @param title    来源标题
     */
    void openAddressBookDetail(Activity activity, AddressBookBean bean, String title);

    /**
     * 添加初始化通讯录数据
     *
     * @return 返回通讯录中的手机号集合
     */
    List<String> insertAddressBookData();

    /**
     * 更新通讯录
     */
    void updateAddressBookData();

    /**
     * 更新安装状态
     */
    void updateInstallStatus(List<TNPUserGetUserIdByMobileOutput> beanList);

    /**
     * 根据电话号码更新数据库
     */
    void updateStatusByPhones(List<String> phoneList);

    /**
     * 设置交换名片的状态
     *
     * @param phone 电话号
     */
    void setExchangeStatus(String phone, String feedId);

    /**
     * 根据状态获取数据
     * <p>
     * return List
     */
    List<AddressBookBean> getDataByStatus(String status);

    /**
     * 根据搜索信息获取数据
     * <p>
     * return List<>
     */
    List<AddressBookBean> getDataBySearch(String searchContent);

    /**
     * 根据联系人id返回头像
     *
     * @param contactId 联系人id
     * @return bitmap
     */
    Bitmap getAvatar(final String contactId);

    /**
     * 保存名片到安卓通讯录
     *
     * @param activity activity
     * @param view     弹窗作为view
     * @param data     头像
     * @param feedId   名片id
     */
    void saveAddressBook(final Activity activity, final View view, final byte[] data, final String feedId);

    /**
     * 打开安卓系统的通讯录应用
     *
     * @param activity activity
     * @param intent   数据
     * @param data     头像
     * @param feedId   名片id
     */
    void openSystemContact(final Activity activity, final Intent intent, final byte[] data, final String feedId);

    /**
     * 判断是否存在通讯录
     */
    boolean isExistAddressBook();

    /**
     * 打开通讯录安装
     *
     * @param context 上下文
     */
    void openAddressBookInstall(final Context context);
}
