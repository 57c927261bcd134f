/*
 * Maps service domain names to routed IP groups and holds the domain and router path constants
 * that the network layer uses. A single lazily created instance keeps a map from domain to
 * IPGroup. addIPGroup and getGroup are synchronized on that instance, so writes and reads of the
 * map do not interleave. getIPByDomain returns the current IP of a domain's group; when the domain
 * is unknown, it reparses the router info cached in SharedPreferences through
 * RouterManager.parseDomain and looks again. getImIpAddress applies that lookup to DOMAIN_IM and
 * strips the scheme.
 */
package com.syvero.toon.common.toontnp.common;

import android.text.TextUtils;

import com.syvero.network.common.RouterManager;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;
import java.util.List;

public final class IPGroupMgr {
    /**
     * Unlike the other constants this one is not final, and USER_SEARCHTYPE holds the same host
     * string.
     */
    public static String DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM = "v3.api.socialaround.syvero.com";

    public final static String BEIJING_DOMAIN = "api.bjtoon.syvero.com";
    // 客户端直接直接路由器域名
    public final static String DOMAIN_BASIC_ROUTER = "app.syvero.com";
    /**
     * CoreService.enqueue checks request URLs against this path and APPEND_URL_ROUTER_SERVER, and
     * sends matching router lookups to the queue even before routing is ready.
     */
    public static final String APPEND_URL_ROUTER_DOMAIN = "/user/router/domain";
    // 基础路由服务器地址
    public final static String HTTP_DOMAIN_URL_ROUTER_SERVER = "http://%sapi.router.syvero.com";
    public final static String HTTPS_DOMAIN_URL_ROUTER_SERVER = "https://%sapirouter.syvero.com";
    // 基础路由接口
    public static final String APPEND_URL_ROUTER_SERVER = "/user/router/basicRouter";
    // 问题反馈平台
    public static final String OPERATINGPLATFORM_SYVERO_COM = "operatingplatform.syvero.com";
    // 圈信活动
    public static final String DOMAIN_ACTIVITY = "api.signon.syvero.com";
    // TOON SEARCH
    public static final String USER_SEARCHTYPE = "v3.api.socialaround.syvero.com";

    // TOON DOWNLOAD
    public static final String DOMAIN_DOWNLOAD = "api.appdown.syvero.com";

    /**
     * 大圈
     */
    public static final String TOON_DOMAIN_ORG = "new.org.syvero.com";

    /**
     * 粉丝个人名片
     */
    public static final String DOMAIN_FACE = "api.facebag.syvero.com";

    /**
     * card TOON search
     */
    public static final String DOMAIN_SEARCH = "cardsearch.syvero.com";

    // 获取注册用户.
    public static final String OPENSEARCH_SEARCH = "opensearch.syvero.com";

    // 获取软件的回复信息与信息上报;
    public static final String DOMAIN_REPORT = "api.report.syvero.com";

    // 拿到意见反馈信息;
    public static final String DOMAIN_GATEWAY = "api.community.syvero.com";

    // toon beacon服务;
    public static final String DOMAIN_BEACON = "ibeacon.toon.mobi";

    // toon 名片服务;
    public static final String DOMAIN_CARD_NEW = "new.card.syvero.com";

    // toon 联系人服务;
    public static final String DOMAIN_CONTACT_NEW = "new.contact.syvero.com";

    // toon 资源服务;
    public static final String DOMAIN_RESOURCE = "api.resource.syvero.com";

    // toon im 服务;
    public static final String DOMAIN_IM = "api.im.syvero.com";

    public final static String APATCH_SYVERO_COM = "apatch.syvero.com";

    // toon 圈主服务端
    public static final String DOMAIN_AGENCY = "api.agency.syvero.com";

    public static final String DOMAIN_AUTH = "api.authen.syvero.com";

    // toon 主题服务;
    public static final String DOMAIN_THEME = "api.theme.syvero.com";

    // toon 信用服务;
    public static final String DOMAIN_CREDIT = "creditscore.syvero.com";

    // toon 获取直接加载的应用;
    public static final String DOMAIN_INIT_APP = "api.initialapp.syvero.com";

    // toon 中央提示服务;
    public static final String TOON_PROMPTING = "api.prompting.syvero.com";

    // toon 门禁卡服务
    public static final String DOMAIN_DOOR_GUARD = "beacon.toon.mobi";

    // toon 邀请好友获取可乐接口
    public static final String DOMAIN_INVITE = "invitationprize.syvero.com";

    // toon 房产评论、工具及其他节点接口
    public static final String DOMAIN_HOUSE_COMMON = "api.tooncommon.syvero.com";

    // 推荐应用
    public static final String DOMAIN_RECOMMENR_APP = "api.mix.syvero.com";

    // toon 支付服务器;
    public static final String DOMAIN_PAYGATE = "paygate.syvero.com";

    // toon 民生缴费服务器;
    public static final String DOMAIN_PAY = "api.pay.syvero.com";

    //toon 礼品抽奖服务器
    public static final String DOMAIN_GIFT = "api.gift.syvero.com";

    // toon 群服务器;比较新
    public static final String DOMAIN_GROUP_API = "new.group.syvero.com";

    // toon 群服务器
    public static final String DOMAIN_GROUP = "api.group.syvero.com";

    // 频道的数据服务;
    public static final String DOMAIN_FEED = "api.feed.syvero.com";

    // toon 插件服务器;
    public static final String DOMAIN_PLUGIN = "api.plugin.syvero.com";

    // 碎片服务;
    public static final String DOMAIN_DATA = "da.syswin.com";

    // toon 消息通知服务
    public static final String DOMAIN_MSG = "api.app.syvero.com";

    //TOON 气泡服务
    public static final String DOMAIN_BUBBLE = "api.unreadtip.syvero.com";

    //新圈信服务端域名
    public static final String DOMAIN_CHAT = "api.new.groupchat.syvero.com";

    //新用户服务端域名
    public static final String DOMAIN_USER_NEW = "new.user.syvero.com";

    /**
     * volatile so a thread that reads it sees a fully built instance.
     */
    private static volatile IPGroupMgr mInstance;

    /**
     * Keyed by the exact domain string passed in; lookups do no normalization, so a domain that
     * differs in case or carries a scheme finds nothing.
     */
    private HashMap<String, IPGroup> mAllIpGroups = new HashMap<String, IPGroup>();

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static synchronized IPGroupMgr getInstance() {
        if (mInstance == null) {
            synchronized (IPGroupMgr.class) {
                if (mInstance == null) {
                    mInstance = new IPGroupMgr();
                }
            }
        }
        return mInstance;
    }

    private IPGroupMgr() {
    }

    /**
     * 将域名与ip地址列表绑定并放入该类中
     */
    public synchronized void addIPGroup(String domain, List<String> ipList) {
        // Replaces any existing group for the domain. This put is synchronized, like
        // getGroup.
        IPGroup ipg = new IPGroup(ipList);
        mAllIpGroups.put(domain, ipg);
    }

    /**
     * 根据域名获取IP组信息
     */
    public synchronized IPGroup getGroup(String domain) {
        return mAllIpGroups.get(domain);
    }

    public String getImIpAddress() {
        String ioAddress = getIPByDomain(DOMAIN_IM);
        if (ioAddress != null) {
            if (ioAddress.startsWith("http://")) {
                ioAddress = ioAddress.substring(7);
            } else if (ioAddress.startsWith("https://")) {
                ioAddress = ioAddress.substring(8);
            }
        }
        return ioAddress;
    }

    /**
     * 根据域名获取IP地址
     */
    public String getIPByDomain(String domain) {
        // An existing group answers directly, without touching the cached router info.
        IPGroup ipg = getGroup(domain);
        if (ipg != null) return ipg.getCurrentIp();
        String routerDomains = SharedPreferencesUtil.getInstance().getRouterInfo();
        // With no cached router info, an unknown domain returns null at once.
        if (!TextUtils.isEmpty(routerDomains)) {
            // 用本地缓存的路由信息重新解析后再查找
            RouterManager.parseDomain(routerDomains);
            // The second lookup succeeds only if parsing registered a group for this domain;
            // otherwise the miss is logged and null is returned.
            ipg = getGroup(domain);
            if (ipg != null) {
                return ipg.getCurrentIp();
            }
            ToonLog.log_d("IpManager", "domain:[" + domain + "] not registerd");
        }
        return null;
    }

}
