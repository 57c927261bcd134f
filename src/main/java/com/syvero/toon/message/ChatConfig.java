package com.syvero.toon.message;

/**
 * Shared chat constants. Grouped values are stored or compared by number, so existing numbers must
 * not change.
 */
public interface ChatConfig {

    // 名片、收藏、B2维度：接口是否回调给容器层一个补偿消息（系统提示）（接口会统一命令返回一个：如下的回调提示
    String BLACK_NOTIFY = "消息已发出,但被对方拒收了。"; // 对方把我设置到黑名单了
    /**
     * Text shown to the user as a system tip when the peer is not a friend.
     */
    String NOT_FRIEND_NOTIFY = "名片不存在";  // 对方不是我的好友
    String NOT_GROUP_MEMBER = "你已不在该群,请先加入该群";  // 当前不是群成员（被群踢出的场景）

    String VIDEO_LOCAL_PATH = "video_local_path"; //小视频本地路径
    String VIDEO_THUMBNAIL_LOCAL_PATH = "video_thumbnail_local_path"; //小视频缩略图本地

    String MY_FEED_ID = "myFeedId";
    String TALKER = "talker";
    String CHAT_IS_DIALOG = "isDialog";
    String CHAT_AVATAR_ID = "chatAvatarId";
    String CHAT_TYPE = "chatType";//聊天消息类型,单聊，群聊，主题日报，零点信息，feed广播
    String CHAT_UNREAD_COUNT = "chatUnreadCount";
    String MESSAGE_CENTER_SEND_RADIO = "messagecenter_sendradio";
    String BROADCAST_SYN_CENTER_CODE = "messagecenter_code";
    String KEY_CAMERA_PATH = "camera_path";

    int SINGLE_CHAT_BACK_REFRESH = 199;
    int CREATE_CHAT_GROUP = 10001;
    int CHAT_PAGE_COUNT = 15;

    /**
     * TipType value for the card type.
     */
    int STRANGER_CHAT_TYPE = 1; // tip typye 作用于TalkerTipOuterClass TipType = 名片类型 简要识别私聊、新订阅、新关注 @see TipType
    /**
     * Negative so it cannot clash with real catalog ids.
     */
    int MID_NIGHT_TOPIC_CATALOG = -1000; //临时为零点信息自定义的一个目录 (实际feed的零碎信息目录)
    String CHAT_MSG = "chatMsg";
    String CHAT_BACKGROUND_PATH = "chat_background_path"; //聊天背景

    /**
     * 视频状态
     */
    public interface VideoStatus {
        int VIDEO_UN_DOWNLOAD = 0; //未下载
        int VIDEO_DOWNLOADING = 1; //正在下载
        int VIDEO_DOWNLOADED = 2;  //下载成功
        int VIDEO_DOWNLOAD_FAIL = 3;  //下载失败
    }

    /**
     * 文件的格式
     */
    public interface MediaFormat {
        String VIDEO_FORMAT = ".mp4";
        String VOICE_FORMAT = ".amr";
        String VIDEO_THUMBNAIL_FORMAT = ".png";
    }

    /**
     * 声音播放
     */
    public interface VoiceStatus {
        /**
         * VOICE_RECORD sits between play states; code must not treat the order as progress.
         */
        int VOICE_UNREAD = 0; //未播放
        int VOICE_PLAY = 1;//播放
        int VOICE_RECORD = 2; //录音
        int VOICE_READED = 3;  //已经播放
    }

    /**
     * 最近会话搜索类型
     */
    public interface RecentConversationSearchType {
        int SEARCH_FRIEND_TYPE = 1; //搜索好友
        int SEARCH_CHAT_GROUP_TYPE = 2; //搜索聊天群
        int SEARCH_CONVERSATION = 3; //搜索聊天会话
        int SEARCH_GROUP_TYPE = 4; //搜索工作群
    }

    /**
     * 最近对话未读消息排除@类型
     */
    public interface RecentGroupUnreadInterrupt {
        /**
         * Signed marker: positive, negative or zero.
         */
        int POINT_POSITIVE = 1;
        int POINT_NEGATIVE = -1;
        int POINT_ZERO = 0;
    }

    /**
     * 聊天列表item的类型
     */
    public interface ChatListViewItemType {
        /**
         * Values run 0..24 with no gaps and must stay below ITEM_TYPE_COUNT, as list adapters
         * expect.
         */
        int TEXT_LEFT = 0; //文本left
        int TEXT_RIGHT = 1;//文本right
        int VOICE_LEFT = 2;//音频left
        int VOICE_RIGHT = 3;//音频right
        int PIC_LEFT = 4;//图片left
        int PIC_RIGHT = 5;//图片right
        int CARD_LEFT = 6;//名片left
        int CARD_RIGHT = 7;//名片right
        int COLLECT_LEFT = 8;//收藏组件left
        int COLLECT_RIGHT = 9;//收藏组件right
        int LOCATION_LEFT = 10;//位置left
        int LOCATION_RIGHT = 11;//位置right
        int INVITE = 12;//邀请退出各种邀请
        int VIDEO_LEFT = 13;//小视频
        int VIDEO_RIGHT = 14;//小视频
        int GIF_LEFT = 15;//gif
        int GIF_RIGHT = 16;//gif
        int GIFT_LEFT = 17;//gift
        int GIFT_RIGHT = 18;//gift
        int SHARE_LEFT = 19;//分享（好友bar）
        int SHARE_RIGHT = 20;//分享（好友bar）
        int NOTICE_LEFT = 21;//卡片快讯
        int NOTICE_RIGHT = 22;//卡片快讯
        int PARTNER = 23;//同事
        int MSG_DIVER = 24;//消息分割线
        /**
         * Must equal the highest item type plus one (24 + 1 = 25); raise it when adding a type.
         */
        int ITEM_TYPE_COUNT = 25; //需要显示的item类型
    }

    /**
     * 群消息免打扰的策略
     */
    public interface ChatGroupDisturb {
        int OPEN_DISTURB = 1;   // 开启消息免打扰
        int CLOSE_DISTURB = 0;  // 关闭消息免打扰
    }

    /**
     * 消息的 撤回、删除、完成
     */
    public interface ChatOperateMessage {
        int OPERATE_REVOKE = 1;    // 撤回
        int OPERATE_DELETE = 2;    // 删除
        int OPERATE_FINISH = 3;    // 完成日报
    }

    /**
     * 消息@类型
     */
    public interface ChatMessageAtType {
        int AT_NONE = 0;        // 都不@
        int AT_ALL = 1;         // @所有人
        int AT_SOME_MEMBER = 2; // @某些人
    }

    /**
     * 消息发送状态类型
     */

    public interface MsgSendStatus {
        int DEFAULT_SEND_MSG_OK = 1;  // 消息发送成功
        int DEFAULT_SEND_MSG_FAIL = 2; // 消息发送失败
        int DEFAULT_SEND_MSG_ING = 3;  // 消息发送中
        int DEFAULT_DELETED = 4; // 该消息已被删除
    }

    /**
     * 拉取数据的方式
     */

    public interface PullModel {
        int NETWORK_ACCESS = 1;    //  网络拉去
        int LOCAL_DB_ACCESS = 2;    //  本地DB
        int NO_DATA_ACCESS = 3;     //  停止拉取
    }

    /**
     * 消息类型
     * 业务类型的消息属性数值
     */
    public interface MsyType {
        /**
         * Codes are not in order and have gaps: 10 is video, and 9, 14 and 17 are unused. New
         * codes must not reuse a value.
         */
        int MSG_NO_TYPE = 0;
        int MSG_TEXT = 1;
        int MSG_VOICE = 2;
        int MSG_IMG = 3;
        int MSG_CARD = 4;
        int MSG_LOCATION = 5;
        int MSG_NOTICES = 6;
        int MSG_IM_NOTICES = 7;  //即系统提示
        int MSG_COLLECT = 8;    //一个收藏组件
        int MSG_GIFT = 11;
        int MSG_GIF = 12;
        int MSG_PARTNER = 13; //同事
        int MSG_SHARE = 15;//分享好友bar
        int MSG_VIDEO_REQUEST = 16;//视频请求
        int MSG_VIDEO = 10; //小视频
        int MSG_URL = 18;
        /**
         * Negative codes are local-only markers: -30000 is the divider and -1 a revoked message.
         */
        int MSG_DIVER = -30000; //消息分割线
        int MSG_REVOKE_TYPE = -1; //撤回消息类型
    }
}
