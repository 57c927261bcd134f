/*
 * Exposes a ViewProvider instance to the router by reflection. The constructor fills a table keyed
 * by the lower-cased route plus a suffix: the Method, its comma-separated parameter names and its
 * type names. invoke passes that table, the instance and the caller's ParamsWrapper to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.common.base.ViewProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_viewprovider implements IMirror {

  /**
   * Field initializers run before the constructor body, so this instance exists when the getMethod
   * lookups below read its class. newInstance needs a public no-argument constructor.
   */
  private final Object original = ViewProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_viewprovider() throws Exception {
    // If the signature does not match, getMethod throws NoSuchMethodException. The constructor
    // lets it propagate, so a mismatch shows up when the mirror is built, not on the first call.
    mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", android.content.Context.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, boolean.class, java.lang.Integer.class, java.lang.Integer.class, com.solbeto.router.VPromise.class));
    // The names follow the parameter order exactly, because ModuleDelegater binds them by
    // position. "promise" only holds its place, since the VPromise slot is filled from the call.
    String dialogUtilsArgs = "context,title,message,btnLeftContent,btnRightContent,isNotCancel,btnRightTextColor,btnLeftTextColor,promise";
    mapping.put("/dialogutils_AGRS", dialogUtilsArgs);
    String dialogUtilsTypes = "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,java.lang.Integer,java.lang.Integer,com.solbeto.router.VPromise";
    mapping.put("/dialogutils_TYPES", dialogUtilsTypes);
    mapping.put("/dialogoperate_METHOD", original.getClass().getMethod("dialogOperate", android.content.Context.class, java.util.List.class, java.lang.String.class, int.class, boolean.class, java.lang.String.class, com.syvero.toon.common.utils.OperateDialogConfig.class, com.solbeto.router.VPromise.class));
    String dialogOperateArgs = "context,list,title,type,isNotCancel,cancelText,config,promise";
    mapping.put("/dialogoperate_AGRS", dialogOperateArgs);
    String dialogOperateTypes = "android.content.Context,java.util.List<java.lang.String>,java.lang.String,int,boolean,java.lang.String,com.syvero.toon.common.utils.OperateDialogConfig,com.solbeto.router.VPromise";
    mapping.put("/dialogoperate_TYPES", dialogOperateTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
