/*
 * Central store of constants for the trends feature: the server domain and endpoint paths, intent
 * extra keys for passing values between screens, request codes for activity results, delete result
 * codes, and list item and content type codes. Most endpoint paths are non-final statics, so they
 * can be reassigned at runtime; the extra keys and codes are final. Two helpers, isDelete and
 * isDeletePersonal, decide from an item type code whether a list entry is dropped. They differ
 * only in that activity feeds are kept by the first and dropped by the second.
 */
package com.syvero.toon.business.trends.config;

/**
 * @Description 动态
 */
public class TrendsConfig {

    /**
     * 动态页面的域名
     */
    public static String DOMAIN = "api.service.example";
    /**
     * 获取被转动态列表
     */
    public static String QUERYCONTENTLIST = "/user/queryContentList";
    /**
     * 获取动态列表的接口地址
     */
    public static String GET_TRENDS_LIST = "/user/getTrendsContentList";

    /**
     * Path for one card's own trends list; the 4Frame path below is a separate endpoint for the
     * frame variant of that list.
     */
    public static String GET_PERSONAL_TRENDS_LIST = "/user/getCardTrendsList";
    public static String GET_PERSONAL_TRENDS_LIST_FOR_FRAME = "/user/getCardTrendsList4Frame";

    /**
     * 发布一条动态
     */
    public static String CREATE_TRENDS_CONTENT = "/user/addTrendsContent";
    /**
     * 动态页第一次访问是否有新状态
     */
    public static String GETTRENDSPROMPTING = "/user/getTrendsPrompting";
    /**
     * 动态点赞
     */
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";
    /**
     * DO_LIKE_CANCEL just above and CANCEL_LIKE further down hold the same path, so both names
     * reach one endpoint.
     */
    public static String DO_LIKE = "/user/doLike";
    /**
     * 动态的详情
     */
    public static String GET_SHAREINFO = "/user/getShareInfo";
    public static String GET_DETAIL_CONTENT = "/user/getDetailContentById";
    /**
     * Two share paths, one for RSS content and one for existing trends content, matching the two
     * share methods in ShareToTrendsContract.Model.
     */
    public static String SHARERSSTOTRENDS = "/user/shareRssToTrends";
    public static String SHARECONTENTTOTRENDS = "/user/shareContentToTrends";
    /**
     * 获取被转动态详情
     */
    public static String GETSHARECONTENTBYID = "/user/getShareContentById";
    /**
     * 删除被转的动态详情
     */
    public static String DELETESHARECONTENT = "/user/deleteShareContent";
    /**
     * 获取点赞数，评论数列表
     */
    public static String LIKE_COMMENT_NUM_LIST = "/user/getLikeCommentCountList";

    /**
     * 删除一条动态
     */
    public static String DELETE_TRENDS = "/user/deleteTrendsContent";

    /**
     * 取消点赞
     */
    public static String CANCEL_LIKE = "/user/cancelDoLike";
    /**
     * 首页猜你喜欢的名片
     */
    public static String LIKE_RECOMMEND_LIST = "/user/getRecommends";
    /**
     * 隐藏猜你喜欢
     */
    public static String HIDE_RECOMMEND_LIST = "/user/getRecommends";

    /**
     * 获取未读消息列表
     */
    public static final String UNREAD_MESSAGE_LIST = "/user/getNotReadTrendsMsgList";

    /**
     * 获取消息列表
     */
    public static final String MESSAGE_LIST = "/user/getTrendsMsgList";

    /**
     * 获取消息数量
     */
    public static String GET_MESSAGE_COUNT = "/user/getNotReadTrendsMsgCount";

    /**
     * Final, like the message list paths, so unlike most endpoint paths here it cannot be
     * reassigned at runtime.
     */
    public static final String GET_CLOUD_TYPE = "/user/getCloudType";
    /**
     * 猜你喜欢的开关
     */
    public static boolean mFlagRecommend = true;

    /**
     * 富文本跳转场景的参数
     */
    public static final String LINKBODYTYPE = "linkbody_type";

    /**
     * 动态页面将要跳转的页面
     * 0：详情页面
     * 1：评论页面
     */
    public static final String VISIT_TYPE = "visit_type";//int 整型
    public static final int VISIT_TYPE_DETAIL = 0;
    public static final int VISIT_TYPE_COMMENT = 1;

    /**
     * FEED_ID and FEEDID below hold the same key string, so an extra written under one name is
     * read under the other.
     */
    public static final String FEED_ID = "feedId";//string 格式（至少1个14位的数字）
    public static final String TRENDS_LOCAL_FEEDID = "trends_local_feedid";//string 格式（至少1个14位的数字）
    public static final String FROM_TRENDS = "from_trends";
    public static final String RICH_INPUT_TEXT_FROM_OUT = "rich_input_text_from_out";

    /**
     * 动态页面将要跳转的页面的一些状态，展示动态详情的动态ID，以及评论页面之后刷新的状态
     */
    public static final String VISITED_FEEDID = "visited_feedId";//已跳转页面的动态feedId : string 唯一标记一条动态
    /**
     * VISITED_FEEDID and VISIT_FEEDID are different strings, so reading one key never returns a
     * value stored under the other.
     */
    public static final String VISIT_FEEDID = "visit_feedId";//跳转页面的动态feedId : string 唯一标记一条动态
    public static final String RSS_SHARE_CONTENT = "shareContent";//转发的文本 查看详情
    public static final String RSS_LINK_URL = "linkUrl";//原连接地址
    public static final String RSS_TEXT_CONTENT = "textContent";//原文本地址
    public static final String RSS_ICON_URL = "iconUrl";//原图地址
    public static final String RSS_ID = "rssId";//原文ID

    /**
     * 跳转传值
     */
    public static final String PARAM_TEXT = "param_text";//跳转传值

    public static final String TRENDSID = "trendsId";//跳转传值
    public static final String COMMENT_CONTENT = "comment_content";//跳转传值
    public static final String DELETE_TYPE = "deleteType";//跳转传值
    public static final String DELETE_DATA = "deleteData";//跳转传值
    public static final String FEEDID = "feedId";//跳转传值
    public static final String APPID = "appId";//跳转传值

    //监听跳转状态
    public static final int REQUESTCODE_TO_EDITOR = 0;//新建动态页面(跳转编辑动态)
    /**
     * With REQUESTCODE_TO_EDITOR above, the request codes run 0 to 3, one per target screen. They
     * are for use as requestCode in the onActivityResult methods the presenters declare.
     */
    public static final int REQUESTCODE_TO_COMMENT = 1;//详情页面(跳转评论)
    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;//分享转载一条动态(跳转转发动态)
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;//切换名片(跳转切换名片)

    /**
     * 删除成功
     */
    public static final int DELETE_SUCCESS = 1;
    /**
     * 删除失败
     */
    public static final int DELETE_FAIL = 0;

    public static final String SHARE_FEED_ID = "shareFeedId";//详情页面转发成功后，通知列表页面修改转发数目

    /**
     * Negative types mark list rows that are not server feeds: recommend, header and the empty
     * placeholder. isDelete drops them, like every value outside 1 to 4.
     */
    public static final int TYPE_RECOMMEND_FEED = -1; //猜你喜欢
    public static final int TYPE_HEAD_FEED = -2; //动态头
    public static final int TYPE_EMPTY_FEED = -3; //一条动态都没有
    public static final int TYPE_ACTIVITY_FEED = 2; //活动的feed
    //正常社交分享的feed
    public static final int TYPE_SOCIAL_FEED = 1; //社交分享的feed
    //存在本地的被转载的feed。没有点赞、点赞数等信息
    public static final int TYPE_SHARE_RSS_FEED = 3; //被转
    //网页转载的feed只有点赞数，没有评论数
    public static final int TYPE_SHARE_HTML_FEED = 4; //网页转载
    //在公司内部发表动态的feed
    public static final int TYPE_COLLEAGUE_FEED = 5; //同事的feed

    /**
     * Content kinds within a social feed, numbered 0 to 4; they are a separate group from the
     * TYPE_* feed codes, whose values overlap.
     */
    public static final int SOCIAL_TYPE_TEXT = 0;
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;

    /**
     * 动态页中该类型的条目是否应被过滤掉
     *
     * @param type 条目类型
     * @return 不属于社交、活动、被转、网页转载类型时为true
     */
    public static boolean isDelete(int type) {
        // Starts true, so any unlisted type is dropped, including TYPE_COLLEAGUE_FEED (5) and the
        // negative row types.
        boolean deleteFlag = true;
        // Example: isDelete(2) matches TYPE_ACTIVITY_FEED and returns false; isDelete(5) falls to
        // default and returns true.
        switch (type) {
            case TYPE_SOCIAL_FEED:
            case TYPE_ACTIVITY_FEED:
            case TYPE_SHARE_RSS_FEED:
            case TYPE_SHARE_HTML_FEED:
                deleteFlag = false;
                break;
            default:
                deleteFlag = true;
                break;
        }
        return deleteFlag;
    }

    /**
     * Same rule as isDelete but without TYPE_ACTIVITY_FEED, so type 2 is kept by isDelete and
     * dropped here; types 1, 3 and 4 are kept by both.
     */
    public static boolean isDeletePersonal(int type) {
        boolean deleteFlag = true;
        switch (type) {
            case TYPE_SOCIAL_FEED:
            case TYPE_SHARE_RSS_FEED:
            case TYPE_SHARE_HTML_FEED:
                deleteFlag = false;
                break;
            default:
                deleteFlag = true;
                break;
        }
        return deleteFlag;
    }
}
