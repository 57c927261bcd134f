/*
 * Hands out one shared instance per provider type to modules that know only an interface. The
 * static block fills a map from interface name to implementation class name. getProvider resolves
 * the class, creates it once by reflection through its no-argument constructor, and keeps it in
 * sProviders keyed by the requested Class. A concrete class passed in is created from its own
 * name, without the map. An unknown interface or a failed creation yields null.
 */
package com.syvero.toon.common.utils;

import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块间公开的 provider：按接口找到实现类，各创建一个实例并缓存；没有实现的接口返回 null
 */
public class PublicProviderUtils {

    /**
     * Provider interface -> the class that implements it.
     */
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    /**
     * Keyed by the exact Class object passed to getProvider and filled only after a successful
     * creation; access is guarded because getProvider is synchronized.
     */
    private static final Map<Class<?>, Object> sProviders = new HashMap<>();

    static {
        // Runs once when the class loads, before any getProvider call. Keys must be full interface
        // names exactly as Class.getName returns them, and a later register with the same key
        // replaces the earlier value.
        register("com.syvero.toon.business.main.contract.IMainProvider", "com.syvero.toon.business.main.presenter.MainProvider");
        register("com.syvero.toon.business.addressbook.provider.IAddressBookProvider", "com.syvero.toon.business.addressbook.provider.AddressBookProvider");
        register("com.syvero.toon.business.company.provider.IComProvider", "com.syvero.toon.business.company.provider.ComProvider");
        register("com.syvero.toon.business.qrcode.contract.IScannerProvider", "com.syvero.toon.business.qrcode.presenter.ScannerProvider");
        register("com.syvero.toon.business.basicmodule.group.contract.IGroupProvider", "com.syvero.toon.business.basicmodule.group.presenter.GroupProvider");
        register("com.syvero.toon.business.basicmodule.card.contract.ICardProvider", "com.syvero.toon.business.basicmodule.card.presenter.CardProvider");
        register("com.syvero.toon.business.basicmodule.IIncrementProvider", "com.syvero.toon.business.basicmodule.IncrementProvider");
        register("com.syvero.toon.business.basicmodule.feed.IFeedProvider", "com.syvero.toon.business.basicmodule.feed.FeedProvider");
        register("com.syvero.toon.common.media.provider.IMediaProvider", "com.syvero.toon.common.media.provider.MediaProvider");
        register("com.syvero.toon.message.notification.provider.INoticeMessageProvider", "com.syvero.toon.message.notification.provider.NoticeMessageProvider");
        register("com.syvero.toon.message.chat.provider.IGroupMemberProvider", "com.syvero.toon.message.chat.provider.GroupMemberProvider");
        register("com.syvero.toon.message.notification.provider.IRecentNoticeProvider", "com.syvero.toon.message.notification.provider.RecentNoticeProvider");
        register("com.syvero.toon.business.basicmodule.IBasicProvider", "com.syvero.toon.business.basicmodule.BasicProvider");
        register("com.syvero.toon.user.login.interfaces.ILoginProvider", "com.syvero.user.common.provider.UserProvider");
        register("com.syvero.toon.business.basicmodule.card.contract.ICardProvider", "com.syvero.toon.business.basicmodule.card.presenter.CardProvider");
        register("com.syvero.toon.business.basicmodule.card.contract.IFeedCardProvider", "com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider");
        register("com.syvero.toon.hybrid.apps.contract.IAppProvider", "syvero.com.app.presenter.AppProvider");
        register("com.syvero.toon.business.frame.contract.IFrameProvider", "com.syvero.toon.business.frame.presenter.FrameProvider");
        register("com.syvero.toon.business.basicmodule.feed.IFeedRelationProvider", "com.syvero.toon.business.basicmodule.feed.FeedRelationProvider");
        register("com.syvero.toon.business.contact.provider.IContactProvider", "com.syvero.toon.business.contact.provider.ContactProvider");
        register("com.syvero.toon.message.chat.provider.IChatProvider", "com.syvero.toon.message.chat.provider.ChatProvider");
        register("com.syvero.toon.message.notification.provider.IRecentConversationProvider", "com.syvero.toon.message.notification.provider.RecentConversationProvider");
        register("com.syvero.toon.message.operate.provider.IChatOperateProvider", "com.syvero.toon.message.operate.provider.ChatOperateProvider");
        register("com.syvero.toon.business.toonpay.contract.IPayProvider", "com.syvero.toon.business.toonpay.presenter.PayProvider");
        register("com.syvero.toon.business.discovery.provider.IDiscoveryVicinityProvider", "com.syvero.toon.business.discovery.provider.DiscoveryVicinityProvider");
        register("com.syvero.toon.business.trends.provider.ITrendsProvider", "com.syvero.toon.business.trends.provider.TrendsProvider");
        register("com.syvero.toon.message.notification.provider.INotificationProvider", "com.syvero.toon.message.notification.provider.NotificationProvider");
    }

    /**
     * Only records the names; nothing is loaded or checked until getProvider asks for that
     * interface, so a missing implementation class shows up only then, as a null result.
     */
    private static void register(String providerInterface, String implementation) {
        IMPLEMENTATIONS.put(providerInterface, implementation);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getProvider(Class<T> cls) {
        // Because the method is synchronized on the class, two threads asking at the same time
        // still share one instance.
        Object provider = sProviders.get(cls);
        if (provider == null) {
            // Interfaces go through the map; any other class, abstract or not, is instantiated
            // from its own name.
            String name = cls.isInterface() ? IMPLEMENTATIONS.get(cls.getName()) : cls.getName();
            if (name == null) {
                return null;
            }
            try {
                // Needs a public no-argument constructor. Any failure, such as
                // ClassNotFoundException, InstantiationException or an exception thrown by the
                // constructor, is logged and returns null.
                provider = Class.forName(name).newInstance();
            } catch (Exception e) {
                ToonLog.log_e("PublicProviderUtils", "no provider for " + cls.getName() + ": " + e);
                // Nothing is cached on failure, so the next call for the same type tries again.
                return null;
            }
            sProviders.put(cls, provider);
        }
        // The cast is unchecked, so a registered class that does not implement cls fails with
        // ClassCastException where the caller assigns the result.
        return (T) provider;
    }
}
