/*
 * Static checks used before creating or configuring a group. They read the stored user id, the
 * card list, the local friend table and the my_group rows, and they also map join and location
 * codes to display strings.
 */
package com.syvero.toon.business.basicmodule.group.utils;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.common.dao.entity.MyGroup;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 创建群组和群设置前的检查，以及加入方式、位置类型的显示文字
 */
public class GroupCheckUtils {

    /**
     * 我创建的群组在 my_group 里的 type
     */
    public static final String TYPE_CREATED = "2";

    /**
     * true 时不能创建群组：没有登录的用户
     */
    public static boolean isCanCreateGroup() {
        // Returns true exactly when the stored user id is null or empty.
        return TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId());
    }

    /**
     * 是否当前登录的用户
     */
    public static boolean checkUserId(String userId) {
        // A null or empty id never matches, even when the stored id is also empty.
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, SharedPreferencesUtil.getInstance().getUserId());
    }

    /**
     * 是否我的名片
     */
    public static boolean checkCardId(String feedId) {
        // Empty ids are rejected before the card list is fetched, and null is passed as the type
        // filter.
        return !TextUtils.isEmpty(feedId) && FeedCardProvider.getInstance().getMyCardFeedIdsByType(null).contains(feedId);
    }

    /**
     * 这张名片有没有好友
     */
    public static boolean haveFriends(String feedId) {
        // Any count above zero means the card has friends.
        return new ContactFriendDBModel().getFriendCountsByFeedId(feedId) > 0;
    }

    /**
     * 这张名片是不是这个群组的群主
     */
    public static boolean isGroupManager(String cardFeedId, String groupFeedId) {
        MyGroup group = GroupFeedDBMgr.getInstance().getMyGroup(groupFeedId, cardFeedId);
        // A card with no row for the group is not treated as its manager.
        return group != null && TextUtils.equals(TYPE_CREATED, group.getType());
    }

    /**
     * 加入方式："1" 任何人可加入，"2" 需要验证，其他为不允许加入
     */
    public static String getJoinType(String joinType) {
        // "2" maps to the check string, while null, "" or "3" all fall through to the refuse
        // string.
        int res = TextUtils.equals("1", joinType) ? R.string.group_join_type_free
                : TextUtils.equals("2", joinType) ? R.string.group_join_type_check : R.string.group_join_type_refuse;
        return AppContextUtils.getAppContext().getString(res);
    }

    /**
     * 位置类型："0" 指定位置，"1" 隐藏位置，其他为我的当前位置
     */
    public static String getLocationType(String locationType) {
        // "1" gives the hidden string, while null or "2" fall through to the surround string.
        int res = TextUtils.equals("0", locationType) ? R.string.group_location_type_spec
                : TextUtils.equals("1", locationType) ? R.string.group_location_type_hidden : R.string.group_location_type_surround;
        return AppContextUtils.getAppContext().getString(res);
    }
}
