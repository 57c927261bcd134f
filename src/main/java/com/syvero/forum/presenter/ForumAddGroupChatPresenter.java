/*
 * Lets the user choose group chats to link to a forum group as registered apps, and create a new
 * chat to add to the choices. loadData starts a chain: getMaxChatGroup fetches the link limit, and
 * getMyChatGroupData loads the user's chats into groupChatList. getGroupChatLinkData then counts
 * the group's existing chat links, and getNotLinkData drops chats that are already linked before
 * judgeData shows the rest. Chats whose checked value is "2" are the choices; isGroupChatMax
 * weighs them against the limit, and AddGroupChatToForum registers them. All requests share one
 * CompositeSubscription, which onDestroyPresenter cancels.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.card.router.AppModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.card.router.MessageModuleRouter;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.forum.utils.UriParams;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPRegisterAppInput;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAddGroupChatPresenter implements ForumAddGroupChatContract.Presenter {
    private ForumAddGroupChatContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * The user's chats: replaced wholesale by getMyChatGroupData, pruned by getNotLinkData and
     * added to at the front by addNewChatGroupData.
     */
    private List<TNPFeedGroupChat> groupChatList;
    private MessageModuleRouter messageModuleRouter;
    private AppModuleRouter mAppProvider ;
    private String cardId,groupId,groupName;
    private String cardName;
    /**
     * Limit on linked chats; it stays 20 when the limit request fails.
     */
    private int maxChatGroup = 20;
    /**
     * Number of chat links the group already has, taken from its registered app list.
     */
    private int mChatLinkCount = 0;

    public ForumAddGroupChatPresenter(IBaseView iBaseView) {
        this.mView = (ForumAddGroupChatContract.View) iBaseView;
        groupChatList = new ArrayList<>();
        mSubscription = new CompositeSubscription();
        messageModuleRouter = new MessageModuleRouter();
        mAppProvider = new AppModuleRouter();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
        messageModuleRouter = null;
        mAppProvider = null;
        if(groupChatList != null){
            groupChatList.clear();
            groupChatList = null;
        }
    }

    @Override
    public void initData(String cardId, String groupId, String groupName) {
        this.cardId = cardId;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void loadData() {
        getMaxChatGroup();
    }

    public void getGroupChatLinkData() {
        if (mView == null) {
            return;
        }
        mView.showLoadingDialog(true);
        // Requests every registered app of the forum group; the loading dialog is closed on
        // completion or on error.
        Subscription subscription = mAppProvider.getRegisteredAppList(groupId,null,0,null).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<TNPGetListRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListRegisterAppOutput> data) {
                        if(mView != null && data!= null){
                            List<GroupChatListBean> chatBean = new ArrayList<>();
                            for (TNPGetListRegisterAppOutput output : data) {
                                // 只保留链接类型为群聊的应用
                                if (output.getAppId() != -1l && output.getLinkType() == 1) {
                                    GroupChatListBean groupChatListBean = new GroupChatListBean();
                                    groupChatListBean.setChatName(output.getSfTitle());
                                    groupChatListBean.setImageUrl(output.getSfIcon());
                                    groupChatListBean.setAppId(String.valueOf(output.getAppId()));
                                    groupChatListBean.setAppRegisterId(String.valueOf(output.getAppRegisterId()));
                                    groupChatListBean.setCompanyId(output.getCompanyId() == null?"":output.getCompanyId());
                                    groupChatListBean.setConsoleUrl(output.getConsoleUrl());
                                    chatBean.add(groupChatListBean);
                                }
                            }

                            // Counted before pruning, so isGroupChatMax sees every existing chat
                            // link. For example, three matching apps give a count of 3 even when
                            // none of them is among the user's chats.
                            mChatLinkCount = chatBean.size();
                            getNotLinkData(chatBean);
                        }
                    }
                });

        mSubscription.add(subscription);
    }
    /**
     * 去除已链接的群聊
     * @param chatList
     */
    private void getNotLinkData(List<GroupChatListBean> chatList) {
        // When cardId is empty, judgeData is never reached and the view is left as it was.
        if(!TextUtils.isEmpty(cardId)){
            if (chatList != null && !chatList.isEmpty()) {
                // Collects the groupChatId parameter from each link's URL-decoded console URL;
                // only the keys are looked up, and each value repeats its key.
                HashMap<String, String> mLinkMap = new HashMap<>();
                for (GroupChatListBean bean : chatList) {
                    if(!TextUtils.isEmpty(bean.getConsoleUrl())){
                        String consoleUrl = null;
                        try {
                            // An unsupported charset leaves consoleUrl null, and that link is
                            // skipped.
                            consoleUrl = URLDecoder.decode(bean.getConsoleUrl(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if(!TextUtils.isEmpty(consoleUrl)){
                            UriParams uriParams = new UriParams(Uri.parse(consoleUrl));
                            String groupChatId = uriParams.getString("groupChatId");
                            mLinkMap.put(groupChatId, groupChatId);
                        }
                    }
                }

                if(groupChatList != null && !groupChatList.isEmpty()){
                    // Walks backwards so a removal does not shift entries still to be checked. For
                    // chats A, B, C with B linked: i=2 keeps C, i=1 removes B, i=0 keeps A.
                    for (int i = groupChatList.size() - 1; i >= 0; i--) {
                        if (mLinkMap.containsKey(groupChatList.get(i).getGroupId())) {
                            groupChatList.remove(i);
                        }
                    }
                }

                judgeData(groupChatList);
            } else {
                // With no existing links, the user's chats are shown unpruned.
                judgeData(groupChatList);
            }
        }
    }

    private void judgeData(List<TNPFeedGroupChat> list) {
        // A non-empty list is shown along with its heading; an empty or null list only hides the
        // heading.
        if (list != null && list.size() > 0) {
            mView.showData(list);
            mView.showMyGroupText();
        } else {
            mView.hideMyGroupText();
        }
    }

    /**
     * "2" marks a chat as checked, the same value addNewChatGroupData sets. A null list gives an
     * empty result.
     */
    private List<TNPFeedGroupChat> filterSelectedData(List<TNPFeedGroupChat> list){
        List<TNPFeedGroupChat> groupChatBean = new ArrayList<>();
        int size = list == null ? 0 : list.size();
        for (int i = 0 ; i < size ; i++){
            if(TextUtils.equals(list.get(i).getChecked(), "2") ){
                groupChatBean.add(list.get(i));
            }
        }
        return groupChatBean;
    }

    @Override
    public void onRightButtonPressed() {
        AddGroupChatToForum();
    }

    /**
     * Each chosen chat becomes one register request on the forum group. Its name fills every
     * title, its head image fills every icon, and one groupChat URI carrying groupChatId and
     * myFeedId fills every URL. getNotLinkData later reads that groupChatId back out of the
     * console URL to hide chats that are already linked.
     */
    private TNPRegisterAppInput assembleTNPRegisterAppInput(TNPFeedGroupChat bean) {
        TNPRegisterAppInput appInput = new TNPRegisterAppInput();
        appInput.setFeedId(groupId);
        appInput.setRegisterType("2");
        appInput.setLinkType("1");
        appInput.setPubStatus("2");
        appInput.setAfTitle(bean.getGroupName());
        appInput.setFfTitle(bean.getGroupName());
        appInput.setSfTitle(bean.getGroupName());
        appInput.setConsoleTitle(bean.getGroupName());
        appInput.setAfIcon(bean.getGroupHeadImage());
        appInput.setFfIcon(bean.getGroupHeadImage());
        appInput.setSfIcon(bean.getGroupHeadImage());
        appInput.setConsoleIcon(bean.getGroupHeadImage());
        UriBuilder builder = new UriBuilder();
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupChatId", bean.getGroupId());
        map.put("myFeedId", cardId);
        String groupChatUri = builder.build("groupChat", "", map);
        appInput.setAfUrl(groupChatUri);
        appInput.setFfUrl(groupChatUri);
        appInput.setSfUrl(groupChatUri);
        appInput.setConsoleUrl(groupChatUri);
        return appInput;
    }

    @Override
    public boolean isGroupChatMax() {
        // Adds existing links to current choices, and reaching the limit counts as full. With a
        // limit of 20 and 18 links, 2 choices give 20 >= 20, so true; 1 choice gives 19, so false.
        List<TNPFeedGroupChat> groupChatBean = filterSelectedData(groupChatList);
        int size = groupChatBean.size();

        if(mChatLinkCount + size >= maxChatGroup){
            return true;
        }
        return false;
    }

    private void AddGroupChatToForum() {
        // Registers only the checked chats, in one batch request; with none checked, the request
        // carries an empty list.
        List<TNPFeedGroupChat> groupChatBean = filterSelectedData(groupChatList);
        int size = groupChatBean.size();

        TNPAddRegisteredAppList applist = new TNPAddRegisteredAppList();
        List<TNPRegisterAppInput> registeredAppList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            TNPRegisterAppInput appInput = assembleTNPRegisterAppInput(groupChatBean.get(i));
            registeredAppList.add(appInput);
        }

        applist.setRegisteredAppList(registeredAppList);

        Subscription subscription = mAppProvider.addRegisteredAppList(applist).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<TNPAddRegisterAppOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the mapped message only for an RxError; any failure re-enables the
                        // button so the request can be sent again.
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            mView.setButtonEnable();
                        }
                    }

                    @Override
                    public void onNext(List<TNPAddRegisterAppOutput> tnpAddRegisterAppOutput) {
                        // On success, reports RESULT_OK to the caller and closes the screen, so
                        // mView.getContext() must be an Activity.
                        if(mView != null) {
                            ToastUtil.showOkToast(AppContextUtils.getAppContext().getString(R.string.forum_add_group_chat_success));
                            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity)mView.getContext()).finish();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void openCreateGroupChat() {
        // Records an analytics event with the group id and name; a JSON failure is only logged,
        // and the chooser still opens.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            SensorsDataUtils.track("GroupGroupChatNew", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Opens contact selection; the chosen people come back through onActivityResult, which
        // acts on any RESULT_OK with data, whatever the request code.
        ContactModuleRouter contactModuleRouter = new ContactModuleRouter();
        contactModuleRouter.openContactCreateGroupChoosePeople((Activity) mView.getContext(),
                getOperateType(), cardId, groupId, 0, 8);
    }

    @Override
    public int getOperateType() {
        return 9;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The chosen contacts, read from CommonConfig.CONTACT_FEED, go to the message
                // module to create a chat. On success the chat is added to the list. On failure
                // the user sees the RxError message, else the exception's message, else a generic
                // string when there is no exception.
                List<ContactHeadBean> chooseList = (List<ContactHeadBean>) data
                        .getSerializableExtra(CommonConfig.CONTACT_FEED);
                new MessageModuleRouter().obtainCreateChatGroup(chooseList, new Resolve<TNPFeedGroupChat>() {
                    @Override
                    public void call(TNPFeedGroupChat tnpFeedGroupChat) {
                        addNewChatGroupData(tnpFeedGroupChat);
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        if (mView != null) {
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            } else {
                                if (e != null) {
                                    ToastUtil.showTextViewPrompt(e.getMessage());
                                } else {
                                    ToastUtil.showTextViewPrompt(mView.getContext().getResources()
                                            .getString(R.string.common_000_001));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    private void addNewChatGroupData(TNPFeedGroupChat tnpFeedGroupChat) {
        if(tnpFeedGroupChat != null && mView != null){
            // The new chat is pre-checked only while there is room under the limit; either way it
            // goes to the top of the list, which is shown again. With a limit of 20, 18 links and
            // 1 choice, the count is 19 < 20, so the new chat becomes a second choice.
            if (!isGroupChatMax()) {
                tnpFeedGroupChat.setChecked("2");
                mView.setRightBtnEnable(true);
            }
            groupChatList.add(0, tnpFeedGroupChat);
            judgeData(groupChatList);
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.forum_create_success));
        }
    }

    private void getMyChatGroupData(){
        messageModuleRouter.getChatGroupDesByMyFeedId(cardId).call(
                new Resolve<List<TNPFeedGroupChat>>() {
                    @Override
                    public void call(List<TNPFeedGroupChat> tnpFeedGroupChats) {
                        // The returned list replaces groupChatList outright, and the link check
                        // that follows prunes this list.
                        groupChatList = tnpFeedGroupChats;
                        getGroupChatLinkData();
                    }
                });
    }

    /**
     * 获取最大群聊链接数
     */
    private void getMaxChatGroup() {
        TNPGetMaxChatGroupInput groupInput = new TNPGetMaxChatGroupInput();
        groupInput.setFeedId(groupId);
        // Only getTotalCount of the reply is read below, and it becomes the limit.
        groupInput.setPageNum("1");
        groupInput.setPageSize("2147483647");// int类型最大值
        groupInput.setreturnType("0");

        ForumChangeLeaderContract.Model model = new GroupModel();
        mSubscription.add(model.getMaxChatGroup(groupInput).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ForumRegisteredInfoListBean>() {
                    @Override
                    public void onCompleted() {}

                    // On error, maxChatGroup keeps its default of 20 and the chain still goes on
                    // to load the user's chats.
                    @Override
                    public void onError(Throwable e) { getMyChatGroupData(); }

                    @Override
                    public void onNext(ForumRegisteredInfoListBean tnpGetRegisteredAppListOutput2) {
                        // The total count string is parsed as an integer; for example, "15" sets
                        // the limit to 15.
                        maxChatGroup = Integer.valueOf(tnpGetRegisteredAppListOutput2.getTotalCount());
                        getMyChatGroupData();
                    }
                }));
    }
}
