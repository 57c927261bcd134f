/*
 * Maps three QR-code paths to public methods of a ScannerProvider instance. For each one the
 * constructor stores the reflected Method and comma-separated name and type strings, and invoke
 * sends path, params, instance and table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.qrcode.presenter.ScannerProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_scanprovider implements IMirror {

  private final Object original = ScannerProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_scanprovider() throws Exception {
    // Four parameters: three Strings with a primitive int (appLogoResId) in third place. The names
    // appQRCodeUrl, appName and downUrl map to the Strings by position.
    mapping.put("/appqrcodeshowcontent_METHOD", original.getClass().getMethod("appQRCodeShowContent", java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class));
    String appQRCodeShowContentArgs = "appQRCodeUrl,appName,appLogoResId,downUrl";
    mapping.put("/appqrcodeshowcontent_AGRS", appQRCodeShowContentArgs);
    String appQRCodeShowContentTypes = "java.lang.String,java.lang.String,int,java.lang.String";
    mapping.put("/appqrcodeshowcontent_TYPES", appQRCodeShowContentTypes);
    // Context first, then two Strings named feedId and currentId.
    mapping.put("/openqrcodeactivity_METHOD", original.getClass().getMethod("openQRCodeActivity", android.content.Context.class, java.lang.String.class, java.lang.String.class));
    String openQRCodeActivityArgs = "context,feedId,currentId";
    mapping.put("/openqrcodeactivity_AGRS", openQRCodeActivityArgs);
    String openQRCodeActivityTypes = "android.content.Context,java.lang.String,java.lang.String";
    mapping.put("/openqrcodeactivity_TYPES", openQRCodeActivityTypes);
    // The first name in the list is "activity", while its class, both in getMethod and in
    // "_TYPES", is android.content.Context. Names and types are separate strings, so only the
    // class passed here affects the lookup.
    mapping.put("/openqrcodeofself_METHOD", original.getClass().getMethod("openQRCodeOfSelf", android.content.Context.class, java.lang.String.class, boolean.class));
    String openQRCodeOfSelfArgs = "activity,feedId,isFinish";
    mapping.put("/openqrcodeofself_AGRS", openQRCodeOfSelfArgs);
    String openQRCodeOfSelfTypes = "android.content.Context,java.lang.String,boolean";
    mapping.put("/openqrcodeofself_TYPES", openQRCodeOfSelfTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
