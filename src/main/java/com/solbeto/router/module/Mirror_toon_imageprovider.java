/*
 * Reflects five public methods of an ImageProvider instance into a table keyed by route path. Each
 * route gets a Method, a comma-separated name list and a comma-separated type list, and invoke
 * forwards each call, together with that table and the instance, to ModuleDelegater. Four of the
 * routes grow one signature step by step, each adding parameters after the shared View and url.
 */
package com.solbeto.router.module;

import com.syvero.toon.common.media.provider.ImageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_imageprovider implements IMirror {

  private final Object original = ImageProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_imageprovider() throws Exception {
    mapping.put("/displayimage_METHOD", original.getClass().getMethod("displayImage", android.view.View.class, java.lang.String.class));
    String displayImageArgs = "view,url";
    mapping.put("/displayimage_AGRS", displayImageArgs);
    String displayImageTypes = "android.view.View,java.lang.String";
    mapping.put("/displayimage_TYPES", displayImageTypes);
    // Adds a third parameter, an int named emptyResId, after the two parameters of
    // "/displayimage".
    mapping.put("/displayimagewithempty_METHOD", original.getClass().getMethod("displayImageWithEmpty", android.view.View.class, java.lang.String.class, int.class));
    String displayImageWithEmptyArgs = "view,url,emptyResId";
    mapping.put("/displayimagewithempty_AGRS", displayImageWithEmptyArgs);
    String displayImageWithEmptyTypes = "android.view.View,java.lang.String,int";
    mapping.put("/displayimagewithempty_TYPES", displayImageWithEmptyTypes);
    mapping.put("/displayimagewithloading_METHOD", original.getClass().getMethod("displayImageWithLoading", android.view.View.class, java.lang.String.class, int.class, int.class));
    String displayImageWithLoadingArgs = "view,url,loadResId,emptyResId";
    mapping.put("/displayimagewithloading_AGRS", displayImageWithLoadingArgs);
    String displayImageWithLoadingTypes = "android.view.View,java.lang.String,int,int";
    mapping.put("/displayimagewithloading_TYPES", displayImageWithLoadingTypes);
    // The widest display signature has six classes and six names. The view and url are followed by
    // loadResId and emptyResId as primitive ints and by isCache and isScaleType as primitive
    // booleans, in exactly the order of the getMethod arguments.
    mapping.put("/displayimagewithoptions_METHOD", original.getClass().getMethod("displayImageWithOptions", android.view.View.class, java.lang.String.class, int.class, int.class, boolean.class, boolean.class));
    String displayImageWithOptionsArgs = "view,url,loadResId,emptyResId,isCache,isScaleType";
    mapping.put("/displayimagewithoptions_AGRS", displayImageWithOptionsArgs);
    String displayImageWithOptionsTypes = "android.view.View,java.lang.String,int,int,boolean,boolean";
    mapping.put("/displayimagewithoptions_TYPES", displayImageWithOptionsTypes);
    // String[].class selects the overload that takes an array, and the "_TYPES" string writes it
    // as "java.lang.String[]". The five names pair with Activity, String[], boolean, int and int
    // by position.
    mapping.put("/opengalleryactivity_METHOD", original.getClass().getMethod("openGalleryActivity", android.app.Activity.class, java.lang.String[].class, boolean.class, int.class, int.class));
    String openGalleryActivityArgs = "activity,filterMimeTypes,singlePhoto,limitPickPhoto,requestCode";
    mapping.put("/opengalleryactivity_AGRS", openGalleryActivityArgs);
    String openGalleryActivityTypes = "android.app.Activity,java.lang.String[],boolean,int,int";
    mapping.put("/opengalleryactivity_TYPES", openGalleryActivityTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // Delegates with the instance and table built in the constructor; nothing here depends on
    // which of the five routes is requested.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
