/*
 * Shows avatars through ToonImageLoader. When the caller gives no display config, a default avatar
 * chosen by card type is used for loading, empty-URL and failure states, with memory and disk
 * caching. Before loading, the URL is passed through ConvertImageUrlUtil so that a size suffix can
 * be inserted. The shorter overloads fill in null config and null suffix.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 头像显示：按名片类型用各自的默认头像，网络头像按尺寸后缀取图
 */
public class AvatarUtils {

    /**
     * Delegates to FeedUtils to derive the card type from a feed id.
     */
    public static String getCardType(String feedId) {
        return FeedUtils.getCardType(feedId);
    }

    public static void showAvatar(Context context, String cardType, String avatarUrl, ImageView imageView) {
        showAvatar(context, cardType, avatarUrl, imageView, null, null);
    }

    /**
     * The feed id does not change the avatar: its card type gives the default one.
     */
    public static void showAvatar(Context context, String feedId, String cardType, String avatarUrl, ImageView imageView) {
        showAvatar(context, cardType, avatarUrl, imageView);
    }

    /**
     * @param config  显示配置，为 null 时用该名片类型的默认头像
     * @param express 尺寸后缀，可为 null
     */
    public static void showAvatar(Context context, String cardType, String avatarUrl, ImageView imageView,
                                  ToonDisplayImageConfig config, String express) {
        // With no target view there is nothing to load into, so the method returns before building
        // any config.
        if (imageView == null) {
            return;
        }
        // A caller's config is used as is, so its placeholder images replace the card-type
        // defaults entirely.
        if (config == null) {
            int defaultAvatar = getDefaultAvatar(cardType);
            config = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(defaultAvatar)
                    .showImageForEmptyUri(defaultAvatar)
                    .showImageOnFail(defaultAvatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        // A null or empty express leaves the URL unchanged, as do non-http URLs and URLs with a
        // query string.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(avatarUrl, express), imageView, config);
    }

    private static int getDefaultAvatar(String cardType) {
        // Card type "3" selects default_head_staff and "2" selects default_head_company. Any other
        // value, including null, falls back to default_head_person132.
        if ("3".equals(cardType)) {
            return R.drawable.default_head_staff;
        } else if ("2".equals(cardType)) {
            return R.drawable.default_head_company;
        }
        return R.drawable.default_head_person132;
    }
}
