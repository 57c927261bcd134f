/*
 * Maps route paths to public methods of one GroupProvider instance and sends every call to
 * ModuleDelegater along with that table. For each route, the constructor stores three entries
 * under the lowercase path plus a suffix. The "_METHOD" entry holds the reflected Method, "_AGRS"
 * holds the parameter names separated by commas, and "_TYPES" holds the parameter type names
 * separated by commas. The table is filled once during construction and this class never changes
 * it afterwards. A path therefore reaches invoke meaningfully only if the constructor registered
 * it.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.group.presenter.GroupProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forumprovider implements IMirror {

  /**
   * Created reflectively through its no-argument constructor as a field initializer, which runs
   * before the constructor body, so the instance already exists when getMethod is called on its
   * class below. If that constructor is missing or throws, this mirror cannot be built at all.
   */
  private final Object original = GroupProvider.class.newInstance();

  /**
   * Raw map whose values are mixed: a java.lang.reflect.Method under each "_METHOD" key and a
   * String under each "_AGRS" and "_TYPES" key, so anything reading it must cast according to the
   * suffix.
   */
  private final HashMap mapping = new HashMap();

  /**
   * Any NoSuchMethodException from getMethod propagates out of this constructor, so one renamed or
   * re-typed provider method stops the whole mirror from being created rather than dropping only
   * that route.
   */
  public Mirror_toon_forumprovider() throws Exception {
    // getMethod matches only public methods, inherited ones included, and needs the exact declared
    // parameter classes; passing a subclass of the input form here would not find the method.
    mapping.put("/getlistgroup_METHOD", original.getClass().getMethod("getListGroup", com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm.class));
    String getListGroupArgs = "from";
    // The names here and the type names on the next entry follow the same order and count as the
    // classes given to getMethod; all three must be changed together when a signature changes.
    mapping.put("/getlistgroup_AGRS", getListGroupArgs);
    String getListGroupTypes = "com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm";
    mapping.put("/getlistgroup_TYPES", getListGroupTypes);
    mapping.put("/applyjoingrouprx_METHOD", original.getClass().getMethod("applyJoinGroup", com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm.class));
    String applyJoinGroupArgs = "input";
    mapping.put("/applyjoingrouprx_AGRS", applyJoinGroupArgs);
    String applyJoinGroupTypes = "com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm";
    mapping.put("/applyjoingrouprx_TYPES", applyJoinGroupTypes);
    mapping.put("/updategroup_METHOD", original.getClass().getMethod("updateGroup", com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm.class));
    String updateGroupArgs = "from";
    mapping.put("/updategroup_AGRS", updateGroupArgs);
    String updateGroupTypes = "com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm";
    mapping.put("/updategroup_TYPES", updateGroupTypes);
    mapping.put("/quitjoingrouprx_METHOD", original.getClass().getMethod("quitJoinGroup", com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput.class));
    String quitJoinGroupArgs = "inputForm";
    mapping.put("/quitjoingrouprx_AGRS", quitJoinGroupArgs);
    String quitJoinGroupTypes = "com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput";
    mapping.put("/quitjoingrouprx_TYPES", quitJoinGroupTypes);
    // The route key ends in "forumactivity" while the reflected method is
    // openMyCreatedGroupsActivity; callers only ever use the key, and the method name only drives
    // the lookup. Three parameters are given: "context" pairs with Context, and "cardFeedId" and
    // "formType" pair with the two Strings.
    mapping.put("/openmycreatedforumactivity_METHOD", original.getClass().getMethod("openMyCreatedGroupsActivity", android.content.Context.class, java.lang.String.class, java.lang.String.class));
    String openMyCreatedGroupsActivityArgs = "context,cardFeedId,formType";
    mapping.put("/openmycreatedforumactivity_AGRS", openMyCreatedGroupsActivityArgs);
    String openMyCreatedGroupsActivityTypes = "android.content.Context,java.lang.String,java.lang.String";
    mapping.put("/openmycreatedforumactivity_TYPES", openMyCreatedGroupsActivityTypes);
    mapping.put("/getlistgroupcardrx_METHOD", original.getClass().getMethod("getListGroupCard", com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm.class));
    String getListGroupCardArgs = "input";
    mapping.put("/getlistgroupcardrx_AGRS", getListGroupCardArgs);
    String getListGroupCardTypes = "com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm";
    mapping.put("/getlistgroupcardrx_TYPES", getListGroupCardTypes);
    // int.class is the primitive type, so getMethod would not find this method if Integer.class
    // were passed; the "_TYPES" string records it as "int" to match.
    mapping.put("/openforumcategoryactivity_METHOD", original.getClass().getMethod("openForumCategoryActivity", android.app.Activity.class, java.lang.String.class, int.class));
    String openForumCategoryActivityArgs = "activity,createFeedId,requestCode";
    mapping.put("/openforumcategoryactivity_AGRS", openForumCategoryActivityArgs);
    String openForumCategoryActivityTypes = "android.app.Activity,java.lang.String,int";
    mapping.put("/openforumcategoryactivity_TYPES", openForumCategoryActivityTypes);
    // The only parameter is a VPromise named "promise", recorded under its fully qualified class
    // name in "_TYPES".
    mapping.put("/forumincrement_METHOD", original.getClass().getMethod("forumIncrement", com.solbeto.router.VPromise.class));
    String forumIncrementArgs = "promise";
    mapping.put("/forumincrement_AGRS", forumIncrementArgs);
    String forumIncrementTypes = "com.solbeto.router.VPromise";
    mapping.put("/forumincrement_TYPES", forumIncrementTypes);
    mapping.put("/getgroupmembercountrx_METHOD", original.getClass().getMethod("getGroupMemberCount", com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput.class));
    String getGroupMemberCountArgs = "inputForm";
    mapping.put("/getgroupmembercountrx_AGRS", getGroupMemberCountArgs);
    String getGroupMemberCountTypes = "com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput";
    mapping.put("/getgroupmembercountrx_TYPES", getGroupMemberCountTypes);
    mapping.put("/getpermissiontype_METHOD", original.getClass().getMethod("getPermissionType", java.lang.String.class, java.lang.String.class));
    String getPermissionTypeArgs = "cardFeedId,groupFeedId";
    mapping.put("/getpermissiontype_AGRS", getPermissionTypeArgs);
    String getPermissionTypeTypes = "java.lang.String,java.lang.String";
    mapping.put("/getpermissiontype_TYPES", getPermissionTypeTypes);
    // With no parameter classes, getMethod selects the zero-argument form. The "_AGRS" and
    // "_TYPES" entries are still stored, as empty strings, so that every route keeps three keys.
    mapping.put("/obtaingroupclassifycategory_METHOD", original.getClass().getMethod("obtainGroupClassifyCategory"));
    String obtainGroupClassifyCategoryArgs = "";
    mapping.put("/obtaingroupclassifycategory_AGRS", obtainGroupClassifyCategoryArgs);
    String obtainGroupClassifyCategoryTypes = "";
    mapping.put("/obtaingroupclassifycategory_TYPES", obtainGroupClassifyCategoryTypes);
    mapping.put("/removegrouperrordata_METHOD", original.getClass().getMethod("removeGroupErrorData"));
    String removeGroupErrorDataArgs = "";
    mapping.put("/removegrouperrordata_AGRS", removeGroupErrorDataArgs);
    String removeGroupErrorDataTypes = "";
    mapping.put("/removegrouperrordata_TYPES", removeGroupErrorDataTypes);
    // Generic type arguments are erased at runtime, so the lookup uses the raw List class. The
    // "_TYPES" entry below still spells out java.util.List<java.lang.String>, so that string
    // carries more than the reflected signature does.
    mapping.put("/updateforumbyfeedid_METHOD", original.getClass().getMethod("updateForumByFeedId", java.util.List.class));
    String updateForumByFeedIdArgs = "feedIds";
    mapping.put("/updateforumbyfeedid_AGRS", updateForumByFeedIdArgs);
    String updateForumByFeedIdTypes = "java.util.List<java.lang.String>";
    mapping.put("/updateforumbyfeedid_TYPES", updateForumByFeedIdTypes);
  }

  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // Passes the caller's path through unchanged together with the params, the provider instance
    // and the whole table; this class does no lookup itself, so whatever happens for an
    // unregistered path is decided inside ModuleDelegater.invoke.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
