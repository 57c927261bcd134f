/*
 * Binds eleven paths to one FeedProvider instance, whose methods take TNPFeed objects, feed id
 * strings and lists, listener and callback objects, and an ImageView. Overloads of obtainFeedList
 * get separate paths, told apart by a _1 suffix, because a path names exactly one Method. The
 * constructor stores each Method with its parameter names and type names under path-plus-suffix
 * keys, and invoke hands them to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_feedprovider implements IMirror {

  private final Object original = FeedProvider.class.newInstance();

  /**
   * Eleven paths times three suffixes gives thirty-three keys.
   */
  private final HashMap mapping = new HashMap();

  public Mirror_toon_feedprovider() throws Exception {
    // getMethod needs the exact TNPFeed class, so a method taking a supertype or subtype of it
    // would not match.
    mapping.put("/addorupdatefeed_METHOD", original.getClass().getMethod("addOrUpdateFeed", com.syvero.toon.common.toontnp.feed.TNPFeed.class));
    String addOrUpdateFeedArgs = "feed";
    mapping.put("/addorupdatefeed_AGRS", addOrUpdateFeedArgs);
    String addOrUpdateFeedTypes = "com.syvero.toon.common.toontnp.feed.TNPFeed";
    mapping.put("/addorupdatefeed_TYPES", addOrUpdateFeedTypes);
    mapping.put("/addorupdatefeedlist_METHOD", original.getClass().getMethod("addOrUpdateFeedList", java.util.List.class));
    String addOrUpdateFeedListArgs = "feedList";
    mapping.put("/addorupdatefeedlist_AGRS", addOrUpdateFeedListArgs);
    String addOrUpdateFeedListTypes = "java.util.List<com.syvero.toon.common.toontnp.feed.TNPFeed>";
    mapping.put("/addorupdatefeedlist_TYPES", addOrUpdateFeedListTypes);
    // String[] matches an array or a varargs parameter, and the single name feedId covers the
    // whole array.
    mapping.put("/deletefeedbyid_METHOD", original.getClass().getMethod("deleteFeedById", java.lang.String[].class));
    String deleteFeedByIdArgs = "feedId";
    mapping.put("/deletefeedbyid_AGRS", deleteFeedByIdArgs);
    String deleteFeedByIdTypes = "java.lang.String[]";
    mapping.put("/deletefeedbyid_TYPES", deleteFeedByIdTypes);
    mapping.put("/getcardtype_METHOD", original.getClass().getMethod("getCardType", java.lang.String.class, java.lang.String.class));
    String getCardTypeArgs = "feedId,tag";
    mapping.put("/getcardtype_AGRS", getCardTypeArgs);
    String getCardTypeTypes = "java.lang.String,java.lang.String";
    mapping.put("/getcardtype_TYPES", getCardTypeTypes);
    mapping.put("/getentertype_METHOD", original.getClass().getMethod("getEnterType", java.lang.String.class));
    String getEnterTypeArgs = "feedId";
    mapping.put("/getentertype_AGRS", getEnterTypeArgs);
    String getEnterTypeTypes = "java.lang.String";
    mapping.put("/getentertype_TYPES", getEnterTypeTypes);
    mapping.put("/getfeedbyid_METHOD", original.getClass().getMethod("getFeedById", java.lang.String.class));
    String getFeedByIdArgs = "feedId";
    mapping.put("/getfeedbyid_AGRS", getFeedByIdArgs);
    String getFeedByIdTypes = "java.lang.String";
    mapping.put("/getfeedbyid_TYPES", getFeedByIdTypes);
    // This overload adds a ModelListener parameter; the one-argument overload below is kept apart
    // under /obtainfeedlist_1.
    mapping.put("/obtainfeedlist_METHOD", original.getClass().getMethod("obtainFeedList", java.util.List.class, com.syvero.toon.common.toontnp.common.ModelListener.class));
    String obtainFeedListArgs = "feedList,modelListener";
    mapping.put("/obtainfeedlist_AGRS", obtainFeedListArgs);
    // Generic arguments such as ModelListener<List<TNPFeed>> are text only; reflection matched the
    // raw ModelListener.
    String obtainFeedListTypes = "java.util.List<java.lang.String>,com.syvero.toon.common.toontnp.common.ModelListener<java.util.List<com.syvero.toon.common.toontnp.feed.TNPFeed>>";
    mapping.put("/obtainfeedlist_TYPES", obtainFeedListTypes);
    // Same method name with one parameter: a HashMap key holds one Method, so this overload needs
    // a distinct path.
    mapping.put("/obtainfeedlist_1_METHOD", original.getClass().getMethod("obtainFeedList", java.util.List.class));
    String obtainFeedList1Args = "feedList";
    mapping.put("/obtainfeedlist_1_AGRS", obtainFeedList1Args);
    String obtainFeedList1Types = "java.util.List<java.lang.String>";
    mapping.put("/obtainfeedlist_1_TYPES", obtainFeedList1Types);
    // Only the _1 form of this path is in the table, so /obtainfeed_1 is the key for obtainFeed
    // and /obtainfeed is not mapped here.
    mapping.put("/obtainfeed_1_METHOD", original.getClass().getMethod("obtainFeed", java.lang.String.class));
    String obtainFeedArgs = "feedId";
    mapping.put("/obtainfeed_1_AGRS", obtainFeedArgs);
    String obtainFeedTypes = "java.lang.String";
    mapping.put("/obtainfeed_1_TYPES", obtainFeedTypes);
    // The ToonCallback parameter is matched by its raw class; its List<TNPFeed> argument appears
    // only in the _TYPES text.
    mapping.put("/obtainfeeds_METHOD", original.getClass().getMethod("obtainFeeds", java.util.List.class, com.syvero.toon.common.toontnp.common.ToonCallback.class));
    String obtainFeedsArgs = "feedIds,callback";
    mapping.put("/obtainfeeds_AGRS", obtainFeedsArgs);
    String obtainFeedsTypes = "java.util.List<java.lang.String>,com.syvero.toon.common.toontnp.common.ToonCallback<java.util.List<com.syvero.toon.common.toontnp.feed.TNPFeed>>";
    mapping.put("/obtainfeeds_TYPES", obtainFeedsTypes);
    // Four parameters end with an ImageView, so a caller must put a view object in the params map
    // under showView.
    mapping.put("/showavatar_METHOD", original.getClass().getMethod("showAvatar", java.lang.String.class, java.lang.String.class, java.lang.String.class, android.widget.ImageView.class));
    String showAvatarArgs = "feedId,localCardType,uri,showView";
    mapping.put("/showavatar_AGRS", showAvatarArgs);
    String showAvatarTypes = "java.lang.String,java.lang.String,java.lang.String,android.widget.ImageView";
    mapping.put("/showavatar_TYPES", showAvatarTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
