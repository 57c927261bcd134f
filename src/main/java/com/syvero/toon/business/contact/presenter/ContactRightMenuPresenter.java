/*
 * Builds the entries of a contact-screen popup menu and handles taps on them and on the empty-list
 * view. getListData chooses a set of single-entry maps from the source code given to the
 * constructor. onListItemListener reads the key of the tapped map and opens the matching screen,
 * so the keys used in both methods must stay in step. onEmptyListener also switches on the source,
 * opening the address book, a nearby page for a social category, or card creation. Most menu
 * actions also submit an operation log tagged with the feed id.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.contact.contract.ContactRightMenuContract;
import com.syvero.toon.business.contact.mutual.OpenContactAssist;
import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.toon.common.disposal.utils.jump.around.TNAAOpenAroundActivity;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactRightMenuPresenter implements ContactRightMenuContract.Presenter {

    /**
     * Its Context is taken once in the constructor and cast to Activity when screens are opened,
     * so the view's context must be an Activity.
     */
    private ContactRightMenuContract.View mView;
    private Context mContext;
    /**
     * A single list instance, created lazily and refilled in place by each getListData call, so a
     * caller holding an earlier result sees it change. It is nulled on destroy and recreated on
     * the next call.
     */
    private List<Map<Integer, String>> mMapDataList;
    private String mFeedId;
    /**
     * Selects both the menu built in getListData and the empty-view action in onEmptyListener;
     * only 0, 3 and 7 have their own menus.
     */
    private int mSource;

    public ContactRightMenuPresenter(ContactRightMenuContract.View view, String feedId,int source) {
        mView = view;
        mContext = mView.getContext();
        mFeedId = feedId;
        mSource = source;
    }

    /**
     * 根据不同的来源获取不同的列表数据
     * @return List<Map<Integer, String>>
     */
    @Override
    public List<Map<Integer, String>> getListData() {
        // Each row is a map holding exactly one entry: the key is the action id that
        // onListItemListener switches on, and the value is the label. For example, source 0 yields
        // keys 8, 1, 2, so tapping the first row reads key 8 and opens add-friend.
        if(mMapDataList == null){
            mMapDataList = new ArrayList<>();
        }
        if(mSource == 0){   //来自联系人Fragment
            mMapDataList.clear();
            Map<Integer, String> map = new HashMap<>();
            map.put(8, mContext.getString(R.string.contact_add_friend));
            mMapDataList.add(map);
            Map<Integer, String> map1 = new HashMap<>();
            map1.put(1, mContext.getString(R.string.select));
            mMapDataList.add(map1);
            Map<Integer, String> map2 = new HashMap<>();
            map2.put(2, mContext.getString(R.string.contact_group_label));
            mMapDataList.add(map2);
        }else if(mSource == 3){ //来自联系人群组Fragment
            mMapDataList.clear();
            Map<Integer,String> map = new HashMap<>();
            map.put(3,mContext.getString(R.string.group_create_title));
            mMapDataList.add(map);

            Map<Integer,String> map1 = new HashMap<>();
            map1.put(4,mContext.getString(R.string.find_group));
            mMapDataList.add(map1);

            Map<Integer,String> map2 = new HashMap<>();
            map2.put(5,mContext.getString(R.string.event_my_created_group));
            mMapDataList.add(map2);
        }else if(mSource == 7){ //来自联系人分类群组Fragment
            mMapDataList.clear();
            Map<Integer, String> map2 = new HashMap<>();
            map2.put(2, mContext.getString(R.string.contact_group_label));
            mMapDataList.add(map2);
        }else{  //来自名片选择
            mMapDataList.clear();
            Map<Integer, String> map1 = new HashMap<>();
            map1.put(1, mContext.getString(R.string.select));
            mMapDataList.add(map1);
            Map<Integer, String> map = new HashMap<>();
            map.put(2, mContext.getString(R.string.contact_group_label));
            mMapDataList.add(map);
        }
        return mMapDataList;
    }

    /**
     * 监听列表为空的时候空页面的监听
     */
    @Override
    public void onEmptyListener(View v) {
        // Looked up once for the address-book branches; the lookup can return null, which those
        // branches check before use.
        IAddressBookProvider addressBookProvider = PublicProviderUtils.getProvider(IAddressBookProvider.class);
        switch (mSource){
            // Sources 0 and 1 and every unlisted source open the address book with the same
            // arguments.
            case 0:
            case 1:
                if(addressBookProvider!=null){
                    addressBookProvider.openAddressBookList((Activity)mContext
                            , mContext.getString(R.string.setting), 0, 1, 9);
                }
                break;
            case 2: //联系人--所有人
                //同城人，跳转到同城人页面
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext,mContext.getString(R.string.vicinity),mContext.getString(R.string.main_app_contacts),"", SocialCategoryConfig.CATEGORY1.getCategory());
                break;
            case 3: //联系人---群组
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext,mContext.getString(R.string.vicinity),mContext.getString(R.string.main_app_contacts),"", SocialCategoryConfig.CATEGORY4.getCategory());
                break;
            case 7://联系人
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext,mContext.getString(R.string.vicinity),mContext.getString(R.string.main_app_contacts),"", SocialCategoryConfig.CATEGORY7.getCategory());
                break;

            case 6: //搜索好友
                //同城人 跳转到同城人页面
                TNAAOpenAroundActivity.getInstance().openVicinityActivity(mContext,mContext.getString(R.string.vicinity),mContext.getString(R.string.main_app_contacts),"");
                break;
            case 4://我的名片页
                // Card creation opens only when a card provider is registered.
                ICardProvider cardProvider =  PublicProviderUtils.getProvider(ICardProvider.class);
                if(cardProvider!=null){
                    PublicProviderUtils.getProvider(ICardProvider.class).openAgainCreateCard((Activity) mContext);
                }
                break;
            default:
                if(addressBookProvider!=null){
                    addressBookProvider.openAddressBookList((Activity)mContext
                            , mContext.getString(R.string.setting), 0, 1, 9);
                }
                break;
        }
    }

    /**
     * 监听列表的Item的事件
     */
    @Override
    public void onListItemListener(AdapterView<?> parent, View view, int position, long id) {
        IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);

        // The adapter items are expected to be the maps built by getListData; the cast is
        // unchecked, and a null item ends the handler.
        Object object = parent.getAdapter().getItem(position);
        Map<Integer, String> tempMap = (Map<Integer, String>) object;
        if(tempMap == null){
            return;
        }
        // Takes the only key of the row's map. An empty map would make next() throw
        // NoSuchElementException.
        int key = (int) tempMap.keySet().iterator().next();
        switch (key){
            case 8:
                OpenContactAssist openContactAssist = new OpenContactAssist();
                openContactAssist.openAddFriendForResult((Activity) mContext, 0);
                break;
            // The log call sends an empty string instead of the feed id "-1"; each case logs its
            // own operation code.
            case 1:
                //联系人右上角添加选择我的名片
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),"-1".equals(mFeedId)?"":mFeedId, "1", "TXL0008", null,null, "3");//Log采集
                IContactProvider contactProvider= PublicProviderUtils.getProvider(IContactProvider.class);
                if(contactProvider != null){
                    // Both branches pass the same value, since the first runs only when mFeedId
                    // equals "-1".
                    if("-1".equals(mFeedId)){
                        contactProvider.openChooseMyCardActivity((Activity) mContext,"-1",0);
                    }else {
                        contactProvider.openChooseMyCardActivity((Activity) mContext,mFeedId,0);
                    }
                }
                break;
            case 2:
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),"-1".equals(mFeedId)?"":mFeedId, "1", "TXL0009", null,null, "3");//Log采集
                OpenContactAssist openContactAssistLabel = new OpenContactAssist();
                openContactAssistLabel.openManagerLabel((Activity) mContext,mFeedId);
                break;
            case 3://创建群组
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),"-1".equals(mFeedId)?"":mFeedId, "1", "TXL0010", null,null, "3");//Log采集
                if(groupProvider != null){
                    groupProvider.openGroupChooseActivity ((Activity) mContext,"",false,1000);
                }
                break;
            case 4://查找群组
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),"-1".equals(mFeedId)?"":mFeedId, "1", "TXL0011", null,null, "3");//Log采集
                if(groupProvider != null){
                    groupProvider.openFindGroup((Activity)mContext);
                }
                break;
            case 5://我创建的群
                TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),"-1".equals(mFeedId)?"":mFeedId, "1", "TXL0012", null,null, "3");//Log采集
                if(groupProvider!=null){
                    groupProvider.openMyCreatedGroupsActivity(mContext,"fromTypeLayout",mFeedId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面销毁的时候
     */
    @Override
    public void onDestroyPresenter() {
        // After this, a later getListData call creates a fresh list.
        if(mMapDataList != null){
            mMapDataList.clear();
            mMapDataList = null;
        }
    }
}
