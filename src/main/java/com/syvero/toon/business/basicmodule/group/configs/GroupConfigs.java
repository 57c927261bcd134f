/*
 * Gathers the group module's shared constants and has no behaviour of its own. It holds string
 * keys (the values of names such as TYPE, ADDRESS and GROUP_NAME), short string codes for choices,
 * and int codes. Every field is a static final primitive or String set to a literal, which makes
 * it a compile-time constant that Java copies into each class using it. After a value changes,
 * every user must be rebuilt to see it.
 */
package com.syvero.toon.business.basicmodule.group.configs;

public class GroupConfigs {
    public static final int TYPE_GROUP_LINK = 0;
    public static final int TYPE_GROUP_CHAT = 1;
    public static final String TYPE_FROM = "from";
    public static final String URL = "http://static.example/icon/html/report.html";
    public static final String USER_ID = "user_id";
    public static final String TYPE_CLASSIFY = "newType";
    public static final String TYPE_GROUP_SETTING = "groupSetting";
    public static final String CHANGE_HEAD = "0";
    public static final String CHANGE_BACKGROUND = "1";
    public static final String TYPE = "type";
    public static final String ENROLL_TYPE = "enrollType";
    public static final String IS_SPECIFY_LOCATION = "isSpecifyLocation";
    public static final String ADDRESS = "address";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    /**
     * String codes "0" to "5", one per kind. "5" is the value GroupInfoBean falls back to when
     * there are no tags, and both beans map tag type 900 to it; the other mapped values 12, 13 and
     * 14 have no constant here.
     */
    public static final String FRIEND = "0";
    public static final String CARD = "1";
    public static final String GROUP = "2";
    public static final String GROUP_CHAT = "4";
    public static final String ANOYMOUS = "5";
    public static final String SINGLE_CHAT = "3";
    public static final String GROUP_AVATAR = "groupAvatar";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_DESC = "groupDesc";
    public static final String BROADCAST_CATEGORY = "broadcastCategory";
    public static final String BROADCAST_SUB_CATEGORY = "broadcastSubCategory";
    public static final String BROADCAST_SELECTED = "broadcast_selected";
    public static final String CAN_DELETE_GROUP = "can_delete_group";
    public static final String GROUP_BACKGROUND_URL = "groupBackgroundUrl";
    public static final String CREATE_FEED_ID = "createFeedId";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";

    public static final String FIND_GROUP_TYPE = "findGroupType";
    public static final String RESULT_TYPE = "requestType";
    public static final String CATEGORY_IDS = "ids";
    public static final String SELECT_SIZE = "size";
    public static final String ASPECT = "aspect";

    /**
     * Across this and the other small int codes in the class, the values 2 through 22 are each
     * used exactly once. Only 1 repeats (TYPE_GROUP_CHAT, REQUEST_CODE_CHANGE_CHAR_ID,
     * ENTER_FROM_OTHER), so a new code of 23 or more stays distinct from all of them.
     */
    public static final int ClOSE_VIEW = 14;
    public static final int SHOW_DIALOG = 4;
    public static final int UPDATE_IMAGE = 5;

    public static final int REQUEST_CODE_CHANGE_CHAR_ID = 1;
    public static final int REQUEST_CODE_IMPORT_CONTACT = 2;
    public static final int REQUEST_CODE = 3;
    public static final int IMAGE_COUNT = 10;
    public static final int GOOD_COUNT = 11;
    public static final int MODEL_COUNT = 12;
    public static final int BAD_COUNT = 13;
    public static final int ALL_COUNT = 9;
    public static final int REQ_FROM_CAMERA = 117;
    public static final int REQ_FROM_PHOTO = 118;
    public static final int REQ_FROM_CAMERA_FOR_BACKGROUND = 119;
    public static final int REQ_FROM_PHOTO_FOR_BACKGROUND = 120;
    public static final int REQ_FROM_PHOTOEDIT = 121;
    public static final int REQ_FROM_PHOTOEDIT_FOR_BACKGROUND = 122;
    public static final int GROUP_SURROUND = 123;
    public static final int GROUP_ADD = 124;
    public static final int GROUP_APP = 18;
    public static final String CATEGORY_SUB_BEAN = "category_sub_bean";
    public static final int GROUP_CHAT_ITEM = 19;
    public static final String IS_CHANGE_GROUP_LEADER = "is_change_group_leader";

    /**
     * This block, the REQ_FROM codes, GROUP_SURROUND and GROUP_ADD form an unbroken run from 100
     * to 124 with no repeats, so a new value of 125 or more keeps them apart.
     */
    public static final int requestCodeBackground = 100;
    public static final int requestCodeGroupName = 101;
    public static final int requestCodeSpreadTitle = 102;
    public static final int requestCodeGroupSummary = 103;
    public static final int requestCodeMarkSpreadLocation = 104;
    public static final int requestCodeSetSpreadCategory = 105;
    public static final int requestCodeAddRuleSetting = 106;
    public static final int requestCodeApplySetting = 107;
    public static final int requestCodeShowBlocked = 108;
    public static final int requestCodeShowBlockAdd = 109;
    public static final int requestCodePlugined = 110;
    public static final int requestCodeAddPlugin = 111;
    public static final int requestCodeInvite = 112;
    public static final int requestCodeRecomEvent = 113;
    public static final int requestCodeRecomGroup = 114;
    public static final int requestCodeOtherSetting = 115;
    public static final int requestCodeRegisterApp = 116;
    public static final int GROUP_LINK = 17;
    public static final int GROUP_MORE_INFO_EDIT = 20;
    /**
     * 表示添加别人发来的已加入的群聊
     */
    public static final int requestCodeAddedLink = 6;
    /**
     * 表示从其他途径添加群聊
     */
    public static final int requestCodeOtherWayAdd = 7;
    public static final int CREATE_GROUP = 16;
    public static final int GROUP_CHAT_LIST = 15;
    public static final String OPEN_GROUP_SETTING_FOR_H5 = "open_group_setting_for_h5";
    public static final String IS_SHOW_RIGHT_BUTTON = "is_show_right_button";
    public static final String REFRESH_CARD_MORE_INFO_DATE = "refresh_card_more_info_date";
    /**
     * Holds the same value as REFRESH_GROUP_FRAME_DATE on the next line, so whoever reads the
     * value cannot tell the two keys apart.
     */
    public static final String REFRESH_FRAME_APP_DATE = "refresh_group_frame_date";
    public static final String REFRESH_GROUP_FRAME_DATE = "refresh_group_frame_date";
    public static final String REFRESH_SETTING_CHAT_LIST_DATE = "refresh_setting_chat_list_date";
    public static final String REFRESH_SETTING_INFO_DATE = "refresh_setting_info_date";
    public static final String CURRENT_CARD_FEED_ID = "currentCardFeedId";
    public static final String ADD_GROUP_CHAT_LIST = "addGroupChatList";
    public static final String CLOSE_CHOOSE_CARD_VIEW = "close_choose_card_view";


    public static final String GROUP_INVITE_MEMBERS = "groupInviteMembers";
    /**
     * 0x8 is decimal 8, which no other int code here uses.
     */
    public static final int REQUST_CODE_INVITE_MEMBERS = 0x8;

    public static final String TYPE_CREATE_GROUP = "createGroup";
    public static final String BACK_TITLE = "backTitle";
    public static final String GROUP_FEED = "groupFeed";
    public static final String FROM_TYPE = "fromType";
    public static final String FROM_TYPE_LAYOUT = "fromTypeLayout";
    /**
     * 此参数用于区分什么时候显示哪几个布局
     */
    public static final String FROM_TYPE_FOR_SHOW = "fromTypeForShow";

    /**
     * The values "1" to "4" overlap the kind codes CARD to GROUP_CHAT above, so the key a value is
     * stored under decides which set it belongs to.
     */
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONCARD = "1";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONGROUP = "2";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONEVENT = "3";
    public static final String FROM_TYPE_ADD_RECOMMEND_FOR_TOONORG = "4";

    //1:从外部打开；0：从Toon内部打开
    public static final int ENTER_FROM_OTHER = 1;
    public static final String FROM_OTHER = "0";
    public static final String FROM_WHERE = "from_where";

    public static final String EXTRA_MEMBERS = "members";
    public static final int CREATE_GROUP_PREFECT = 21;
    public static final int CREATE_GROUP_CHOOSE_MEMBERS = 22;
    public static final String FROM_NEAR_BY = "1";
    public static final String CREATE_GROUP_FROM_WHERE = "create_group_from_where";
    /**
     * "1" is also FROM_NEAR_BY's value, so a reader must know whether a code came from
     * CREATE_GROUP_FROM_WHERE or another key.
     */
    public static final String CREATE_GROUP_FROM_TOON = "0";
    public static final String CREATE_GROUP_FROM_H5 = "1";
    public static final String CREATE_GROUP_RESULT_FOR_H5 = "create_group_result_for_h5";
}
