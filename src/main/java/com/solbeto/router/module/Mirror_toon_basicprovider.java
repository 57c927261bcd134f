/*
 * Exposes BasicProvider.getAllMyCards on the path "/getallmycards" through a one-entry table
 * holding the Method, its argument name and its type.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.BasicProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_basicprovider implements IMirror {

  private final Object original = BasicProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_basicprovider() throws Exception {
    // boolean.class is the primitive type, so a method taking Boolean would not match and the
    // constructor would throw.
    mapping.put("/getallmycards_METHOD", original.getClass().getMethod("getAllMyCards", boolean.class));
    String getAllMyCardsArgs = "isSort";
    mapping.put("/getallmycards_AGRS", getAllMyCardsArgs);
    String getAllMyCardsTypes = "boolean";
    mapping.put("/getallmycards_TYPES", getAllMyCardsTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
