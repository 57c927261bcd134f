/*
 * Runs the screen where a new group's details are finished before the group is created. The
 * constructor fills a CreateGroupPrefectBean with the incoming values and defaults, and
 * getMemberFeed and showGroupInfo render it. Click handlers open pickers or camera and album
 * flows, and their results come back through onActivityResult, keyed by request code, to update
 * the bean and the view. onRightButtonClick builds a create-group request from the bean and the
 * member list; on success it adds a default app, stores the new group feed locally, sends refresh
 * intents over RxBus and closes the activity. onDestroyPresenter nulls the view and cancels
 * pending streams, which is why the async callbacks check for a null view.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.basicmodule.group.bean.CreateGroupPrefectBean;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupPrefectContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.utils.GroupCheckUtils;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.feed.GroupFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.CreateGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.GetPhotoWay;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.utils.scould.TNPRtnUploadReq;
import com.syvero.toon.common.utils.scould.UpDownManager;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 创建群聊完善界面信息的Presenter
 */
public class CreateGroupPrefectPresenter
        implements CreateGroupPrefectContract.Presenter {

    /**
     * Every call cast to Activity goes through this view's context, so the context must be an
     * Activity; set to null in onDestroyPresenter.
     */
    private CreateGroupPrefectContract.View mView;
    /**
     * Source of the create-group Observable used by onRightButtonClick.
     */
    private CreateGroupPrefectContract.Model mModel;
    /**
     * Holds the createGroup and addDefaultApp subscriptions so onDestroyPresenter can cancel them
     * together.
     */
    private CompositeSubscription mSubscription;

    //拍照等需要的图片路径
    private String cameraPath;

    /**
     * When this equals "1", updateGroup returns a CreateGroupOutput to the caller instead of
     * opening the contact group workbench.
     */
    private String fromWhere;

    // 群成员集合
    private List<TNPInviteGroupMemberInput> groupMemberList = new ArrayList<>();

    // 页面对象
    private CreateGroupPrefectBean mBean;

    /**
     * The member list excludes the group owner: getMemberFeed adds the owner's cardFeedId
     * separately, and the shown count is the list size plus one.
     */
    public CreateGroupPrefectPresenter(CreateGroupPrefectContract.View view, List<TNPInviteGroupMemberInput> memberList, String schoolCardId,
                                       String cardFeedId, String avatarUrl, String groupName, String groupDesc, String sort, String enrollType,
                                       String isSpecifyLocation, String address, String lat, String lng, String fromWhere) {
        this.mView = view;
        this.mModel = new GroupModel();
        this.fromWhere = fromWhere;
        // 创建群组对象
        this.mBean = new CreateGroupPrefectBean();
        //群组成员集合
        if (memberList != null && memberList.size() > 0) {
            // The entries are copied into this presenter's own list, so later appends from the
            // member picker do not change the caller's list.
            groupMemberList.addAll(memberList);
        }
        mBean.setSchoolCardId(schoolCardId);
        mBean.setCardFeedId(cardFeedId);
        mBean.setAvatarUrl(avatarUrl);
        mBean.setGroupName(groupName);
        mBean.setGroupDesc(groupDesc);
        mBean.setSort(sort);
        //加入方式
        mBean.setJoinType("1");
        // An empty enrollType falls back to "1", so the bean always holds a join type for
        // GroupCheckUtils.getJoinType and for the request.
        mBean.setJoinType(TextUtils.isEmpty(enrollType) ? "1" : enrollType);

        //地址类型
        mBean.setLocationType(TextUtils.isEmpty(isSpecifyLocation) ? "2" : isSpecifyLocation);

        //地址信息
        mBean.setAddress(TextUtils.isEmpty(address) ? "" : address);
        // Empty address, lat and lng become "" rather than null, so the TextUtils.isEmpty checks
        // and the request fields see a consistent empty value.
        mBean.setLat(TextUtils.isEmpty(lat) ? "" : lat);
        mBean.setLng(TextUtils.isEmpty(lng) ? "" : lng);


        // Created last. Any subscription added after onDestroyPresenter has unsubscribed it would
        // not be tracked.
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getMemberFeed() {
        // Collects the members' feed ids, then the owner's, so one provider lookup returns the
        // feeds of everyone in the group.
        List<String> feedIds = new ArrayList<>();
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (TNPInviteGroupMemberInput memberInput : groupMemberList) {
                feedIds.add(memberInput.getGroupMemberFeedId());
            }
        }
        //群主分身feedID
        feedIds.add(mBean.getCardFeedId());
        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            // The returned list is reordered, trimmed and given an extra entry below, so it must
            // be a mutable list.
            List<TNPFeed> feedList = feedProvider.getFeedsByIds(feedIds);
            if (feedList != null && feedList.size() > 0) {
                //判断群主出现在哪个位置
                for (TNPFeed tnpFeed : feedList) {
                    if (TextUtils.equals(mBean.getCardFeedId(), tnpFeed.getFeedId())) {
                        // The break right after the remove and insert ends the for-each, so the
                        // changed list is never iterated again.
                        feedList.remove(tnpFeed);
                        //则将群主放在第一位
                        feedList.add(0, tnpFeed);
                        break;
                    }
                }
                //只取前三个加上展示加号按钮
                if (feedList.size() >= 3) {
                    // Example: with four members and the owner there are five feeds; the owner is
                    // moved to index 0, the first three are kept, the "-1" placeholder makes four
                    // items, and the count shown is "5".
                    feedList = feedList.subList(0, 3);
                }
                //添加一条数据用来展示加号
                TNPFeed tnpFeed = new TNPFeed();
                // The "-1" avatar and feed ids mark the entry the view shows as the add button;
                // onAddMemberClick also skips members whose id is "-1".
                tnpFeed.setAvatarId("-1");
                tnpFeed.setFeedId("-1");
                feedList.add(tnpFeed);
                mView.showGroupMembers(feedList);
                // The count comes from groupMemberList plus the owner, not from feedList, so
                // members whose feeds were not found locally are still counted.
                mView.showGroupNumber(String.valueOf(groupMemberList.size() + 1));
            }
            // Runs only when IFeedProvider is available, so without it neither the members nor the
            // group info are rendered.
            showGroupInfo();
        }
    }


    /**
     * 展示数据
     */
    private void showGroupInfo() {
        // Null URLs become "" so the view always gets a string.
        mView.showBackgroundImage(TextUtils.isEmpty(mBean.getBackgroundUrl()) ? "" : mBean.getBackgroundUrl());
        mView.setGroupAvatar(TextUtils.isEmpty(mBean.getAvatarUrl()) ? "" : mBean.getAvatarUrl());
        mView.setGroupName(mBean.getGroupName());
        mView.setGroupDesc(mBean.getGroupDesc());

        if (!TextUtils.isEmpty(mBean.getSort())) {
            // A sort value such as "a@b" shows only "b", the text after the first "@"; without "@"
            // the whole value is shown. The full value is still what gets sent in the request.
            if (mBean.getSort().contains("@")) {
                mView.setGroupSort(mBean.getSort().substring(mBean.getSort().indexOf("@") + 1, mBean.getSort().length()));
            } else {
                mView.setGroupSort(mBean.getSort());
            }
        }

        mView.setJoinModel(GroupCheckUtils.getJoinType(mBean.getJoinType()));
        // A chosen address takes priority; otherwise the label comes from GroupCheckUtils for the
        // stored location type.
        mView.setLocationType(TextUtils.isEmpty(mBean.getAddress()) ? GroupCheckUtils.getLocationType(mBean.getLocationType()) : mBean.getAddress());
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            ((Activity) mView.getContext()).finish();
        }
    }


    @Override
    public void onRightButtonClick() {
        // The loading dialog is dismissed in onError or in updateGroup just before the activity
        // finishes.
        mView.showLoadingDialog(true);
        TNPCreateGroupInputForm input = new TNPCreateGroupInputForm();

        //群主的分身ID
        input.setCardFeedId(mBean.getCardFeedId());
        //群名称
        input.setName(mBean.getGroupName());
        //群plus介绍
        input.setSpreadTitle(mBean.getGroupDesc());
        //群Logo
        input.setGroupLogo(mBean.getAvatarUrl());
        //所属分类
        input.setBroadcastCategory(mBean.getSort());
        //所属小分类
        input.setBroadcastSubCategory(mBean.getSort());
        //入群方式。
        input.setEnrollType(mBean.getJoinType());
        //所在地。不传则不指定地址
        if (TextUtils.isEmpty(mBean.getAddress())) {
            // The four location fields are set again, unconditionally, after the member list, so
            // the request carries the bean's address, coordinates and location type whichever
            // branch runs here.
            input.setIsSpecifyLocation(mBean.getLocationType());
        } else {
            input.setAddress(mBean.getAddress());
            input.setLat(mBean.getLat());
            input.setLng(mBean.getLng());
        }

        // 群成员列表
        if (groupMemberList != null && groupMemberList.size() > 0) {
            // The card name is sent only when there are members to invite.
            input.setGroupMemberList(groupMemberList);
            input.setCardName(mBean.getCreateCardName());
        }

        input.setAddress(mBean.getAddress());
        input.setLng(mBean.getLng());
        input.setLat(mBean.getLat());
        input.setIsSpecifyLocation(mBean.getLocationType());

        //创建群聊
        Subscription subscribe = mModel.createGroup(input)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        // Null outputs are dropped, so onNext sees only real responses. A null
                        // output then ends the stream through onCompleted, which does nothing.
                        return tnpCreateGroupOutputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError carries an errorCode that maps to a user message; any
                            // other error just closes the dialog.
                            if (e instanceof RxError) {
                                RxError error = (RxError) e;
                                mView.showPromptWindow(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm data) {
                        // The view is null once onDestroyPresenter has run while the request was
                        // in flight.
                        if (mView == null || data == null) {
                            return;
                        }
                        //添加默认应用
                        addDefaultApp(data.getFeedId());
                        //更新群信息
                        updateGroup(mBean.getCardFeedId(), data.getFeedId(), mBean.getSchoolCardId());
                    }
                });

        mSubscription.add(subscribe);
    }

    /**
     * 通过拍照方式上传群头像
     */
    @Override
    public void onTakePhotoForHeadClick() {
        if (mView != null) {
            // Request code 117 brings the result back to onActivityResult case 117.
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(),
                    true, 0, 117);
        }
    }


    /**
     * 通过拍照方式上传群背景
     */
    @Override
    public void onTakePhotoForBackGroundClick() {
        if (mView != null) {
            // Request code 119 ties this camera flow to case 119, which sets the background.
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(),
                    true, 16, 11, ScreenUtil.widthPixels, 0, 119);
        }
    }

    /**
     * 通过相册方式上传群头像
     */
    @Override
    public void onChoosePhotoForHeadClick() {
        if (mView != null) {
            // Album picks for the avatar come back as 118 and are then cropped, returning again as
            // 121.
            GetPhotoWay.getInstance().choosePhotoForOne((Activity) mView.getContext(), 118);
        }
    }

    /**
     * 通过相册方式上传群背景
     */
    @Override
    public void onChoosePhotoForBackGroundClick() {
        if (mView != null) {
            // Album picks for the background come back as 120 and are then cropped, returning
            // again as 122.
            GetPhotoWay.getInstance().choosePhotoForOne((Activity) mView.getContext(), 120);
        }
    }

    /**
     * 添加默认应用--用于显示在对应的群工作台中
     *
     * @param feedId
     */
    private void addDefaultApp(String feedId) {
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (appProvider != null) {
            // The outcome is ignored: all three Observer callbacks are empty and the group flow
            // goes on without waiting for this call.
            Subscription subscribe = appProvider.addDefaultApp(feedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                        }
                    });
            mSubscription.add(subscribe);
        }
    }

    /**
     * 更新群组信息
     *
     * @param cardId
     * @param feedId
     * @param schoolId
     */
    private void updateGroup(String cardId, final String feedId, final String schoolId) {
        // Entry handed to FeedGroupProvider to record the new group against the owner's card feed.
        List<GroupFeed> list = new ArrayList<>();
        GroupFeed info = new GroupFeed();
        info.setFeedId(feedId);
        info.setCardFeedId(cardId);
        info.setIsDel("1");
        info.setType("2");
        list.add(info);

        // Stores the new group's title, subtitle and avatar as a local feed so the group can be
        // shown by its feed id before any fresh server data arrives.
        TNPFeed data = new TNPFeed();
        data.setFeedId(feedId);
        data.setTitle(mBean.getGroupName());
        data.setSubtitle(mBean.getGroupDesc());
        data.setAvatarId(mBean.getAvatarUrl());

        IFeedProvider feedProvider = PublicProviderUtils.getProvider(IFeedProvider.class);
        if (feedProvider != null) {
            feedProvider.addOrUpdateFeed(data);
        }

        // The refresh intents, the result and the finish all run only when addGroupFeeds returns
        // true; otherwise the dialog stays open and the screen stays put.
        if (FeedGroupProvider.getInstance().addGroupFeeds(list)) {
            if (mView == null) {
                return;
            } else {
                final Activity activity = (Activity) mView.getContext();
                if (schoolId != null) {
                    // Sent only when a school card id was passed to the constructor.
                    RxBus.getInstance().send(new Intent("refresh_recommend_status"));
                }
                // Carries the owner's card feed id as the visitor and the new group feed id as the
                // visited feed, so listeners can refresh that pair.
                RxBus.getInstance().send(new Intent()
                        .setAction("broadcast_refresh")
                        .putExtra("visitFeedId", cardId)
                        .putExtra("beVisitFeedId", feedId));

                // The "1" caller gets the new feedId with status "0" under
                // create_group_result_for_h5; any other caller is taken to the contact group
                // workbench instead, with a bare RESULT_OK.
                if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {

                    Intent intent = new Intent();
                    CreateGroupOutput output = new CreateGroupOutput();
                    output.setFeedId(feedId);
                    output.setStatusCode("0");
                    intent.putExtra("create_group_result_for_h5", output);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    IContactProvider iContactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
                    if (iContactProvider != null) {
                        iContactProvider.openContactGroupWorkBench(activity, mBean.getCardFeedId(), 3,
                                1, mView.getContext().getString(R.string.group), true, mBean.getSchoolCardId(), 16);
                    }
                    activity.setResult(Activity.RESULT_OK);
                }
                // Sent before finish so the card-choosing screen also closes.
                RxBus.getInstance().send(new Intent("close_choose_card_view"));
                // 销毁掉自己
                mView.dismissLoadingDialog();
                // The result set above is delivered to the caller when this activity finishes.
                activity.finish();
            }
        }
    }

    /**
     * 点击切换加入方式
     */
    @Override
    public void onJoinTypeClick() {
        // Request code 106 ties the join-mode chooser to case 106.
        if (mView != null) {
            new OpenGroupAssist().openChooseJoinModeActivityForResult((Activity) mView.getContext(), mBean.getJoinType(), "", mBean.getCardFeedId(),
                    106, mView.getContext().getResources().getString(R.string.setting));
        }
    }

    /**
     * 点击设置群地址类型
     */
    @Override
    public void onLocationTypeClick() {
        if (mView != null) {
            // The location type is turned into a string through concatenation; the result comes
            // back as 104.
            new OpenGroupAssist().openGroupSurroundLocation((Activity) mView.getContext(), "" + mBean.getLocationType(), 104, mBean.getAddress(), "");
        }
    }

    /**
     * 给群添加成员
     */
    @Override
    public void onAddMemberClick() {
        // The picker gets the current member ids and request code 22, which case 22 of
        // onActivityResult handles.
        ArrayList<String> memberIds = new ArrayList<>();
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (TNPInviteGroupMemberInput member : groupMemberList) {
                if (!TextUtils.equals("-1", member.getGroupMemberFeedId())) {
                    memberIds.add(member.getGroupMemberFeedId());
                }
            }
        } else {
            // With no members, null is passed to the picker rather than an empty list.
            memberIds = null;
        }
        IContactProvider iContactProvider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (iContactProvider != null) {
            iContactProvider.CreateGroupAddMember((Activity) mView.getContext(), mBean.getCardFeedId(), memberIds, 12, 22);
        }
    }


    /**
     * Each case matches a request code used by the launch methods above. Several cases read data
     * without first checking it for null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //选择群成员
            case 22:
                // The picked contacts are read as a list of ContactHeadBean under
                // CommonConfig.CONTACT_FEED.
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null && data.getExtras().getSerializable(CommonConfig.CONTACT_FEED) != null) {
                    // The picker hands back only the contacts picked this time (the members
                    // already in groupMemberList are passed to it and cannot be picked again), so
                    // each is appended once.
                    ArrayList<ContactHeadBean> mHeadList = (ArrayList<ContactHeadBean>) data.getExtras().getSerializable(CommonConfig.CONTACT_FEED);
                    for(ContactHeadBean bean : mHeadList) {
                        TNPInviteGroupMemberInput input = new TNPInviteGroupMemberInput();
                        input.setGroupMemberFeedId(bean.getFeedId());
                        input.setGroupMemberName(bean.getTitle());
                        input.setGroupMemberUserId(bean.getUserId());
                        groupMemberList.add(input);
                    }
                    // Re-renders the member avatars, the count and the whole group info from the
                    // updated list.
                    getMemberFeed();
                }
                break;
            //选择群汇总地址类型
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    // Ends as 1 when only a "type" extra is returned and as 0 when an address is
                    // returned; when both are present the address check runs second, so 0 wins.
                    int specifyLocation = 0;
                    if (null != data.getExtras().getString("type")) {
                        specifyLocation = 1;
                        //如果选择的不指定地址--则定位置信息置空
                        mBean.setAddress(null);
                        mBean.setAddress(null);
                    }
                    if (data.getExtras() != null && data.getExtras().getSerializable("address") != null) {
                        String s[];
                        TNPUserCommonPosition locationBean = (TNPUserCommonPosition) data.getExtras().getSerializable("address");
                        specifyLocation = 0;
                        if (locationBean != null) {
                            // The coordinate string is split as "lat,lng": "30.1,120.2" gives lat
                            // "30.1" and lng "120.2".
                            s = locationBean.getLocationCoordinate().split(",");
                        } else {
                            s = new String[1];
                        }
                        mBean.setLat(s[0]);
                        mBean.setLng(s[1]);
                        if (null != locationBean) {
                            mBean.setAddress(locationBean.getLocationDetail());
                        }
                    }
                    // Stored as a string because the bean and the request carry the location type
                    // as text.
                    mBean.setLocationType(String.valueOf(specifyLocation));
                    mView.setLocationType(TextUtils.isEmpty(mBean.getAddress()) ? GroupCheckUtils.getLocationType(mBean.getLocationType()) : mBean.getAddress());
                }
                break;
            //选择群汇总加入方式
            case 106:
                if (resultCode == Activity.RESULT_OK) {
                    // The join type changes only when enrollType is present; the view is refreshed
                    // with the current value either way.
                    if (null != data.getExtras().getString("enrollType")) {
                        mBean.setJoinType(data.getExtras().getString("enrollType"));
                    }
                    mView.setJoinModel(GroupCheckUtils.getJoinType(mBean.getJoinType()));
                }

                break;
            //通过拍照方式设置群头像
            case 117:
                // For the camera flow, 1200 is the result code that carries the picture; the first
                // ImageUrlBean's httpUrl becomes the avatar directly, without a crop or an upload
                // here.
                if (mView != null && data != null && resultCode == 1200) {
                    mView.showLoadingDialog(true);
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    mBean.setAvatarUrl(((ImageUrlBean) imageUrlListBean.getImageUrlBeans().get(0)).getHttpUrl());
                    mView.setGroupAvatar(mBean.getAvatarUrl());
                    mView.dismissLoadingDialog();
                }
                break;
            //选择相册中图片上传群头像
            case 118:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    String cameraName = CameraUtils.getIntance().getCameraName();
                    // cameraPath must keep this crop target until case 121 uploads it, which is
                    // why it is a field and not a local.
                    cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
                    // The avatar crop has equal width and height, both the screen width.
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(new File(((ImageUrlBean) imageUrlListBean.getImageUrlBeans().get(0)).getLocationUrl())), Uri.fromFile(new File(cameraPath)), (CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG), ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(), 121);
                }
                break;
            //通过拍照方式修改群背影
            case 119:
                if (data != null && resultCode == 1200) {
                    mView.showLoadingDialog(true);
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    // As with the avatar, the camera flow supplies an httpUrl, so the background
                    // is set without a separate upload.
                    mBean.setBackgroundUrl(((ImageUrlBean) imageUrlListBean.getImageUrlBeans().get(0)).getHttpUrl());
                    mView.showBackgroundImage(mBean.getBackgroundUrl());
                    mView.dismissLoadingDialog();
                }
                break;
            //通过相册方式设置群背影
            case 120:
                if (data != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    String cameraName = CameraUtils.getIntance().getCameraName();
                    // Shares the cameraPath field with case 118; case 122 later reads whichever
                    // path was written last.
                    cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
                    CameraUtils.getIntance().startPhotoZoom(Uri.fromFile(new File(((ImageUrlBean) imageUrlListBean.getImageUrlBeans().get(0)).getLocationUrl())), Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 16, 11, ScreenUtil.widthPixels, ScreenUtil.widthPixels, (Activity) mView.getContext(), 122);
                }
                break;
            //相册裁剪完到上传群头像
            case 121:
                if (Activity.RESULT_OK == resultCode) {
                    if (cameraPath != null && mView != null) {
                        mView.showLoadingDialog(true);
                        // Uploads the cropped file; on success its public URL replaces the avatar
                        // URL in the bean, so onRightButtonClick sends it as the group logo.
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupAvatar", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                // The screen may have closed while the upload ran.
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                if (result != null && result.getPubUrl() != null) {
                                    if (result.getPubUrl() != null) {
                                        mBean.setAvatarUrl(result.getPubUrl());
                                        mView.setGroupAvatar(mBean.getAvatarUrl());
                                    } else {
                                        mView.showToast(mView.getContext().getString(R.string.create_group_change_avatar_error));
                                    }
                                }
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                // Same guard as in onSuccess: a late result after
                                // onDestroyPresenter must not touch the view.
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                // This callback may run off the main thread; the toast is handed
                                // on to the main thread by showToast.
                                mView.showToast(mView.getContext().getString(R.string.upload_image_error));
                            }
                        }));
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }
                break;
            //相册裁剪完到上传群背影
            case 122:
                if (Activity.RESULT_OK == resultCode) {
                    mView.showLoadingDialog(true);
                    if (cameraPath != null) {
                        // Uploads the cropped background; on success its public URL becomes the
                        // background URL and is shown.
                        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(cameraPath, "gorupBackground", true, new UpCallback<TNPRtnUploadReq>() {
                            @Override
                            public void onSuccess(TNPRtnUploadReq result) {
                                // onDestroyPresenter nulls mView, so this return keeps a late
                                // upload result from touching a closed screen.
                                if (mView == null) {
                                    return;
                                }
                                mBean.setBackgroundUrl(result.getPubUrl());
                                mView.showBackgroundImage(mBean.getBackgroundUrl());
                                mView.dismissLoadingDialog();
                            }

                            @Override
                            public void onFail(String failLocalPath) {
                                if (mView == null) {
                                    return;
                                }
                                mView.dismissLoadingDialog();
                                // Background failures use a prompt window, while avatar failures
                                // above use a toast.
                                mView.showPromptWindow(mView.getContext().getResources().getString(R.string.upload_image_error));
                            }
                        }));
                    } else {
                        mView.dismissLoadingDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view is what the null checks in the Rx and upload callbacks test for.
        this.mView = null;
        this.mBean = null;
        this.mModel = null;
        this.cameraPath = null;
        // Methods such as getMemberFeed and onRightButtonClick check this list for null, so a call
        // after destroy skips the member part.
        this.groupMemberList = null;
        if (mSubscription!=null && !mSubscription.isUnsubscribed()) {
            // Cancels any createGroup or addDefaultApp stream still running, so their callbacks do
            // not fire afterwards.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
