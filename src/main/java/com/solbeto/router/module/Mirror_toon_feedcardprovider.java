/*
 * Routes two paths to one FeedCardProvider instance: one method takes a String array of types, and
 * the other takes a single type string.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_feedcardprovider implements IMirror {

  /**
   * Created with the mirror; a provider without a public no-argument constructor makes the mirror
   * fail to build.
   */
  private final Object original = FeedCardProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_feedcardprovider() throws Exception {
    // String[].class matches a parameter declared either as String[] or as String..., and the
    // _TYPES text writes it as java.lang.String[].
    mapping.put("/iscardexistbytypes_METHOD", original.getClass().getMethod("isCardExistByTypes", java.lang.String[].class));
    String isCardExistByTypesArgs = "types";
    mapping.put("/iscardexistbytypes_AGRS", isCardExistByTypesArgs);
    String isCardExistByTypesTypes = "java.lang.String[]";
    mapping.put("/iscardexistbytypes_TYPES", isCardExistByTypesTypes);
    // The path is the method name lowercased: getMyCardsByType becomes /getmycardsbytype.
    mapping.put("/getmycardsbytype_METHOD", original.getClass().getMethod("getMyCardsByType", java.lang.String.class));
    String getMyCardsByTypeArgs = "type";
    mapping.put("/getmycardsbytype_AGRS", getMyCardsByTypeArgs);
    String getMyCardsByTypeTypes = "java.lang.String";
    mapping.put("/getmycardsbytype_TYPES", getMyCardsByTypeTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
