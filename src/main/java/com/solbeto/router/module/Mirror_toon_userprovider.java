/*
 * Maps three user paths to public methods of one UserProvider instance created reflectively. For
 * each path the constructor stores the Method with comma-separated parameter names and type names,
 * and invoke passes them with the instance to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.user.common.provider.UserProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_userprovider implements IMirror {

  private final Object original = UserProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_userprovider() throws Exception {
    // An Activity, two Strings (prompt and then phone) and a primitive int themeType, paired by
    // position.
    mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class));
    String openLoginActivityArgs = "activity,prompt,phone,themeType";
    mapping.put("/openloginactivity_AGRS", openLoginActivityArgs);
    String openLoginActivityTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
    mapping.put("/openloginactivity_TYPES", openLoginActivityTypes);
    // A single Activity parameter.
    mapping.put("/opensetting_METHOD", original.getClass().getMethod("openSetting", android.app.Activity.class));
    String openSettingArgs = "activity";
    mapping.put("/opensetting_AGRS", openSettingArgs);
    String openSettingTypes = "android.app.Activity";
    mapping.put("/opensetting_TYPES", openSettingTypes);
    // Zero-argument lookup, stored with empty name and type strings so the route still has three
    // entries.
    mapping.put("/userquit_METHOD", original.getClass().getMethod("userQuit"));
    String userQuitArgs = "";
    mapping.put("/userquit_AGRS", userQuitArgs);
    String userQuitTypes = "";
    mapping.put("/userquit_TYPES", userQuitTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
