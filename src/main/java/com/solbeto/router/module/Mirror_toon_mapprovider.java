/*
 * Registers one route, "/openlocationmap", on a CommonProvider instance built by reflection.
 * invoke forwards the path, params, instance and the three-entry table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.common.base.CommonProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_mapprovider implements IMirror {

  private final Object original = CommonProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_mapprovider() throws Exception {
    // Takes an Activity followed by two primitive ints, enterType and then requestCode, which are
    // distinguished only by position.
    mapping.put("/openlocationmap_METHOD", original.getClass().getMethod("openLocationMap", android.app.Activity.class, int.class, int.class));
    String openLocationMapArgs = "activity,enterType,requestCode";
    mapping.put("/openlocationmap_AGRS", openLocationMapArgs);
    String openLocationMapTypes = "android.app.Activity,int,int";
    mapping.put("/openlocationmap_TYPES", openLocationMapTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
