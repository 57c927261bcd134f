/*
 * Exposes three link-related routes on a LinkProvider instance through reflected public methods.
 * The constructor records each Method with its parameter names and type names, and invoke forwards
 * path, params, instance and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import syvero.com.app.presenter.LinkProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_linkprovider implements IMirror {

  private final Object original = LinkProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_linkprovider() throws Exception {
    // Six parameters, including two separate ints (useScope and resultCode) and a
    // TNPGetListRegisterAppOutput in fourth place. Each name is tied to its type only by position
    // in the lists, so "tnpPluginInstance" belongs to that fourth class.
    mapping.put("/openlinkmanage_METHOD", original.getClass().getMethod("openLinkManage", android.app.Activity.class, java.lang.String.class, int.class, com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput.class, int.class, java.lang.String.class));
    String openLinkManageArgs = "activity,cardFeedId,useScope,tnpPluginInstance,resultCode,backTitle";
    mapping.put("/openlinkmanage_AGRS", openLinkManageArgs);
    String openLinkManageTypes = "android.app.Activity,java.lang.String,int,com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput,int,java.lang.String";
    mapping.put("/openlinkmanage_TYPES", openLinkManageTypes);
    // Two ints follow the two Strings, so "useScope" and "requestCode" can be told apart only by
    // their order in the name list.
    mapping.put("/opennewlink_METHOD", original.getClass().getMethod("openNewLink", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class, int.class));
    String openNewLinkArgs = "activity,feedId,source,useScope,requestCode";
    mapping.put("/opennewlink_AGRS", openNewLinkArgs);
    String openNewLinkTypes = "android.app.Activity,java.lang.String,java.lang.String,int,int";
    mapping.put("/opennewlink_TYPES", openNewLinkTypes);
    // Unlike "/openlinkmanage", this signature ends with a boolean and then the
    // TNPGetListRegisterAppOutput, named "pi". The int order also differs: requestCode comes
    // before userScope.
    mapping.put("/openeditlink_METHOD", original.getClass().getMethod("openEditLink", android.app.Activity.class, java.lang.String.class, int.class, int.class, boolean.class, com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput.class));
    String openEditLinkArgs = "activity,feedId,requestCode,userScope,isAdd,pi";
    mapping.put("/openeditlink_AGRS", openEditLinkArgs);
    String openEditLinkTypes = "android.app.Activity,java.lang.String,int,int,boolean,com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput";
    mapping.put("/openeditlink_TYPES", openEditLinkTypes);
  }

  /**
   * Each call reuses the one LinkProvider instance created with this mirror, so all three routes
   * act on the same object.
   */
  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
