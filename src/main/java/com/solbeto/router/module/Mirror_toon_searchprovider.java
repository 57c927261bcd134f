/*
 * Routes four search-related paths to public methods of one SearchProvider instance. The
 * constructor reflects each method by its exact parameter classes and stores it with matching
 * parameter-name and type-name strings, and invoke forwards everything to ModuleDelegater. Three
 * routes take an Activity first, and one takes a Context.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.search.provider.SearchProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_searchprovider implements IMirror {

  private final Object original = SearchProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_searchprovider() throws Exception {
    // Four parameters: Activity, two Strings (feedId and scene) and an int requestCode.
    mapping.put("/opengreatsearchactivity_METHOD", original.getClass().getMethod("openGreatSearchActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class));
    String openGreatSearchActivityArgs = "activity,feedId,scene,requestCode";
    mapping.put("/opengreatsearchactivity_AGRS", openGreatSearchActivityArgs);
    String openGreatSearchActivityTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
    mapping.put("/opengreatsearchactivity_TYPES", openGreatSearchActivityTypes);
    // The first name is "activity" but its class is android.content.Context, as in the "_TYPES"
    // string. The remaining parameters are a String scene and an int requestCode.
    mapping.put("/showxunfeiwindow_METHOD", original.getClass().getMethod("showXunFeiWindow", android.content.Context.class, java.lang.String.class, int.class));
    String showXunFeiWindowArgs = "activity,scene,requestCode";
    mapping.put("/showxunfeiwindow_AGRS", showXunFeiWindowArgs);
    String showXunFeiWindowTypes = "android.content.Context,java.lang.String,int";
    mapping.put("/showxunfeiwindow_TYPES", showXunFeiWindowTypes);
    // Only two parameters: an Activity and a String named bbsFeedId.
    mapping.put("/openbbssearchactivity_METHOD", original.getClass().getMethod("openBbsSearchActivity", android.app.Activity.class, java.lang.String.class));
    String openBbsSearchActivityArgs = "activity,bbsFeedId";
    mapping.put("/openbbssearchactivity_AGRS", openBbsSearchActivityArgs);
    String openBbsSearchActivityTypes = "android.app.Activity,java.lang.String";
    mapping.put("/openbbssearchactivity_TYPES", openBbsSearchActivityTypes);
    // Same first two parameters as "/openbbssearchactivity", plus a trailing primitive int
    // requestCode. It is registered as a separate Method under its own key.
    mapping.put("/openpostsearchactivity_METHOD", original.getClass().getMethod("openPostSearchActivity", android.app.Activity.class, java.lang.String.class, int.class));
    String openPostSearchActivityArgs = "activity,bbsFeedId,requestCode";
    mapping.put("/openpostsearchactivity_AGRS", openPostSearchActivityArgs);
    String openPostSearchActivityTypes = "android.app.Activity,java.lang.String,int";
    mapping.put("/openpostsearchactivity_TYPES", openPostSearchActivityTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // The same SearchProvider instance backs all four routes.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
