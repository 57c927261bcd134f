/*
 * Exposes four relationship routes backed by public methods of one RelationShipProvider instance.
 * The constructor reflects each method by exact parameter classes and stores it with its
 * parameter-name and type-name strings under the lowercase path. invoke passes all of this to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.relationship.provider.RelationShipProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_relationshipprovider implements IMirror {

  private final Object original = RelationShipProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_relationshipprovider() throws Exception {
    // All four parameters are Strings, so the types cannot show which argument is which. The order
    // "friendFeedId,myFeedId,mobile,status" is the only mapping, and reordering the names without
    // reordering the method's parameters would change which value lands where.
    mapping.put("/setnewfriendstatus_METHOD", original.getClass().getMethod("setNewFriendStatus", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class));
    String setNewFriendStatusArgs = "friendFeedId,myFeedId,mobile,status";
    mapping.put("/setnewfriendstatus_AGRS", setNewFriendStatusArgs);
    String setNewFriendStatusTypes = "java.lang.String,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/setnewfriendstatus_TYPES", setNewFriendStatusTypes);
    // Three String parameters, again matched to feedId, myFeedId and phone only by position.
    mapping.put("/deletenewfriendmessage_METHOD", original.getClass().getMethod("deleteNewFriendMessage", java.lang.String.class, java.lang.String.class, java.lang.String.class));
    String deleteNewFriendMessageArgs = "feedId,myFeedId,phone";
    mapping.put("/deletenewfriendmessage_AGRS", deleteNewFriendMessageArgs);
    String deleteNewFriendMessageTypes = "java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/deletenewfriendmessage_TYPES", deleteNewFriendMessageTypes);
    // A single Activity parameter named "activity".
    mapping.put("/showrecommendcarddialog_METHOD", original.getClass().getMethod("showRecommendCardDialog", android.app.Activity.class));
    String showRecommendCardDialogArgs = "activity";
    mapping.put("/showrecommendcarddialog_AGRS", showRecommendCardDialogArgs);
    String showRecommendCardDialogTypes = "android.app.Activity";
    mapping.put("/showrecommendcarddialog_TYPES", showRecommendCardDialogTypes);
    // Takes a VPromise named "promise"; its fully qualified class name is written out in the
    // "_TYPES" entry.
    mapping.put("/updatenewfriend_METHOD", original.getClass().getMethod("updateNewFriend", com.solbeto.router.VPromise.class));
    String updateNewFriendArgs = "promise";
    mapping.put("/updatenewfriend_AGRS", updateNewFriendArgs);
    String updateNewFriendTypes = "com.solbeto.router.VPromise";
    mapping.put("/updatenewfriend_TYPES", updateNewFriendTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // Every route on this mirror runs against the same RelationShipProvider object.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
