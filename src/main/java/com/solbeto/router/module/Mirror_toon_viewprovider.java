package com.solbeto.router.module;

import com.syvero.toon.common.base.ViewProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_viewprovider implements IMirror {

  private final Object original = ViewProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_viewprovider() throws Exception {
    mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", android.content.Context.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, boolean.class, java.lang.Integer.class, java.lang.Integer.class, com.solbeto.router.VPromise.class));
    String dialogUtilsArgs = "context,title,message,btnLeftContent,btnRightContent,isNotCancel,btnRightTextColor,btnLeftTextColor,promise";
    mapping.put("/dialogutils_AGRS", dialogUtilsArgs);
    String dialogUtilsTypes = "android.content.Context,java.lang.String,java.lang.String,java.lang.String,java.lang.String,boolean,java.lang.Integer,java.lang.Integer,com.solbeto.router.VPromise";
    mapping.put("/dialogutils_TYPES", dialogUtilsTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
