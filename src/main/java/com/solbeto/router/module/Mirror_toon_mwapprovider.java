/*
 * Maps two paths to public methods of an MWapProvider instance created when the mirror is
 * constructed. Each route stores its Method with comma-separated parameter names and types, and
 * invoke hands everything to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.hybrid.mwap.MWapProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_mwapprovider implements IMirror {

  private final Object original = MWapProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_mwapprovider() throws Exception {
    // Zero-argument method, so both the name list and the type list are empty strings.
    mapping.put("/getblacklist_METHOD", original.getClass().getMethod("getBlacklist"));
    String getBlacklistArgs = "";
    mapping.put("/getblacklist_AGRS", getBlacklistArgs);
    String getBlacklistTypes = "";
    mapping.put("/getblacklist_TYPES", getBlacklistTypes);
    // Six parameters: an Activity, then four Strings (url, cardFeedId, title, backLeft), then an
    // int requestCode. Only their order separates the four Strings.
    mapping.put("/opencommonweb_METHOD", original.getClass().getMethod("openCommonWeb", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
    String openCommonWebArgs = "activity,url,cardFeedId,title,backLeft,requestCode";
    mapping.put("/opencommonweb_AGRS", openCommonWebArgs);
    String openCommonWebTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int";
    mapping.put("/opencommonweb_TYPES", openCommonWebTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // Shares the single MWapProvider instance across both routes.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
