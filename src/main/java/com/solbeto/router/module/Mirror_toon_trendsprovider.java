/*
 * Registers a single route, "/fetchtrends", on a TrendsProvider instance and forwards every invoke
 * to ModuleDelegater with that table.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_trendsprovider implements IMirror {

  private final Object original = TrendsProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_trendsprovider() throws Exception {
    // The only parameter is a VPromise named "promise", looked up by its exact class.
    mapping.put("/fetchtrends_METHOD", original.getClass().getMethod("fetchTrends", com.solbeto.router.VPromise.class));
    String fetchTrendsArgs = "promise";
    mapping.put("/fetchtrends_AGRS", fetchTrendsArgs);
    String fetchTrendsTypes = "com.solbeto.router.VPromise";
    mapping.put("/fetchtrends_TYPES", fetchTrendsTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
