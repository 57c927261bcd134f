/*
 * Routes two paths to one ConfigCenterProvider instance: one method takes no parameters, and the
 * other takes a list of config keys.
 */
package com.solbeto.router.module;

import com.syvero.user.common.provider.ConfigCenterProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_configcenterprovider implements IMirror {

  private final Object original = ConfigCenterProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_configcenterprovider() throws Exception {
    // getMethod with no classes matches only the no-argument overload; the empty _AGRS and _TYPES
    // strings stand for that empty parameter list.
    mapping.put("/getlistappconfig_METHOD", original.getClass().getMethod("getListAppConfig"));
    String getListAppConfigArgs = "";
    mapping.put("/getlistappconfig_AGRS", getListAppConfigArgs);
    String getListAppConfigTypes = "";
    mapping.put("/getlistappconfig_TYPES", getListAppConfigTypes);
    mapping.put("/getcontrolconfigvalue_METHOD", original.getClass().getMethod("getControlConfigValue", java.util.List.class));
    String getControlConfigValueArgs = "configKeys";
    mapping.put("/getcontrolconfigvalue_AGRS", getControlConfigValueArgs);
    // List.class is the erased type. The String element type is recorded only in this text and is
    // not checked by getMethod.
    String getControlConfigValueTypes = "java.util.List<java.lang.String>";
    mapping.put("/getcontrolconfigvalue_TYPES", getControlConfigValueTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
