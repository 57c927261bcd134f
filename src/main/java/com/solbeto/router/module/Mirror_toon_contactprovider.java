/*
 * Binds eleven paths to methods of one ContactProvider instance. Friend requests and additions
 * take one input object each, and lookups and deletions take feed id strings or a list of them.
 * One path needs an Activity plus three int codes, and the bulk update takes the call's VPromise.
 * For each path the constructor stores the reflected Method and two comma-separated strings, the
 * parameter names and the type names in matching order, under keys built from the path; invoke
 * passes everything to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.contact.provider.ContactProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_contactprovider implements IMirror {

  /**
   * There is one provider per mirror, and getMirror keeps the mirror, so every routed contact call
   * reaches this instance.
   */
  private final Object original = ContactProvider.class.newInstance();

  /**
   * Keys are a lowercase path plus _METHOD, _AGRS or _TYPES, so eleven paths give thirty-three
   * entries.
   */
  private final HashMap mapping = new HashMap();

  /**
   * Each getMethod needs an exact public match. A NoSuchMethodException from any of them
   * propagates, and no mirror is cached.
   */
  public Mirror_toon_contactprovider() throws Exception {
    mapping.put("/acceptcontactfriendrequest_METHOD", original.getClass().getMethod("acceptContactFriendRequest", com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput.class));
    // The four request paths all name their single object "input", so a caller passes it under
    // that key whichever path it uses.
    String acceptContactFriendRequestArgs = "input";
    mapping.put("/acceptcontactfriendrequest_AGRS", acceptContactFriendRequestArgs);
    String acceptContactFriendRequestTypes = "com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput";
    mapping.put("/acceptcontactfriendrequest_TYPES", acceptContactFriendRequestTypes);
    mapping.put("/addcontactfriend_METHOD", original.getClass().getMethod("addContactFriend", com.syvero.toon.router.provider.contact.TNPAddContactFriendInput.class));
    String addContactFriendArgs = "input";
    mapping.put("/addcontactfriend_AGRS", addContactFriendArgs);
    String addContactFriendTypes = "com.syvero.toon.router.provider.contact.TNPAddContactFriendInput";
    mapping.put("/addcontactfriend_TYPES", addContactFriendTypes);
    mapping.put("/addfriend_METHOD", original.getClass().getMethod("addFriend", com.syvero.toon.router.provider.contact.TNPAddFriendInput.class));
    String addFriendArgs = "input";
    mapping.put("/addfriend_AGRS", addFriendArgs);
    String addFriendTypes = "com.syvero.toon.router.provider.contact.TNPAddFriendInput";
    mapping.put("/addfriend_TYPES", addFriendTypes);
    mapping.put("/askforfriend_METHOD", original.getClass().getMethod("askForFriend", com.syvero.toon.router.provider.contact.TNPAskForFriendInput.class));
    String askForFriendArgs = "input";
    mapping.put("/askforfriend_AGRS", askForFriendArgs);
    String askForFriendTypes = "com.syvero.toon.router.provider.contact.TNPAskForFriendInput";
    mapping.put("/askforfriend_TYPES", askForFriendTypes);
    mapping.put("/isfriend_METHOD", original.getClass().getMethod("isFriend", java.lang.String.class, java.lang.String.class));
    // Example: /isfriend needs myFeedId and friendFeedId, and the two names map to the two String
    // parameters in that order.
    String isFriendArgs = "myFeedId,friendFeedId";
    mapping.put("/isfriend_AGRS", isFriendArgs);
    String isFriendTypes = "java.lang.String,java.lang.String";
    mapping.put("/isfriend_TYPES", isFriendTypes);
    mapping.put("/getcontactmyfeedid_METHOD", original.getClass().getMethod("getContactMyFeedId", java.lang.String.class));
    String getContactMyFeedIdArgs = "friendFeedId";
    mapping.put("/getcontactmyfeedid_AGRS", getContactMyFeedIdArgs);
    String getContactMyFeedIdTypes = "java.lang.String";
    mapping.put("/getcontactmyfeedid_TYPES", getContactMyFeedIdTypes);
    mapping.put("/deletefeedidcontactrelation_METHOD", original.getClass().getMethod("deleteFeedIdContactRelation", java.lang.String.class));
    String deleteFeedIdContactRelationArgs = "feedId";
    mapping.put("/deletefeedidcontactrelation_AGRS", deleteFeedIdContactRelationArgs);
    String deleteFeedIdContactRelationTypes = "java.lang.String";
    mapping.put("/deletefeedidcontactrelation_TYPES", deleteFeedIdContactRelationTypes);
    mapping.put("/deletecontact_METHOD", original.getClass().getMethod("deleteContact", java.lang.String.class));
    // deleteContact names its String myFeedId, while /deletefeedidcontactrelation calls its String
    // feedId, so parameter keys must be matched per path.
    String deleteContactArgs = "myFeedId";
    mapping.put("/deletecontact_AGRS", deleteContactArgs);
    String deleteContactTypes = "java.lang.String";
    mapping.put("/deletecontact_TYPES", deleteContactTypes);
    // int.class appears three times for primitive parameters, so a method declared with Integer
    // would not be found.
    mapping.put("/opencontactchoosepeople_METHOD", original.getClass().getMethod("openContactChoosePeople", android.app.Activity.class, java.lang.String.class, int.class, int.class, int.class));
    String openContactChoosePeopleArgs = "activity,feedId,requestCode,operateType,groupChatOperate";
    mapping.put("/opencontactchoosepeople_AGRS", openContactChoosePeopleArgs);
    String openContactChoosePeopleTypes = "android.app.Activity,java.lang.String,int,int,int";
    mapping.put("/opencontactchoosepeople_TYPES", openContactChoosePeopleTypes);
    mapping.put("/deletecontactbymyfeedidlist_METHOD", original.getClass().getMethod("deleteContactByMyFeedIdList", java.util.List.class));
    String deleteContactByMyFeedIdListArgs = "myFeedIdList";
    mapping.put("/deletecontactbymyfeedidlist_AGRS", deleteContactByMyFeedIdListArgs);
    // The argument is a List; its String element type lives only in this text, since getMethod
    // sees the erased class.
    String deleteContactByMyFeedIdListTypes = "java.util.List<java.lang.String>";
    mapping.put("/deletecontactbymyfeedidlist_TYPES", deleteContactByMyFeedIdListTypes);
    // The lone VPromise parameter lets the provider answer through resolve or reject after invoke
    // returns.
    mapping.put("/updateallcontactfeed_METHOD", original.getClass().getMethod("updateAllContactFeed", com.solbeto.router.VPromise.class));
    String updateAllContactFeedArgs = "promise";
    mapping.put("/updateallcontactfeed_AGRS", updateAllContactFeedArgs);
    String updateAllContactFeedTypes = "com.solbeto.router.VPromise";
    mapping.put("/updateallcontactfeed_TYPES", updateAllContactFeedTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
