package com.syvero.toon.message;

/**
 * Message 相关的常量
 */
public interface MsgConstants {

    //Manager
    int CHAT_DEFINED_MSG = 1000; //自定义消息开始
    //Msg type
    int CHAT_MSG = -1; // MSG
    /**
     * Negative values mark containers; positive values are catalog ids.
     */
    int CHATS_MSG = -2; // MSGS
    /**
     * Catalog ids 50..55 are contiguous, so a new id here must not collide with them.
     */
    int SYNC_MSG = 54;                   //多端同步的消息目录
    int FRIEND_CIRCLE_MSG = 55;          //朋友圈
    int CHAT_GROUP_MSG = 53;             //群聊的消息目录
    int CHAT_SINGLE_MSG = 52;            //单聊的消息目录
    int PERSONAL_NOTIFICATION_MSG = 51;  //个人消息的消息目录
    int GROUP_NOTIFICATION_MSG = 50;     //群消息的消息目录
    //group operate类型的消息
    int TYPE_MSG_SINGLE_OPERATE = 62;   //撤回 、完成、删除的消息
    int TYPE_MSG_GROUP_OPERATE = 63;   //撤回 、完成、删除的消息
    /**
     * 新的消息类型
     */
    //CATALOG
    int MSG_ANNOUNCEMENT = 85;           //公告的消息目录

    //消息ITEM
    interface DigestMsgType {
        int NONE_DIGEST_TYPE = 0;   //无摘要
        int DRAFT_DIGEST_TYPE = 1; //草稿摘要
        int AT_DIGEST_TYPE = 2;    //通知@you
        int NORMAL_DIGEST_TYPE = 3; //普通消息
    }

    //IM NOTICE的CATALOG
    interface IMNoticeConstant {
        /**
         * Notice codes are odd numbers from 45 to 63 and not sequential. 51 and 53 also appear as
         * message catalog ids in this file, so these must be read in the IM notice context.
         */
        int IM_NOTIFY_INVITE_TYPE = 45;           //这是邀请类型//（通知） 【某人】邀请【某人】加入群聊 已读的消息
        int IM_NOTIFY_QUIT_TYPE = 51;              //这是退出类型//（通知） 【某人】退出群聊 已读的消息
        int IM_NOTIFY_JOIN_TYPE = 49;             //这是加入类型//（通知） 【某人】加入群聊 已读的消息
        int IM_NOTIFY_CHANGE_TYPE = 47;          //这是修改类型//（通知） 【某人】修改群聊名称为【某】 已读的消息
        int IM_NOTIFY_KICKED_TYPE = 53;           //这是KICKED类型//（通知） 【某人】被踢出群聊 已读的消息
        int IM_NOTIFY_QUIT_BY_KICKED_TYPE = 63;   //这是被提出群聊类型类型//（通知）您已被踢出【某】群聊
    }
}
