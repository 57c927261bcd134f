package com.syvero.toon.message.chat.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.dao.entity.MessageImgInfo;
import com.syvero.toon.common.dao.entity.MessageVideoInfo;
import com.syvero.toon.common.dao.entity.MessageVoiceInfo;
import com.syvero.toon.message.chat.bean.ChatBackgroundBean;
import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.util.List;
import java.util.Map;

/**
 * Entry point to the chat module for other modules. A single chat is keyed as myFeedId-toFeedId
 * and a group chat by groupId.
 */
public interface IChatProvider {
	/**
	 * 会话界面的总入口
	 *
	 * @param context
	 * @param to
	 * @param chatId   对于个人是myFeedId-toFeedId，对于群为groupId
	 * @param feedId   个人时指自己的feedId，群指群id
	 * @param chatType 聊天类型
	 */
	void openChatOperate(Activity context, int to, String chatId, String feedId, int chatType);

	/**
	 * 进入单聊会话界面
	 * @param context Context
	 * @param myFeedId 我的myFeedId
	 * @param toFeedId 对方的feedId
	 */
	void openChatSingle(Activity context, String myFeedId, String toFeedId);

    /**
     * 打开群聊
     * @param activity
     * @param groupId  群的id
     * @param myFeedId 我的feedId
     */
    void openChatGroup(Activity activity, String groupId, String myFeedId);

    /**
     * 打开群 ， 加入聊天群成功，打开群
     * @param activity
     * @param groupId  群的id
     * @param myFeedId 我的feedId
     */
    void joinChatGroupAndOpen(Activity activity, String groupId, String myFeedId);



    /**
     * 打开群 ，如果群存在直接打开，如果不存在创建群
     * @param activity
     * @param toFeedId 对方 feedId 或者群成员的id
     * @param myFeedId 我的feedId
     */
    void openSingleToCreateChatGroup(Activity activity,String toFeedId, String myFeedId);

	/**
	 * 打开“动态”界面
	 * @param activity
	 * @param groupId
	 * @param myFeedId
	 */
	void openGroupDynamics(Activity activity, String groupId, String myFeedId);

	/**
	 * 打开名片预览界面
	 * @param context
	 * @param feedId
	 */
	void openMyCardPreviewActivity(Context context, String feedId);

	/**
     * 获取聊天初始化页面背景
     * @param myFeedId
     * @param chatId
     * @param chatType 聊天类型：单聊、群聊等
     */
    ChatBackgroundBean getChatBackground(String myFeedId, String chatId, int chatType);

    /**
     * 添加或者更新聊天背景
     * @param bean 聊天背景设置
     */
    void addOrUpdateChatBackground(ChatBackgroundBean bean);

    /**
     * 删除聊天模块本地数据信息
     * @param chatId   loginUserId + "-" + CardId
     * @param feedId   个人时指自己的feedId，群指群id
     */
    void deleteChatInfo(String chatId, String feedId);

    /**
     * 清空聊天记录
     * @param chatId 单聊：myFeedId-toFeedId.群聊：groupId
     */
    void clearChatMessages(String chatId,String loginUserId,int chatType);

    /**
     * 检测聊天信息是正常或已删除
     * @param message
     * @param myFeedId
     * @param toFeedId
     * @param chatType
     * @return
     */
    int getChatMessageMode(final ChatMessageBean message, final String myFeedId, final String toFeedId, final int chatType);

    /**
     * 获取指定的聊天双方的最后一列信息[考虑单聊和群聊]
     * @param myFeedId 我的名片id
     * @param toFeedId 对方的名片id或群id
     * @param chatType 单聊/群聊
     * @return 聊天消息实体
     */
    ChatMessageBean getLastChatMessage(String myFeedId, String toFeedId, int chatType);

	/**
	 * 添加羣消息
	 * @param bean
	 * @return
	 */
	long addGroupMsg(ChatMessageBean bean);

	/**
	 * 添加私聊消息
	 * @param bean
	 * @return
	 */
	long addSingleMsg(ChatMessageBean bean);

	/**
	 * 更新图片类型的消息
	 * @param imgInfo
	 */
	void updateImgMessage(MessageImgInfo imgInfo);

	/**
	 * 更新视频类型的消息
	 * @param videoInfo
	 */
	void updateVideoMessage(MessageVideoInfo videoInfo);

	/**
	 * 更新音频类型的消息
	 * @param voiceInfo
	 */
	void updateVoiceMessage(MessageVoiceInfo voiceInfo);

    /**
     * 根据seqId的小值拉取聊天记录
     * @param chatId
     * @param seqId : 要显示的item中最小的序列号，即拉取它以前的消息
     * @param num : 拉取的消息数
     * @return
     */
    List<ChatMessageBean> getGroupChatMessageList(
            String chatId, long seqId, int num);

	/**
	 * 根据seqId的小值拉取聊天记录
	 * @param myFeedId
	 * @param chatId
	 * @param seqId : 要显示的item中最小的序列号，即拉取它以前的消息
	 * @param num : 拉取的消息数
	 * @return
	 */
	List<ChatMessageBean> getSingleChatMessageList(
			String myFeedId, String chatId, long seqId, int num);

	/**
	 * 通过msgId更新对应消息
	 * @param msgId
	 * @param content
	 * @param type
	 */
	void updateMessageContent(String msgId, String content, int type);

	/**
	 * 通过msgId更新对应消息的Seq值
	 * @param msgId
	 * @param seqId
	 * @param type
	 */
	void updateMessageSeqId(String msgId, long seqId, int type);

	/**
	 * 通过msgId更新对应消息的消息状态
	 * @param msgId
	 * @param status
	 * @param type
	 */
	void updateMessageStatus(String msgId, int status, int type);

    /**
     * 获取消息
     * @param ids  msgId列表
     * @param type 单聊/群聊
     */
    List<ChatMessageBean> getSingleChatMessageListByIds(int type, String... ids);

	/**
	 * 通过id查询对应的消息详情
	 * @param msgId
	 * @return
	 */
	MessageImgInfo getImgInfoById(long msgId);

	/**
	 * 更新消息：消息小图上的转圈changeState置为-1
	 */
	void updateMsgFailStatus();

	/**
	 * 批量添加关系表资源
	 * @param messages
	 */
	void addGroupChatMessageList(List<ChatMessageBean> messages);

	/**
	 * 批量添加关系表资源
	 * @param messages
	 */
	void addSingleChatMessageList(List<ChatMessageBean> messages);

	/**
	 * 添加聊天消息到关系表
	 * @param message
	 * @return
	 */
	long addRelationResource(ChatMessageBean message);

	/**
	 * 更新cardShare消息状态
	 * @param type
	 * @param msgId
	 * @param canUse
	 */
	void updateChatOperateStatus(int type,List<String> msgId,int canUse);

    /***
     * 更新cardShare消息状态
     * @param type
     * @param msgId
     * @param canUse
     */
    long updateChatOperateStatus(int type,String msgId,int canUse);

    /**
     * 获取已存在的重复id
     * @param type  聊天类型
     * @param msgId 需要校验的消息id
     * @return key:duplicateTnpMsgId  ,value:duplicateMsgId;
     */
    Map<String,String> getRepeatMsgIds(int type, String msgId);

    /**
     * 打开消息举报入口
     * @param activity
     * @param dstFeedId  对方的feedId或groupId
     * @param myFeedId 我的feedId
     * @param reportType 举报类型
     * @param chatType 聊天类型
     */
    void openChatReport(Activity activity, String dstFeedId, String myFeedId,int reportType,int chatType);

}
