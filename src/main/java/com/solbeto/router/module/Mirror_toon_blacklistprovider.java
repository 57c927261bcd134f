/*
 * Binds two paths to one BlackListProvider instance. The first path's method takes only the call's
 * VPromise; the second takes an Activity and a feedId string. For each path the table keeps the
 * Method, the parameter names and the type names.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.contact.provider.BlackListProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_blacklistprovider implements IMirror {

  private final Object original = BlackListProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_blacklistprovider() throws Exception {
    // The sole parameter is a VPromise, the object ParamsWrapper.getPromise hands out, which lets
    // the answer come later through resolve or reject.
    mapping.put("/incrementupdatefeedrelationlist_METHOD", original.getClass().getMethod("incrementUpdateFeedRelationList", com.solbeto.router.VPromise.class));
    String incrementUpdateFeedRelationListArgs = "promise";
    mapping.put("/incrementupdatefeedrelationlist_AGRS", incrementUpdateFeedRelationListArgs);
    String incrementUpdateFeedRelationListTypes = "com.solbeto.router.VPromise";
    mapping.put("/incrementupdatefeedrelationlist_TYPES", incrementUpdateFeedRelationListTypes);
    // The key uses the method name lowercased exactly as written, so the path is
    // /openbacklistactivity.
    mapping.put("/openbacklistactivity_METHOD", original.getClass().getMethod("openBackListActivity", android.app.Activity.class, java.lang.String.class));
    String openBackListActivityArgs = "activity,feedId";
    mapping.put("/openbacklistactivity_AGRS", openBackListActivityArgs);
    String openBackListActivityTypes = "android.app.Activity,java.lang.String";
    mapping.put("/openbacklistactivity_TYPES", openBackListActivityTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
