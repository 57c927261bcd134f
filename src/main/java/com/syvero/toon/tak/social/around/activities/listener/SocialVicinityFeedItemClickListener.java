/*
 * Handles taps on rows of a nearby-feed list. onClick reads the tapped row's position from the
 * view tag, takes that bean from the adapter and passes it to itemClick. When the listener was
 * built with enterType 1, itemClick stores the chosen feed id with the homepage config and reopens
 * the main screen at menu index 2. Otherwise it branches on the bean's view type string to submit
 * an operation log and open a frame or an app page. Providers are looked up on every click, and
 * each step is skipped when its provider is absent.
 */
package com.syvero.toon.tak.social.around.activities.listener;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.homepage.utils.HomePageSpUtil;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.dto.user.TNPAppHomepageConfOut;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils;
import com.syvero.toon.tak.social.around.activities.adapter.SocialVicinityAdapter;
import com.syvero.toon.tak.social.around.activities.bean.SocialVicinityListBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialVicinityFeedItemClickListener implements View.OnClickListener {
    private Activity activity;
    private SocialVicinityAdapter adapter;
    /**
     * Defaults to 0, so a listener built with the two-argument constructor always takes the
     * view-type branch in itemClick.
     */
    private int enterType = 0;
    /**
     * Only set by the four-argument constructor; it stays null otherwise, but it is read only in
     * the enterType 1 branch, which that constructor never reaches.
     */
    private TNPAppHomepageConfOut tnpAppHomepageConfOut;
    public SocialVicinityFeedItemClickListener(Activity activity, SocialVicinityAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * 附近信息feed点击
     */
    public SocialVicinityFeedItemClickListener(Activity activity, SocialVicinityAdapter adapter,int enterType,TNPAppHomepageConfOut tnpAppHomepageConfOut){
        this.activity=activity;
        this.adapter=adapter;
        this.enterType=enterType;
        this.tnpAppHomepageConfOut=tnpAppHomepageConfOut;
    }
    /**
     * Uses the first card of the provider's type "0" list as the current feed, or returns null
     * when that list is null or empty. It is passed as the source feed when opening a frame for
     * view types 1, 2, 4, 5, 9 and 10.
     */
    public String getCurrentFeedId() {
        String feedId = null;
        List<TNPFeed> tnpFeedList = FeedCardProvider.getInstance().getMyCardsByType("0");
        if (tnpFeedList != null && tnpFeedList.size()>0) {
            feedId = tnpFeedList.get(0).getFeedId();
        }
        return feedId;
    }

    /**
     * The activity parameter shadows the field; onClick passes the field in. A null bean makes the
     * call do nothing.
     */
    public void itemClick(Activity activity, SocialVicinityListBean bean){
        if(bean!=null){
            if (enterType==1){
                // Saves the config together with the tapped feed id before switching screens,
                // presumably so the main screen can read it when it opens.
                new HomePageSpUtil().setHomePageSpData(tnpAppHomepageConfOut,null,bean.getFeedId());
                IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
                if(mainProvider!=null){
                    mainProvider.openMainActivityFromMenu(activity,2);
                }
            }else {
                // View types are compared as strings, and a null view type would throw a
                // NullPointerException in a string switch. Types not listed here fall through and
                // nothing happens.
                switch (bean.getViewType()) {
                    case "1":
                    case "2":
                    case "4":
                    case "5":
                    case "9":
                    case "10":

                        // For feed id "abc" and view type "4", the logged payload is
                        // {"moduleId":"15","pageId":"","dataId":"abc","resultType":"4"}. The "" +
                        // concatenation turns a null id into the text "null".
                        JSONObject bd = new JSONObject();
                        try {
                            bd.put("moduleId","15");
                            bd.put("pageId","");
                            bd.put("dataId",""+bean.getFeedId());
                            bd.put("resultType",""+bean.getViewType());
                            TNLLogger.OptInfoSubmit(activity,null,"4","","15", bd.toString(),"4");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
                        if (provider != null) {
                            provider.openFrame(activity, getCurrentFeedId(), bean.getFeedId(), "社交");
                        }
                        break;

                    case "3":
                        // The activity-page branch logs without a JSON payload and passes its
                        // parameters through the map instead.
                        TNLLogger.OptInfoSubmit(activity,null,"3","activity.apps.example","7", null,"4");
                        Map<String,String > map=new HashMap<>();
                        map.put("nearbyActive","1");
                        // aid comes from the bean's own id, not from its feed id.
                        map.put("aid",""+bean.getId());
                        map.put("nearbyActivePage","1");
                        // The map is cast to Serializable, which HashMap implements, so it can be
                        // passed inside OpenAppInfo.
                        OpenAppInfo info=new OpenAppInfo("","",
                                "1","activity.apps.example","index.html",(Serializable) map,"",false,103);
                        // These fields are assigned after construction, on top of the constructor
                        // arguments.
                        info.appId="117";
                        info.url="http://signon.example/html/#wrap_apply_list";
                        info.visitType= 1;
                        IAppProvider aapProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                        if (aapProvider != null) {
                            aapProvider.openAppDisplay(activity,info);
                        }
                        break;

                    // View type 8 submits the same log as the frame branches but opens nothing.
                    case "8":
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("moduleId","15");
                            jsonObject.put("pageId","");
                            jsonObject.put("dataId",""+bean.getFeedId());
                            jsonObject.put("resultType",""+bean.getViewType());
                            TNLLogger.OptInfoSubmit(activity,null,"4","","15", jsonObject.toString(),"4");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if(!TextUtils.isNull(bean.getPublishedJobId())){
                        }
                        break;

                    // Types 6 and 7 log like the branch above but open the frame with a null
                    // source feed and an empty title.
                    case "6":
                    case "7":
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            jsonObject2.put("moduleId","15");
                            jsonObject2.put("pageId","");
                            jsonObject2.put("dataId",""+bean.getFeedId());
                            jsonObject2.put("resultType",""+bean.getViewType());
                            TNLLogger.OptInfoSubmit(activity,null,"4","","15", jsonObject2.toString(),"4");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        IFrameProvider frameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                        if(frameProvider!=null){
                            frameProvider.openFrame(activity,null,bean.getFeedId(),"");
                        }
                        break;
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Both are needed below: the adapter resolves the bean and the activity is handed to
        // itemClick.
        if(adapter==null || activity == null) {
            return;
        }
        switch (view.getId()){
            case R.id.socialVicinityNode:
                // String.valueOf turns a null tag into "null", so a missing or non-numeric tag
                // falls back to -1. What getItem returns for -1 depends on the adapter.
                int position = TextUtils.parseInt(String.valueOf(view.getTag()), -1);
                SocialVicinityListBean bean = adapter.getItem(position);
                itemClick(activity,bean);
                break;
            default:
                break;
        }
    }
}
