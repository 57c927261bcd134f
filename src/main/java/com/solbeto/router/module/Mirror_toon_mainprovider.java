/*
 * Routes six main-screen paths to public methods of one MainProvider instance found by reflection.
 * The constructor stores, for each path, the Method and two comma-separated strings holding
 * parameter names and type names. invoke passes the path, params, instance and table to
 * ModuleDelegater without checking the path itself.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.main.presenter.MainProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_mainprovider implements IMirror {

  private final Object original = MainProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_mainprovider() throws Exception {
    // Context first, then a String named executeType.
    mapping.put("/startloaddataservice_METHOD", original.getClass().getMethod("startLoadDataService", android.content.Context.class, java.lang.String.class));
    String startLoadDataServiceArgs = "context,executeType";
    mapping.put("/startloaddataservice_AGRS", startLoadDataServiceArgs);
    String startLoadDataServiceTypes = "android.content.Context,java.lang.String";
    mapping.put("/startloaddataservice_TYPES", startLoadDataServiceTypes);
    // No-argument method: getMethod is given no parameter classes, and both string entries are
    // empty.
    mapping.put("/initdb_METHOD", original.getClass().getMethod("initDB"));
    String initDBArgs = "";
    mapping.put("/initdb_AGRS", initDBArgs);
    String initDBTypes = "";
    mapping.put("/initdb_TYPES", initDBTypes);
    // This route and "/openmainactivityforbundle" have identical parameter lists (Context, Bundle)
    // but separate keys and separate Method objects. A caller therefore chooses between them only
    // by path.
    mapping.put("/openmainactivityforanim_METHOD", original.getClass().getMethod("openMainActivityForAnim", android.content.Context.class, android.os.Bundle.class));
    String openMainActivityForAnimArgs = "context,bundle";
    mapping.put("/openmainactivityforanim_AGRS", openMainActivityForAnimArgs);
    String openMainActivityForAnimTypes = "android.content.Context,android.os.Bundle";
    mapping.put("/openmainactivityforanim_TYPES", openMainActivityForAnimTypes);
    mapping.put("/openmainactivityforbundle_METHOD", original.getClass().getMethod("openMainActivityForBundle", android.content.Context.class, android.os.Bundle.class));
    String openMainActivityForBundleArgs = "context,bundle";
    mapping.put("/openmainactivityforbundle_AGRS", openMainActivityForBundleArgs);
    String openMainActivityForBundleTypes = "android.content.Context,android.os.Bundle";
    mapping.put("/openmainactivityforbundle_TYPES", openMainActivityForBundleTypes);
    // Five parameters of mixed kinds: Context, a primitive int index, two Strings and a primitive
    // boolean. The "_TYPES" string uses "int" and "boolean" to match the primitive classes given
    // here.
    mapping.put("/openmainactivityiscleartask_METHOD", original.getClass().getMethod("openMainActivityIsClearTask", android.content.Context.class, int.class, java.lang.String.class, java.lang.String.class, boolean.class));
    String openMainActivityIsClearTaskArgs = "context,index,feedId,cardType,isClearTask";
    mapping.put("/openmainactivityiscleartask_AGRS", openMainActivityIsClearTaskArgs);
    String openMainActivityIsClearTaskTypes = "android.content.Context,int,java.lang.String,java.lang.String,boolean";
    mapping.put("/openmainactivityiscleartask_TYPES", openMainActivityIsClearTaskTypes);
    // Also a zero-argument lookup, stored with empty name and type strings.
    mapping.put("/isexistmainactivity_METHOD", original.getClass().getMethod("isExistMainActivity"));
    String isExistMainActivityArgs = "";
    mapping.put("/isexistmainactivity_AGRS", isExistMainActivityArgs);
    String isExistMainActivityTypes = "";
    mapping.put("/isexistmainactivity_TYPES", isExistMainActivityTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // The same MainProvider instance serves every route for the life of this mirror.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
