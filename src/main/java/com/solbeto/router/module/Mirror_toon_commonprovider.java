/*
 * Routes "/opensystemsetting" to CommonProvider.openSystemSetting, which takes a single Activity
 * passed under the name "activity" in the call's parameters.
 */
package com.solbeto.router.module;

import com.syvero.toon.common.base.CommonProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_commonprovider implements IMirror {

  /**
   * Built once with the mirror. Because getMirror caches mirrors, all routed calls share this
   * provider instance.
   */
  private final Object original = CommonProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_commonprovider() throws Exception {
    // getMethod finds public methods only, inherited ones included; a non-public method would make
    // it throw here.
    mapping.put("/opensystemsetting_METHOD", original.getClass().getMethod("openSystemSetting", android.app.Activity.class));
    String openSystemSettingArgs = "activity";
    mapping.put("/opensystemsetting_AGRS", openSystemSettingArgs);
    String openSystemSettingTypes = "android.app.Activity";
    mapping.put("/opensystemsetting_TYPES", openSystemSettingTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
