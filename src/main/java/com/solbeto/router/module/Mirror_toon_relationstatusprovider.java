/*
 * Registers one route, "/getrelationbyfeedidandtype", on a FeedRelationProvider instance created
 * by reflection. invoke forwards the path, params, instance and the route's three entries to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.feed.FeedRelationProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_relationstatusprovider implements IMirror {

  private final Object original = FeedRelationProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_relationstatusprovider() throws Exception {
    // Two Strings and then a primitive int: activeFeedId and passiveFeedId are told apart by
    // order, and relationType is recorded as "int" to match int.class.
    mapping.put("/getrelationbyfeedidandtype_METHOD", original.getClass().getMethod("getRelationByFeedIdAndType", java.lang.String.class, java.lang.String.class, int.class));
    String getRelationByFeedIdAndTypeArgs = "activeFeedId,passiveFeedId,relationType";
    mapping.put("/getrelationbyfeedidandtype_AGRS", getRelationByFeedIdAndTypeArgs);
    String getRelationByFeedIdAndTypeTypes = "java.lang.String,java.lang.String,int";
    mapping.put("/getrelationbyfeedidandtype_TYPES", getRelationByFeedIdAndTypeTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
