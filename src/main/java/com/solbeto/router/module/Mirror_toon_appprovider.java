/*
 * Routes six lowercase paths to methods of one AppProvider instance created with the mirror. The
 * constructor fills a single table in which each path has three entries: a _METHOD entry holding
 * the reflected Method, an _AGRS entry naming the parameters to read from ParamsWrapper, and a
 * _TYPES entry listing their types in the same order. invoke passes the path, the call's
 * parameters, the provider and that table to ModuleDelegater.
 */
package com.solbeto.router.module;

import syvero.com.app.presenter.AppProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_appprovider implements IMirror {

  /**
   * newInstance throws checked exceptions from inside a field initializer, which is why the
   * constructor must declare throws Exception.
   */
  private final Object original = AppProvider.class.newInstance();

  /**
   * Filled only in the constructor; nothing in this class changes it afterwards.
   */
  private final HashMap mapping = new HashMap();

  public Mirror_toon_appprovider() throws Exception {
    // The path carries a _sync suffix that the method name lacks, so callers must use
    // /getregisteredapps_sync. getMethod matches int.class exactly, so an overload taking Integer
    // would not be found.
    mapping.put("/getregisteredapps_sync_METHOD", original.getClass().getMethod("getRegisteredApps", java.lang.String.class, int.class, int.class));
    String getRegisteredAppsArgs = "feedId,faceType,sceneId";
    mapping.put("/getregisteredapps_sync_AGRS", getRegisteredAppsArgs);
    String getRegisteredAppsTypes = "java.lang.String,int,int";
    mapping.put("/getregisteredapps_sync_TYPES", getRegisteredAppsTypes);
    mapping.put("/deleteapp_METHOD", original.getClass().getMethod("deleteApp", com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
    String deleteAppArgs = "inputForm,modelListener";
    mapping.put("/deleteapp_AGRS", deleteAppArgs);
    // The generic argument on ToonModelListener exists only in this text; getMethod saw only the
    // erased class.
    String deleteAppTypes = "com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>";
    mapping.put("/deleteapp_TYPES", deleteAppTypes);
    mapping.put("/openpluginapplibraryactivity_METHOD", original.getClass().getMethod("openPluginAppLibraryActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
    // The five names here line up with the five classes given to getMethod above, in the same
    // order.
    String openPluginAppLibraryActivityArgs = "activity,feedId,cardFeedId,source,requestCode";
    mapping.put("/openpluginapplibraryactivity_AGRS", openPluginAppLibraryActivityArgs);
    String openPluginAppLibraryActivityTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int";
    mapping.put("/openpluginapplibraryactivity_TYPES", openPluginAppLibraryActivityTypes);
    mapping.put("/openappdisplay_METHOD", original.getClass().getMethod("openAppDisplay", android.app.Activity.class, com.syvero.toon.router.provider.app.OpenAppInfo.class));
    String openAppDisplayArgs = "activity,info";
    mapping.put("/openappdisplay_AGRS", openAppDisplayArgs);
    String openAppDisplayTypes = "android.app.Activity,com.syvero.toon.router.provider.app.OpenAppInfo";
    mapping.put("/openappdisplay_TYPES", openAppDisplayTypes);
    mapping.put("/getregisteredapplist_METHOD", original.getClass().getMethod("getRegisteredAppList", java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class));
    String getRegisteredAppListArgs = "feedId,orgFeedId,type,appId";
    mapping.put("/getregisteredapplist_AGRS", getRegisteredAppListArgs);
    String getRegisteredAppListTypes = "java.lang.String,java.lang.String,int,java.lang.String";
    mapping.put("/getregisteredapplist_TYPES", getRegisteredAppListTypes);
    // Any getMethod that finds no public method with these exact types throws
    // NoSuchMethodException, so the whole mirror fails to build.
    mapping.put("/addregisteredapplist_METHOD", original.getClass().getMethod("addRegisteredAppList", com.syvero.forum.bean.TNPAddRegisteredAppList.class));
    String addRegisteredAppListArgs = "appList";
    mapping.put("/addregisteredapplist_AGRS", addRegisteredAppListArgs);
    String addRegisteredAppListTypes = "com.syvero.forum.bean.TNPAddRegisteredAppList";
    mapping.put("/addregisteredapplist_TYPES", addRegisteredAppListTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
