/*
 * Routes one WorkbenchProvider method the same reflective way: a single "/openworkbench" route
 * whose only argument is read from params under the name "activity".
 */
package com.solbeto.router.module;

import com.syvero.toon.business.workbench.provider.WorkbenchProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_workbenchprovider implements IMirror {

  private final Object original = WorkbenchProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_workbenchprovider() throws Exception {
    mapping.put("/openworkbench_METHOD", original.getClass().getMethod("openWorkbench", android.app.Activity.class));
    String openWorkbenchArgs = "activity";
    mapping.put("/openworkbench_AGRS", openWorkbenchArgs);
    String openWorkbenchTypes = "android.app.Activity";
    mapping.put("/openworkbench_TYPES", openWorkbenchTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // ModuleDelegater lower-cases the path, so any letter case of "/openworkbench" reaches the
    // provider. Every other path throws NoSuchMethodException.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
