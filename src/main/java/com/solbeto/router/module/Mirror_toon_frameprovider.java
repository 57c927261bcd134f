/*
 * Registers a single route, "/openframe", that points at FrameProvider.openFrame on an instance
 * created when the mirror is built. invoke hands the path, params, that instance and the
 * three-entry table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.frame.presenter.FrameProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_frameprovider implements IMirror {

  private final Object original = FrameProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_frameprovider() throws Exception {
    // Four parameters: an Activity followed by three Strings. The names
    // "activity,visitFeedId,beVisitFeedId,backTitle" line up with them by position, because the
    // three String types alone cannot tell them apart.
    mapping.put("/openframe_METHOD", original.getClass().getMethod("openFrame", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class));
    String openFrameArgs = "activity,visitFeedId,beVisitFeedId,backTitle";
    mapping.put("/openframe_AGRS", openFrameArgs);
    String openFrameTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String";
    mapping.put("/openframe_TYPES", openFrameTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
