/*
 * Drives a screen that lists group categories. Once one is picked, it either hands the picked
 * category back to the calling screen or carries it into the create-group screen, along with the
 * group details given to the constructor. The constructor stores those details and, when fromWhere
 * is "1", may fill in more members by looking up feeds for the given ids. initData loads the
 * category list into the view. clickItem and clickSure act on the pick, reading the caller's
 * "from" extra to choose the route, and onActivityResult passes a create-group result back up.
 * onDestroyPresenter drops the view and lists, after which a late feed reply adds nothing.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.contract.GroupChooseClassifyContract;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.dto.event.TNPSubscribeCategory;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.CreateGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChooseClassifyPresenter implements GroupChooseClassifyContract.Presenter {
    /**
     * Request code for the create-group screen; onActivityResult only acts on this code.
     */
    private static final int REQUESTCODE_CREATE_GROUP = 0;
    private GroupChooseClassifyContract.View mView;
    private String groupName;
    private String groupDesc;
    private String avatarUrl;
    private String backgroundUrl;
    private List<TNPInviteGroupMemberInput> groupMemberList;
    private List<TNPSubscribeCategory> mCategoryList;
    private OpenGroupAssist openGroupAssist;
    private String schoolCardId;
    private String cardFeedId;
    private String enrollType;
    private String isSpecifyLocation;
    private String address;
    private String lat;
    private String lng;
    /**
     * Feed ids of members to look up; only getMemberFeeds reads them.
     */
    private List<String> idList;
    private String fromWhere;
    private boolean isShowRight;//为true时点击条目不做处理

    public GroupChooseClassifyPresenter(GroupChooseClassifyContract.View view, String backgroundUrl, String groupName, String groupDesc, String avatarUrl,
                                        List<TNPInviteGroupMemberInput> memberList, List<String> idsList, String schoolCardId, String cardFeedId, String enrollType, String isSpecifyLocation,
                                        String address, String lat, String lng, String fromWhere, boolean isShowRight) {
        mView = view;
        openGroupAssist = new OpenGroupAssist();
        // This list is replaced on the next line by the one passed in, when one is given, so the
        // member list is whatever the caller gave.
        groupMemberList = new ArrayList<>();
        if (memberList != null) {
            groupMemberList = memberList;//群成员集合
        }
        idList = idsList;//群成员ids集合
        this.backgroundUrl = backgroundUrl;//群背景图片url
        this.groupName = groupName;//群名称
        this.groupDesc = groupDesc;//群描述
        this.avatarUrl = avatarUrl;//群头像url
        this.schoolCardId = schoolCardId;
        this.cardFeedId = cardFeedId;
        this.enrollType = enrollType;//加群类型
        this.isSpecifyLocation = isSpecifyLocation;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.fromWhere = fromWhere;
        this.isShowRight = isShowRight;

        //fromWhere为"1"时，由ids获取成员集合信息，拼接到groupMemberList里
        if (TextUtils.equals(fromWhere, "1")
                && idsList != null && idsList.size() > 0) {
            // Runs only for fromWhere "1" with a non-empty id list; otherwise groupMemberList
            // stays as given, or empty when none was given.
            getMemberFeeds();
        }
    }

    /**
     * 根据ids获取成员信息集合
     */
    private void getMemberFeeds() {
        // With no feed provider registered, nothing is looked up and the member list is left as it
        // is.
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            feedProvider.obtainFeedList(idList, new ModelListener<List<TNPFeed>>() {
                @Override
                public void onSuccess(List<TNPFeed> result) {
                    // The null check on groupMemberList means a reply arriving after
                    // onDestroyPresenter is dropped; a null or empty result adds nothing, and
                    // onFail ignores errors as well.
                    if (groupMemberList != null && result != null && result.size() > 0) {
                        List<TNPInviteGroupMemberInput> memberList = new ArrayList<>();
                        // Each feed is matched against every id, so a feed is added once per
                        // matching id. With idList [a, a, b] and feeds a and b, three entries are
                        // built, and a feed whose id is not in idList is skipped.
                        for (TNPFeed feed : result) {
                            for (String id : idList) {
                                if (TextUtils.equals(feed.getFeedId(), id)) {
                                    TNPInviteGroupMemberInput input = new TNPInviteGroupMemberInput();
                                    input.setGroupMemberFeedId(feed.getFeedId());
                                    input.setGroupMemberUserId(feed.getUserId());
                                    input.setGroupMemberName(feed.getTitle());
                                    memberList.add(input);
                                }
                            }
                        }
                        // Appends rather than replaces; since the constructor keeps the caller's
                        // list object, the new entries land in that same list.
                        groupMemberList.addAll(memberList);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                }
            });
        }
    }

    @Override
    public void initData() {
        IGroupProvider provider = PublicProviderUtils.getProvider(IGroupProvider.class);
        if (provider != null) {
            // If no group provider is found, mCategoryList stays null and the view gets no data.
            mCategoryList = provider.obtainGroupClassifyList();
            if (mView != null) {
                mView.setDataList(mCategoryList);
            }
        }
    }

    @Override
    public void clickItem(View v, TNPSubscribeCategory bean, Intent data) {
        // When isShowRight is true a tap does nothing; selection then goes through clickSure,
        // which does not check this flag.
        if (!isShowRight) {
            // The "from" extra must be present, because a switch on a null String throws
            // NullPointerException.
            String from = data.getStringExtra("from");
            // For example, category id 12 named Sports gives "12@Sports"; clickSure sends the
            // view's selected value instead, in whatever form the view returns it.
            String sort = bean.getCategoryId() + "@" + bean.getCategoryName();//类别id和name用@分割
            switch (from) {
                case "createGroup":
                    // Passes every stored group detail plus the chosen category on to the
                    // create-group screen; its reply comes back to onActivityResult under
                    // REQUESTCODE_CREATE_GROUP.
                    openGroupAssist.openCreateGroupForResult((Activity) mView.getContext(),
                            backgroundUrl,
                            groupName,
                            groupDesc,
                            avatarUrl,
                            groupMemberList,
                            schoolCardId,
                            cardFeedId,
                            sort,
                            "\u9009\u62e9\u540d\u7247",
                            enrollType,
                            isSpecifyLocation,
                            address,
                            lat,
                            lng,
                            fromWhere,
                            REQUESTCODE_CREATE_GROUP);

                    break;
                case "groupSetting":
                    Intent dataBack = new Intent();
                    dataBack.putExtra("newType", sort);
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, dataBack);
                    ((Activity) mView.getContext()).finish();
                    break;
                // Any other caller gets the same reply as groupSetting: the category under
                // "newType" with RESULT_OK, then this screen closes.
                default:
                    Intent databack = new Intent();
                    databack.putExtra("newType", sort);
                    ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, databack);
                    ((Activity) mView.getContext()).finish();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and a create-group screen closed without RESULT_OK, leave this
        // screen open.
        switch (requestCode) {
            case REQUESTCODE_CREATE_GROUP:
                if (resultCode == Activity.RESULT_OK) {
                    Activity activity = (Activity) mView.getContext();
                    Intent intent = new Intent();
                    if(data!=null){
                        // The create-group output is copied under the same key so the caller of
                        // this screen receives it; when it is absent, RESULT_OK is still returned
                        // with an empty intent.
                        CreateGroupOutput output  = (CreateGroupOutput) data.getSerializableExtra("create_group_result_for_h5");
                        if(output!=null){
                            intent.putExtra("create_group_result_for_h5",output);
                        }
                    }
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void clickSure(Intent data) {
        String from = data.getStringExtra("from");
        String sort = mView.getSelectedCategory();
        switch (from) {
            case "createGroup":
                IGroupProvider provider = PublicProviderUtils.getProvider(IGroupProvider.class);
                // Here the create-group screen opens only when a group provider is available;
                // otherwise the tap does nothing and this screen stays open.
                if (provider != null) {
                    openGroupAssist.openCreateGroupForResult((Activity) mView.getContext(),
                            backgroundUrl,
                            groupName,
                            groupDesc,
                            avatarUrl,
                            groupMemberList,
                            schoolCardId,
                            cardFeedId,
                            sort,
                            "\u9009\u62e9\u540d\u7247",
                            enrollType,
                            isSpecifyLocation,
                            address,
                            lat,
                            lng,
                            fromWhere,
                            REQUESTCODE_CREATE_GROUP);

                }
                break;
            case "groupSetting":
                Intent dataBack = new Intent();
                dataBack.putExtra("newType", sort);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, dataBack);
                ((Activity) mView.getContext()).finish();
                break;
            default:
                Intent intent = new Intent();
                intent.putExtra("newType", sort);
                ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
                ((Activity) mView.getContext()).finish();
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Once mView is null, clickItem, clickSure and onActivityResult must not be called, and a
        // pending feed reply sees the null member list and adds nothing.
        mView = null;
        groupMemberList =null;
        schoolCardId = null;
        cardFeedId = null;
        mCategoryList = null;
    }
}
