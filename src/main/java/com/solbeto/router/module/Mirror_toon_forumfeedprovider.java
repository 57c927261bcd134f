/*
 * Routes seven paths to one FeedGroupProvider instance, the class named in the field below. Most
 * paths take feed or card id strings; one takes a list of ids, and one takes an Activity with a
 * page index. The constructor records, per path, the Method, its parameter names and its type
 * names, and invoke passes the path and call parameters with that table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.group.presenter.FeedGroupProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forumfeedprovider implements IMirror {

  /**
   * Built when the mirror is. A getMirror call for host "ForumFeedProvider", in any case, ends up
   * here, since the host is lowercased.
   */
  private final Object original = FeedGroupProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_forumfeedprovider() throws Exception {
    mapping.put("/deletemygroupbycard_METHOD", original.getClass().getMethod("deleteMyGroupByCard", java.lang.String.class));
    String deleteMyGroupByCardArgs = "cardId";
    mapping.put("/deletemygroupbycard_AGRS", deleteMyGroupByCardArgs);
    String deleteMyGroupByCardTypes = "java.lang.String";
    mapping.put("/deletemygroupbycard_TYPES", deleteMyGroupByCardTypes);
    mapping.put("/deletemygroupbycardlist_METHOD", original.getClass().getMethod("deleteMyGroupByCardList", java.util.List.class));
    // Takes a List whose elements are Strings according to _TYPES, although getMethod checked only
    // for List.
    String deleteMyGroupByCardListArgs = "feedIdList";
    mapping.put("/deletemygroupbycardlist_AGRS", deleteMyGroupByCardListArgs);
    String deleteMyGroupByCardListTypes = "java.util.List<java.lang.String>";
    mapping.put("/deletemygroupbycardlist_TYPES", deleteMyGroupByCardListTypes);
    mapping.put("/getcardfeedidlistbyfeedid_METHOD", original.getClass().getMethod("getCardFeedIdListByFeedId", java.lang.String.class));
    String getCardFeedIdListByFeedIdArgs = "feedId";
    mapping.put("/getcardfeedidlistbyfeedid_AGRS", getCardFeedIdListByFeedIdArgs);
    String getCardFeedIdListByFeedIdTypes = "java.lang.String";
    mapping.put("/getcardfeedidlistbyfeedid_TYPES", getCardFeedIdListByFeedIdTypes);
    mapping.put("/getgroupaspect_METHOD", original.getClass().getMethod("getGroupAspect", java.lang.String.class, java.lang.String.class));
    // Since both parameters are Strings, the order of names in _AGRS is the only thing tying each
    // value to its position.
    String getGroupAspectArgs = "myFeedId,groupFeedId";
    mapping.put("/getgroupaspect_AGRS", getGroupAspectArgs);
    String getGroupAspectTypes = "java.lang.String,java.lang.String";
    mapping.put("/getgroupaspect_TYPES", getGroupAspectTypes);
    mapping.put("/getgroupoutputformfeedid_METHOD", original.getClass().getMethod("getGroupOutputFormFeedId", java.lang.String.class));
    String getGroupOutputFormFeedIdArgs = "feedId";
    mapping.put("/getgroupoutputformfeedid_AGRS", getGroupOutputFormFeedIdArgs);
    String getGroupOutputFormFeedIdTypes = "java.lang.String";
    mapping.put("/getgroupoutputformfeedid_TYPES", getGroupOutputFormFeedIdTypes);
    // The path key is /getmygroupbysearchtwo, not the lowercased method name.
    mapping.put("/getmygroupbysearchtwo_METHOD", original.getClass().getMethod("getMyGroupBySearch", java.lang.String.class, java.lang.String.class, java.lang.String.class));
    String getMyGroupBySearchArgs = "feedId,type,searchContent";
    mapping.put("/getmygroupbysearchtwo_AGRS", getMyGroupBySearchArgs);
    String getMyGroupBySearchTypes = "java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/getmygroupbysearchtwo_TYPES", getMyGroupBySearchTypes);
    // pageIndex is a primitive int, so the type list names int and getMethod used int.class.
    mapping.put("/toforumrelationactivity_METHOD", original.getClass().getMethod("toForumRelationActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class));
    String toForumRelationActivityArgs = "activity,visitFeedId,cardName,pageIndex";
    mapping.put("/toforumrelationactivity_AGRS", toForumRelationActivityArgs);
    String toForumRelationActivityTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
    mapping.put("/toforumrelationactivity_TYPES", toForumRelationActivityTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
