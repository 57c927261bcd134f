/*
 * Gathers the fixed strings, colours, sizes, resource paths and keys used by the navigation bar,
 * album picker, crop screen, share screen and the URL-scheme handlers. Most values are final
 * compile-time constants, and the colour strings are in the #RRGGBB or #AARRGGBB form that
 * Color.parseColor accepts. The crop screen reads its labels, dialog message, default scale ratio
 * and file naming from here. NAMESPACE is the key it passes to TNBConfig.getData.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.config;

public class TNBCustomResources {

	/** 分享界面的图片路径**/
	
	public static final String SHARE_TITLE_BACK = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/btn_left_back.png";
	public static final String SHARE_TITLE_CLOSE = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/btn_left_close.png";
	public static final String SHARE_TITLE_SHARE = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/btn_right_share.png";
	public static final String SHARE_NORMAL      = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/icon_share_normal.png";
	public static final String APPVERSIONCODE              = "appVersionCode";
    public static final String STATE                       = "state";
    public static final String PREDEPLOYSTATE                       = "preDeployState";
    public static final String DEFAULT_STATE       = "2";
	public static final String INSTALLSUCCESS      = "installsuccess";
	public static final String INSTALLFAIL = "installfail";
	/**
	 * A charset name, usable wherever a standard encoding name is expected.
	 */
	public static final String CODE = "utf-8";

	/** navigation默认参数  **/
	/** 默认title标题  **/
	public static final String DEFAULTTITLE = "标题";
	/** 默认主题色  **/
	public static final String DEFAULTCOLOR = "#FF007AFF";
	/** 导航条文字色  **/
	public static final String TEXTCOLOR = "#FFFFFFFF";
	/** 默认左侧文字  **/
	public static final String DEFAULTLEFT = "返回";
	/** 默认右侧文字 **/
	public static final String DEFAULTRIGHT = "关闭";
	/** 默认左图标和右图标到两边的距离  **/
	public static final int PADDINGLEFT = 20;
	/**
	 * Vertical padding is smaller than the horizontal PADDINGLEFT and PADDINGRIGHT; the unit
	 * depends on the code that applies these values.
	 */
	public static final int PADDINGTOP = 7;
	public static final int PADDINGBOTTOM = 7;
	public static final int PADDINGRIGHT = 20;
	/** 默认标题文字大小  **/
	public static final float DEFAULTSIZE = 20f;


	/////////////////////////////////////////////////////////////////////////////////////////

	/** 全局进度框消息 **/
	public static final CharSequence PROGRESS_DIALOG_MESSAGE = "努力加载中...";


	/** 正则表达式验证 匹配协议,IP或主机域名,端口，路径 **/
	public static final String REGULAR = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";



	/** 相册常量 **/
	public static final int ALBUM_CATELOG_PADDING = 10;
	public static final int ALBUM_CATELOG_MGRGIN = 10;
	public static final int ALBUM_CATELOG_MAX_NUM = 3;
	public static final int ALBUM_MAX_SELECTED_NUM = 9;
	/**
	 * Same value as the private WIDTH_HEIGHT in the crop activity, which uses its own copy for the
	 * memory check rather than this one.
	 */
	public static final int WIDTH_HEIGHT = 100;
	public static final int WIDTH_HEIGHT_SELECTED = 30;
	public static final CharSequence ALBUM_CHOOSE_AT_LEAST = "请至少选择一张图片";
	public static final String ALBUM_NAVIGATION_LEFT = "返回";
	public static final String ALBUM_NAVIGATION_RIGHT = "完成";
	public static final String ALBUM_NAVIGATION_TITLE = "图片多选";
	public static final String ALBUM_DEFAULT_IMAGE = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/icon_addpic_unfocused.png";
	public static final String ALBUM_SELECTED = "/com/syvero/toon/hybrid/mwap/activity/natives/adapter/selected.png";



	/** 裁剪常量 **/
	public static String CLIP_PICTURE_DOT = ".png";
	/**
	 * Used in two orders: the crop activity puts it before a millisecond timestamp, and
	 * TNBConfig.getPublicPath puts it after one; both end with CLIP_PICTURE_DOT, which is not
	 * final and so can be changed at runtime.
	 */
	public static final String CLIP_PICTURE_NAME = "t_e_m_p";
	public static final int CLIP_ZOOM_DEFAULT_SIZE = 300;
	/**
	 * Typed as CharSequence; CLIP_DIALOG_MESSGAE goes straight to ProgressDialog.setMessage, which
	 * takes one.
	 */
	public static final CharSequence CLIP_NAVIGATION_LEFT = "取消";
	public static final CharSequence CLIP_NAVIGATION_RIGHT = "裁剪";
	public static final CharSequence CLIP_NAVIGATION_TITLE = "图片裁剪";
	public static final CharSequence CLIP_DIALOG_MESSGAE = "裁剪中...";
	/**
	 * Used when the crop intent has no ratio extra, and it only takes effect when isProtocol is
	 * true; for example, 1000 x 800 becomes 600 x 480.
	 */
	public static final float DEFAULT_RATIO = 0.6f;

	/** 分享常量 **/
	public static final String SHARE_DEFAULT_TOON = "http://images.example/f/jj9PSOCCaNh33m5bMrDb8lNskzznvUZMmo4hcJfDN9YfG.jpg";      //应用之间分享,图片地址
	public static final String SHARE_DEFAULT_TOON_INNER = "http://images.example/f/FNNhjP2Amh+rPG1xhnkBu-Rev1qo58Lli0MdAgMTa+cfG.png";//内部之间接受分享时候的图片地址
	/**
	 * Six hex digits, so parseColor treats it as fully opaque; the crop screen's bar uses this
	 * colour rather than DEFAULTCOLOR.
	 */
	public static final String NAVIGATION_COLOR = "#396fc5";
	public static final String ON_ACTIVITY_RESULT_TAKEPHOTO = "takephoto";
	public static final String CURRENT_MWAP_IP = "current_mwap_ip";
	public static final String CURRENT_MWAP_PORT = "current_mwap_port";
	public static final String MWAP_IP = "mwap_ip";
	public static final String MWAP_PORT = "mwap_port";
	/**
	 * The three callmwap values share one scheme prefix, and only CALLMWAP_GET_AUTHKEY ends with a
	 * slash.
	 */
	public static final String CALLMWAP_CLOSE = "callmwap://close";
	public static final String CALLMWAP_GET_AUTHKEY = "callmwap://getAuthKey/";
	public static final String CALLMWAP_GET_IP_PORT = "callmwap://get_ip_port";

	/**
	 * Key under which TNBConfig.putData must store a String before a crop is saved, since the crop
	 * activity casts getData's result to String.
	 */
	public static final String NAMESPACE = "nameSpace";
	public static final String ERROR_MESSAGE = "JSONObject对象为null";
	public static final String UPLOADING = "处理中...";
	public static final String COOKIE_URL = "cookie_url";
	public static final String GET_SHARE_FROM_HTML = "com.syvero.toon.hybrid.mwap.getsharecontent";
}
