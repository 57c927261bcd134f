/*
 * Holds only compile-time constants for the contact screens: string keys for values passed between
 * pages, string codes for card, service and group-entry types, and int codes for requests, list
 * modes, identities, node kinds and filters. There is no state and no behaviour. Every member is a
 * static final primitive or String, so the compiler copies each value into the code that uses it,
 * and a changed value reaches callers only when they are rebuilt. Many groups reuse the same small
 * numbers, so a code has meaning only together with the key or request it travels with.
 */
package com.syvero.toon.business.contact.config;

public class ContactConfig {

    /**
     * A key and the two string values declared with it; these and the other String codes in this
     * class must be compared with equals, not ==.
     */
    public static final String SOURCE = "source";
    public static final String SOURCE_SERVICE = "service";
    public static final String SOURCE_CARD = "card";

    /**
     * 个人，企业，员工
     */
    public static final String PERSONAL = "1";
    /**
     * PERSONAL, ENTERPRISE and EMPLOYEE are the strings "1" to "3"; CHOOSE_PERSONAL and
     * CHOOSE_LIST_VIWE also hold "1", so a value alone does not show which group it came from.
     */
    public static final String ENTERPRISE = "2";
    public static final String EMPLOYEE = "3";

    /**
     * 参数: q
     */
    public static final String SERVICE_FT = "101";
    public static final String SERVICE_QZGW = "102";//群组搜索
    public static final String SERVICE = "103";
    public static final String FUN_MARK = "fun";

    //个人
    //选择人指定可见
    public static final String CHOOSE_PERSONAL = "1";
    public static final String SEARCH_FEED_LIST = "searchFeedList";
    //右键类型
    public static final String CHOOSE_LIST_VIWE = "1";//显示类型list
    public static final String CHOOSE_GRID_VIEW = "2";//显示类型GridView

    //企业员工
    public static final String CHOOSE_ORGANIZATION = "3";//右键类型
    /**
     * CHOOSE_STAFF shares "2" with CHOOSE_GRID_VIEW and ENTERPRISE, and CHOOSE_ORGANIZATION shares
     * "3" with EMPLOYEE.
     */
    public static final String CHOOSE_STAFF = "2";//选择人指定可见
    public static final String CATEGORY_ID = "categoryId";

    //tag标签
    public static final int ITEM_LONG_FIRST = 0;
    public static final int ITEM_LONG_SECOND = 1;
    public static final int ITEM_LONG_THIRD = 2;

    //封面
    public static final int BACK_LIST_TYPE = 1;
    public static final int NO_DISRURB_TYPE = 2;
    /**
     * BACK_AND_NO_DISRURB_TYPE is 3, which equals BACK_LIST_TYPE | NO_DISRURB_TYPE (1 | 2) and
     * also their sum, so it can be read as both types at once.
     */
    public static final int BACK_AND_NO_DISRURB_TYPE = 3;
    /**
     * SAVE_PHONE and EDIT start again at 0 and 1, so EDIT has the same value as BACK_LIST_TYPE.
     */
    public static final int SAVE_PHONE = 0;
    public static final int EDIT = 1;
    public static final String CATEGORY_NAME = "categoryName";

    //保存联系人关系
    public static final String OPERATION = "operateType";
    public static final String GROUP_ID = "groupId";
    /**
     * An int code, separate from the string key EXTRA_IS_CREATE_GROUP; the value 1001 is used by
     * no other constant in this class.
     */
    public static final int IS_CREATE_GROUP = 1001;

    //群标签
    public static final String TAG_NAME = "tagName";

    //是否开通会员
    public static final String OPEN_VIP_STATE = "1";

    //黑名单关系
    public static final String BLACK_RELATION = "black_relation";

    //修改备注名
    public static final String FRIEND_REMARK = "friendRemark";
    /**
     * FEED_ID and MY_FEED_ID both hold "feedId", so in one key-value container a value put under
     * either name replaces the other.
     */
    public static final String FEED_ID = "feedId";
    public static final String FRIEND_FEED_ID = "friendFeedId";

    public static final int IDENTITY_STRANGER = 1;//陌生人
    public static final int IDENTITY_FRIEND = 2;//好友
    public static final int IDENTITY_MANAGE = 3;//管理员
    public static final int IDENTITY_EMPLOYEE = 4;//成员

    //访问时间对应的关系类型
    public static final int ACCESS_TIME_UNKNOWN = 0;
    /**
     * ACCESS_TIME_UNKNOWN is 0, the default of an int field, so an int that was never set reads as
     * unknown.
     */
    public static final int ACCESS_TIME_FRIEND = 1;
    public static final int ACCESS_TIME_COLLEAGUE = 2;

    public static final String CHOOSE_CARD = "chooseCard";

    //组织架构节点
    public static final int COMPANY_NODE = 1;
    public static final int DEPARTMENT_NODE = 2;
    /**
     * COMPANY_NODE to COLLEAGUE_NODE run from 1 to 3 and LABEL_MEMBER jumps to 5; no node constant
     * here has the value 4.
     */
    public static final int COLLEAGUE_NODE = 3;
    public static final int LABEL_MEMBER = 5;
    public static final String NO_SECTION_CHAR = "#";

    //名片详情数据版本号
    public static final String TOONLOG_DATAVERSION = "3";
    //群名称
    public static final String TITLE = "title";

    /**
     * 5 comes after IDENTITY_EMPLOYEE's 4 and is also the value of LABEL_MEMBER.
     */
    public static final int IDENTITY_LIST = 5;
    public static final String MY_FEED_ID = "feedId";

    //企业创建群
    public static final String FROM_WHERE = "from";
    public static final String ENTER_TYPE = "enterType";
    public static final String FROM_TRENDS = "trends";

    public static final int CHOOSE_CARD_FROM_CONTACT = 0;
    public static final int CHOOSE_CARD_FROM_CHAT_GROUP = 1;

    //title
    public static final String BACK_TITLE = "backTitle";

    /** 页面间传递的参数名 */
    public static final String EXTRA_IS_CREATE_GROUP = "is_create_group";
    public static final String EXTRA_NORMAL_AL_SELECT_CARDIDS = "al_select_members_cardIds";
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_CARDID = "choose_person_cardId";
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_CARDNAME = "choose_person_cardName";
    public static final String EXTRA_NORMAL_CHOOSE_PERSON_DATDS = "choose_person_datas";
    /**
     * Keys from here on are snake_case, and "group_id" is not GROUP_ID's "groupId", so a value put
     * under one key is not found under the other.
     */
    public static final String EXTRA_NORMAL_GROUPID = "group_id";
    public static final String EXTRA_SINGLE_ADD_PERSON_FRIEND_CARDID = "single_add_person_friend_cardId";
    public static final String EXTRA_SINGLE_ADD_PERSON_FRIEND_INFO = "single_add_person_friend_info";

    /** 用来判断 真正的下级业务跳转新建群请求code */
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 12;

    /** 选择人业务 */
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 6;

    /** 单聊邀请进群*/
    public static final int SINGLE_CHAT_ADD_FRIENDS = 5;
    public static final int SINGLE_CHAT_SEND_IMG = 7;

    /** 群聊 */
    public static final int CODE_OPEN_GROUPCHAT = 101;
    /** 群组 */
    public static final int CODE_OPEN_GROUP = 102;
    /** 事件 */
    public static final int CODE_OPEN_EVENT = 103;

    public static final String CREATE_GROUP_TYPE = "2";
    public static final String JOIN_GROUP_TYPE = "3";

    /** 新建群入口类型*/
    public static final String CHOOSE_CREATE_GROUP = "11";
    public static final String CHOOSE_CREATE_NEIGHBOR = "12";
    public static final String CHOOSE_SCHOOL_CREATE_GROUP = "13";

    public static final int SELECT_FRIENDS = 0;
    public static final int SELECT_COLLEAGUES = 1;
    /**
     * SELECT_COLLEAGUE is 11, not the 1 of SELECT_COLLEAGUES, though the two names differ by only
     * one letter.
     */
    public static final int SELECT_COLLEAGUE = 11;


    /** chooseCard只查询的好友分组name*/
    public static final String ADD_GROUP_MEMBER = "addGroupMember";
    public static final String ADD_GROUP = "addGroup";

    /**权限类型订阅接口码*/
    public static final int CONTACT_NO_DATA = 0;//无权限返回数据为空
    public static final int CONTACT_NO_LOCATION = 1;//无定位权限
    public static final int CONTACT_NO_NET = -1;//无网络权限

    /**可选择的扫码触发code*/
    public static final int REQUEST_CHOOSE_CARD = 0;
    //选择分委会$选择中委$选择普通委统一接口
    public static final int CHAT_CHOOSE_PEOPLE_OPERATR = 2;
    /**
     * Together with the lines around it, the operation codes are CHOOSE 0, SHARE 1, CHAT 2 and
     * EVENT 3, plus GOUPR_INVITE_OPERATR 4 and TAG_ADD_OPERATR 8.
     */
    public static final int SHARE_CHOOSE_PEOPLE_OPERATR = 1;
    public static final int CHOOSE_PEOPLE_OPERATR = 0;
    public static final int EVENT_INVITE_OPERATR = 3;
    //tag标签添加人
    public static final int TAG_ADD_OPERATR = 8;

    //邀请进群
    public static final int GOUPR_INVITE_OPERATR = 4;

    /**
     * 7 is also the value of SINGLE_CHAT_SEND_IMG; the request codes next to it are 9 and 10.
     */
    public static final int REQUEST_CODE_CONTACT_RIGHT = 7;
    //群标签
    public static final int REQUEST_CODE_GROUP_LABLE = 10;

    //唤醒通讯录自带查询
    public static final int REQUEST_CODE_PHONE_CONTACT = 9;

    /**从默认方式进入通讯录(TN跳转)*/
    public static final int CONTACT_SOURCE_DEFAULT = 0;
    /**从名片继续创建者进入通讯录*/
    public static final int CONTACT_SOURCE_CARD = 1;

    /**通讯录首页数据结构变更刷新*/
    public static final int CONTACT_CHOOSE = 1;

    /**
     * 选取联系人是筛选条件扩展
     * 1.全部
     * 2.服务
     * 3.群组
     * 4.同事
     * 5.手机
     * 6.客户
     * 7.云工作台+
     * 8.好友列表，只包含个人
     * 9.同事列表和客户列表
     * 10.聊过天的
     * */
    public static final int CONTACT_CHECK_ALL = 1;
    /**
     * By the list above, item 5 (phone) has no constant, so the values jump from 4 to 6.
     */
    public static final int CONTACT_CHECK_SERVICE = 2;
    public static final int CONTACT_CHECK_GROUP = 3;
    public static final int CONTACT_CHECK_COLLEAGUE = 4;
    public static final int CONTACT_CHECK_CUSTOMER = 6;
    public static final int CONTACT_CHECK_PORTAL = 7;
    public static final int CONTACT_CHECK_MIX = 8;
    public static final int CONTACT_CHECK_WORK = 9;
    public static final int CONTACT_CHECK_CHAT = 10;

    /**
     * 智能群组页面动作
     * 1.创建群组
     * 2.创建子群组
     * 3.创建多人聊天窗
     * 4.群组广场
     * 5.我的群组
     * 6.场景无群的创建
     * 7.通讯录默认页创建
     * 8.通讯录探索页创建
     * */
    public static final int CONTACT_CREATE_GROUP = 3;
    /**
     * By the numbered list above, 3 means creating a multi-person chat window and 1 means creating
     * a group; no constant here holds 1 or 6.
     */
    public static final int CONTACT_SUBGROUP = 2;
    public static final int CONTACT_MY_GROUP = 5;
    public static final int CONTACT_FIND_GROUP = 4;
    public static final int CONTACT_FROM_DALFAUT = 7;
    /**
     * CONTACT_FROM_GROUP shares 8 with CONTACT_ADD_FRIEND and CONTACT_CHECK_MIX.
     */
    public static final int CONTACT_FROM_GROUP = 8;

    /**
     * 添加好友动作
     * */
    public static final int CONTACT_ADD_FRIEND = 8;

    /**
     * 工作台委托如此的卡片类可见类型分区
     * TYPE = 9
     * */
    public static final int CARD_FRIEND_PART_VISIBLE = 9;
}
