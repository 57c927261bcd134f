/*
 * Handles taps on discovery feed rows: onClick reads the row position from the clicked view's tag,
 * takes that bean from the adapter and passes it to itemClick. The constructor used decides the
 * path. With enterType 1 and a homepage config, the feed is stored as homepage data and the main
 * activity is opened from its menu. Otherwise the bean's viewType picks a branch that submits an
 * operation log, then either returns the bean to the calling activity when built with request code
 * 10023, or opens a frame through IFrameProvider. getCurrentFeedId stands apart and only reads the
 * user's first card.
 */
package com.syvero.toon.business.discovery.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.discovery.adapter.DiscoveryHomeAdapter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.homepage.utils.HomePageSpUtil;
import com.syvero.toon.business.main.contract.IMainProvider;
import com.syvero.toon.common.dto.user.TNPAppHomepageConfOut;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.log.TNLLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFeedItemClickListener implements View.OnClickListener {
    private Activity mContext;
    private DiscoveryHomeAdapter mAdapter;
    /**
     * Zero unless the three-argument constructor is used; only the value 10023 changes behaviour,
     * making a chosen item be returned through setResult instead of opened.
     */
    private int mRequestCode;
    /**
     * Defaults to 0; only the value 1 switches itemClick to the homepage path, which also needs
     * tnpAppHomepageConfOut from the four-argument constructor.
     */
    private int enterType = 0;
    private TNPAppHomepageConfOut tnpAppHomepageConfOut;

    public DiscoveryFeedItemClickListener(Activity context, DiscoveryHomeAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
    }

    public DiscoveryFeedItemClickListener(Activity context, DiscoveryHomeAdapter adapter, int requestCode) {
        this.mContext = context;
        this.mAdapter = adapter;
        this.mRequestCode = requestCode;
    }

    public DiscoveryFeedItemClickListener(Activity context, DiscoveryHomeAdapter adapter, int enterType, TNPAppHomepageConfOut tnpAppHomepageConfOut) {
        this.mContext = context;
        this.mAdapter = adapter;
        this.enterType = enterType;
        this.tnpAppHomepageConfOut = tnpAppHomepageConfOut;
    }

    /**
     * 获取第一张名片的feedId
     */
    public String getCurrentFeedId() {
        List<TNPFeed> myCards = BasicProvider.getInstance().getAllMyCards();
        // Returns null when the card list is null or empty; otherwise it returns the feed id of
        // the element at index 0.
        return myCards != null && myCards.size() > 0 ? myCards.get(0).getFeedId() : null;
    }

    /**
     * A null bean is ignored. The context argument is used for logging and opening frames, while
     * setResult and finish act on mContext from the constructor; onClick passes mContext for both.
     */
    public void itemClick(Activity context, DiscoveryListBean bean) {
        //点击
        if (bean != null) {
            if (enterType == 1) {
                // Saves the config together with the bean's feed id, with null as the second
                // argument, before navigating with menu index 2.
                new HomePageSpUtil().setHomePageSpData(tnpAppHomepageConfOut, null, bean.getFeedId());
                IMainProvider mainProvider = PublicProviderUtils.getProvider(IMainProvider.class);
                if (mainProvider != null) {
                    mainProvider.openMainActivityFromMenu(context, 2);
                }
            } else {
                // Cases are string codes; a viewType not listed here, such as "3" or "4", matches
                // no case, so nothing is logged or opened.
                switch (bean.getViewType()) {
                    case "1":
                    case "5":
                    case "9":
                    case "10":
                    case "2":
                        // The log payload is a JSON object with moduleId, an empty pageId, dataId
                        // and resultType; appending "" turns a null feed id into the text "null"
                        // instead of failing.
                        JSONObject dataObject = new JSONObject();
                        try {
                            dataObject.put("moduleId", "15");
                            dataObject.put("pageId", "");
                            dataObject.put("dataId", bean.getFeedId() + "");
                            dataObject.put("resultType", bean.getViewType() + "");
                            TNLLogger.OptInfoSubmit(context, null, "4", "", "15", dataObject.toString(), "4");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        //带此请求码时把结果返回给调用方并关闭当前页面
                        if(mRequestCode == 10023) {
                            Intent intent = new Intent();
                            // The bean itself is the extra, so its type must be one putExtra
                            // accepts (Serializable or Parcelable) for this to compile.
                            intent.putExtra("result",bean);
                            mContext.setResult(Activity.RESULT_OK,intent);
                            mContext.finish();
                        }else {
                            IFrameProvider iFrameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                            if (iFrameProvider != null) {
                                // Passes an empty first argument and a fixed label string, whereas
                                // the "6"/"7" branch passes null and an empty string.
                                iFrameProvider.openFrame(context, "", bean.getFeedId(), "社交");

                            }
                        }
                        break;
                    // Logging and result handling match the first group; only the openFrame
                    // arguments differ.
                    case "6":
                    case "7":
                        JSONObject js = new JSONObject();
                        try {
                            js.put("moduleId", "15");
                            js.put("pageId", "");
                            js.put("dataId", bean.getFeedId() + "");
                            js.put("resultType", bean.getViewType() + "");
                            TNLLogger.OptInfoSubmit(context, null, "4", "", "15", js.toString(), "4");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //带此请求码时把结果返回给调用方并关闭当前页面
                        if(mRequestCode == 10023) {
                            Intent intent = new Intent();
                            intent.putExtra("result",bean);
                            mContext.setResult(Activity.RESULT_OK,intent);
                            mContext.finish();
                        } else {
                            IFrameProvider iFrameProvider = PublicProviderUtils.getProvider(IFrameProvider.class);
                            if (iFrameProvider != null) {
                                iFrameProvider.openFrame(context, null, bean.getFeedId(), "");
                            }
                        }
                        break;
                    // For "8", the item is only logged and, with request code 10023, returned;
                    // without that code no screen is opened.
                    case "8":
                        JSONObject json = new JSONObject();
                        try {
                            json.put("moduleId", "15");
                            json.put("pageId", "");
                            json.put("dataId", bean.getFeedId() + "");
                            json.put("resultType", bean.getViewType() + "");
                            TNLLogger.OptInfoSubmit(context, null, "4", "", "15", json.toString(), "4");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
    
                        //带此请求码时把结果返回给调用方并关闭当前页面
                        if(mRequestCode == 10023) {
                            Intent intent = new Intent();
                            intent.putExtra("result",bean);
                            mContext.setResult(Activity.RESULT_OK,intent);
                            mContext.finish();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early if either constructor argument was null.
        if (mAdapter == null || mContext == null) {
            return;
        }

        // Only views with id socialVicinityNode react; any other view using this listener is
        // ignored.
        if (v.getId() == R.id.socialVicinityNode) {
            // The tag holds the adapter position; its string form is parsed with -1 as the
            // fallback argument, and the value is passed straight to getItem.
            int position = DiscoveryStringUtils.parseInt(String.valueOf(v.getTag()), -1);
            DiscoveryListBean bean = mAdapter.getItem(position);
            itemClick(mContext, bean);
        }
    }
}
