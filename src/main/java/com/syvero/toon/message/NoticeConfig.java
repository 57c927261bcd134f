/*
 * Groups int constants for the notice layer into nested interfaces: sync catalogs, catalog ids,
 * sub-catalogs, unread states, avatar layout flags and click action types. Fields in an interface
 * are implicitly public static final, and nested interfaces are implicitly static. Because these
 * are compile-time constants, Java copies their values into the classes that use them. A changed
 * value only reaches those classes once they are recompiled.
 */
package com.syvero.toon.message;

public interface NoticeConfig {

    /**
     * 消息的同步数据
     */
    public interface SyncConstant {
        /**
         * All sync catalog ids in this group are distinct, so each can serve as a separate key in
         * the catalogId-to-syncId map.
         */
        int SYNC_CARD_CATALOG = 139;    //名片固定同步目录，此目录为消息投放，
        // 在本地构造map<catalogId,syncId>来存储每一个目录的最新的syncId，供同步使用,同步后端的消息放在此目录下
        int SYNC_GROUP_CATALOG = 115;    //组织目录
        int SYNC_PHONE_CONTACTS_CATALOG = 114;   //手机通讯录的朋友
        int SYNC_CONTACTS_CATALOG = 113;   //签约朋友
        int SYNC_PLUG_CATALOG = 117;  //插件目录
        int SYNC_INCREMENTAL_CATALOG = 116;  //工作群增量同步目录
        int SYNC_FEED_RELATION = 119;
        int SYNC_PHONE_CONTACTS_MATCH = 118;
        int SYNC_CHAT_GROUP_MSG = 120;  //新群聊的同步目录
        int SYNC_DYNAMIC_MSG = 121; //AInfo,Pulse，Feed动态和明星名片的消息同步
        int MSG_CATALOG_GROUP = 81;  //新的前端消息目录
        int SYNC_MY_STAFF_CARD_CATALOG = 89; //我的工作名片同步目录
        int SYNC_AUTH_MSG = 151;  //认证交互消息
        int SYNC_OBTAIN_CARD_CATALOG = 144; //获取分屏的紧急联系人和急救名片
    }

    /**
     * Catalog Id
     */
    public interface CatalogConstant {
        /**
         * Ids in this group are distinct and are not declared in numeric order. A new id must be
         * checked against every value here, not just the last one.
         */
        int SYSTEM_NOTIFY_CATALOG = 1;       //系统通知目录
        int AUTH_CATALOG = 152;              //认证信息目录
        int BILL_CATALOG = 91;               //账单信息目录
        //目录id
        int RELATIONSHIP_CATALOG = 82;       //人际的消息目录
        int CHAT_GROUP_CATALOG = 84;          //群聊的消息目录
        int CHAT_CATALOG = 85;       //单聊的消息目录
        int REAL_PASS_CATALOG = 99;          //实名认证通知目录
        int NOTICE_GROUP_CATALOG = 101;     //通知群目录
        int SERVICE_CATALOG = 110;       //后台服务消息目录
        int BUSINESS_CATALOG = 142;         //业务桌面目录
        int BUSINESS_MGR_CATALOG = 132;     //业务助手目录
        int FLASH_HIRE_CATALOG = 137;
        int FLASH_PASS_CATALOG = 143;
        int SOCIAL_DISPORT_CATALOG = 138;
        int CREDIT_CATALOG = 93;           //征信目录
        int CALL_SERVICE_CATALOG = 145;//急救呼叫
        int MEDICAL_CATALOG = 146;//医疗目录
        int TOURISM_CATALOG = 147;//旅游目录
        int PUBLIC_SERVICE_CATALOG = 148;//公共服务目录
        int EDUCATION_CATALOG = 149;//教育目录
        int GOVERNMENT_MANAGE = 150;//政务
    }

    /**
     * 内容黄页目录用到的子目录
     */
    public interface SubCatalogId {
        /**
         * Sub-catalog ids run from 1 to 6 with no gaps.
         */
        int SUB_CATALOG_APPLY_GROUP = 1;//申请群聊子目录
        int SUB_CATALOG_INVITE_GROUP = 2;//加入群聊子目录
        int SUB_CATALOG_SWAP_CARD = 3;//名片互换子目录
        int SUB_CATALOG_SWAP_CARD_CONTACT = 4;//互换名片通知子目录
        int SUB_CATALOG_ORG_GRANT_CARD = 5;//企业授权名片
        int SUB_CATALOG_ORG_TRANSFER_CARD = 6;//非工号转为工号
    }

    /**
     * Three unread states. 0 means nothing is unread, 1 means a normal unread count, and 2 means
     * the red dot shows without a count.
     */
    public interface UnReadStatus {
        int NO_UNREAD_STATUS = 0; //  无未读
        int NORMAL_UNREAD_STATUS = 1; //正常未读
        int NOT_DISTURB_UNREAD_STATUS = 2; //不显示未读，只显示小红点
    }

    /**
     * Head flags are declared out of order. 0 means no head, 1 means left only, and 2 means both
     * sides.
     */
    interface NoticeItemHeadFlag {
        int MSG_CONTENT_HEAD_FLAG_LEFT_HEAD = 1;    //  有左头像
        int MSG_CONTENT_HEAD_FLAG_DOUBLE_HEAD = 2;    //  有左头像和右头像
        int MSG_CONTENT_HEAD_FLAG_NO_HEAD = 0;  //  无头像布局
    }

    /**
     * 外部头像显示的Flag
     */
    interface NoticeItemOutsideHeadFlag {
        /**
         * 0 means no outer head. 1 and 2 place the head on the left or on the right.
         */
        int NOTICE_ITEM_OUTSIDE_NO_HEAD = 0; //外部无头像
        int NOTICE_ITEM_OUTSIDE_LEFT_HEAD = 1;  //左边有头像
        int NOTICE_ITEM_OUTSIDE_RIGHT_HEAD = 2;  //右边有头像
    }

    /**
     * Action codes cover 0 through 9, each used once, but they are declared out of numeric order.
     * A new code must avoid all of them.
     */
    interface NoticeMsgActionType {

        int NOTICE_MSG_ACTION_TYPE_URL = 1; // 业务层调起一个WebView、Android生成蓝骨粉
        int NOTICE_MSG_ACTION_TYPE_SINGLE_CHAT = 7; // 发起单聊
        int NOTICE_MSG_ACTION_TYPE_NATIVE_FRAME = 2; // 这里 Android去调用NativeFrame，其实也就是蓝骨粉内部已经封装的，单聊页，常用的场景是：和好友打招呼场景。
        int NOTICE_MSG_ACTION_TYPE_NATIVE_CHOOSE_CARD = 4; // 调起一个列表选择戏功能的Activity，告诉他url
        int NOTICE_MSG_ACTION_TYPE_TOONPAY_CASH = 3; // 支付宝、钱包调起，这个是针对某些对接了“ToonPay”的业务，才会进行的流程
        /**
         * Code 0 is the default action type.
         */
        int NOTICE_MSG_ACTION_TYPE_NATIVE_DEFAULT = 0; // 单独处理的，目前不处理
        int NOTICE_MSG_ACTION_TYPE_APP = 6;//跳转小程序
        int NOTICE_MSG_ACTION_TYPE_RECOMMEND_FRIEND = 5;//推荐好友,无需传值
        int NOTICE_MSG_ACTION_TYPE_HALF_SCREEN = 8;  //分屏

        int NOTICE_MSG_ACTION_TYPE_SERVER_POST = 9; //在卡片快讯的快讯服务号，点击卡片自带url，直接调起PST-Post业务的Activity，展示Post详情
    }
}
