/*
 * Builds a lookup table that lets string routes reach the public methods of a single CardProvider
 * instance by reflection, then hands every call to ModuleDelegater. The instance is created when
 * the field is initialised. The constructor then resolves each target with getMethod and files it
 * under a lowercase route key ending in _METHOD. Next to each one it stores, under _AGRS and
 * _TYPES, comma-separated text giving the parameter names and full type names in declaration
 * order. invoke does no work of its own: it passes the route path, the caller's ParamsWrapper, the
 * instance and this filled map to ModuleDelegater, which shares both of them across calls.
 */
package com.solbeto.router.module;

import com.syvero.toon.business.basicmodule.card.presenter.CardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Final implementation of IMirror that binds one reflective table to one CardProvider. Both fields
 * are final and the map is written only in the constructor, so after construction every call to
 * invoke sees the same instance and the same set of keys.
 */
public final class Mirror_toon_cardprovider implements IMirror {

  /**
   * Class.newInstance needs an accessible no-argument constructor on CardProvider, and any
   * exception it throws goes through the constructor below. Field initialisers run before the
   * constructor body, so original is already non-null when the body calls original.getClass().
   * newInstance returns exactly CardProvider, so getClass() here equals CardProvider.class.
   */
  private final Object original = CardProvider.class.newInstance();

  /**
   * Raw HashMap whose values are of two kinds: java.lang.reflect.Method objects under the _METHOD
   * keys, and String objects under the _AGRS and _TYPES keys. Readers have to cast by key suffix,
   * because the raw type gives no compile-time check.
   */
  private final HashMap mapping = new HashMap();

  /**
   * Declared throws Exception because the field initialiser calls newInstance, which throws
   * checked exceptions, and because each getMethod can throw NoSuchMethodException. If a single
   * signature no longer matches CardProvider, the whole mirror fails to construct, and no map is
   * left half-built.
   */
  public Mirror_toon_cardprovider() throws Exception {
    // Each route registers three entries with the same lowercase prefix. For this one, getMethod
    // receives four parameter classes, and the names and types strings that follow also list four
    // items in that same order. When editing a route, all three entries must change together so
    // that their positions still line up.
    mapping.put("/opencardlocationactivity_METHOD", original.getClass().getMethod("openCardLocationActivity", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class));
    // Parameter names are joined by commas with no spaces, in declaration order. They are stored
    // under the _AGRS suffix, spelled as it appears, and that spelling must match wherever the
    // keys are read.
    String openCardLocationActivityArgs = "activity,lbsStatus,locationDetail,requestCode";
    mapping.put("/opencardlocationactivity_AGRS", openCardLocationActivityArgs);
    // Primitive parameters are written as "int", matching int.class in the lookup above and not
    // java.lang.Integer. Reference types use their fully qualified names.
    String openCardLocationActivityTypes = "android.app.Activity,java.lang.String,java.lang.String,int";
    mapping.put("/opencardlocationactivity_TYPES", openCardLocationActivityTypes);
    // getMethod matches parameter classes exactly, not by assignability. This lookup therefore
    // needs CardProvider to declare android.app.Application here, not android.content.Context, or
    // construction throws.
    mapping.put("/opencardpreviewactivity_METHOD", original.getClass().getMethod("openCardPreviewActivity", android.app.Application.class, java.lang.String.class));
    String openCardPreviewActivityArgs = "context,feedId";
    mapping.put("/opencardpreviewactivity_AGRS", openCardPreviewActivityArgs);
    String openCardPreviewActivityTypes = "android.app.Application,java.lang.String";
    mapping.put("/opencardpreviewactivity_TYPES", openCardPreviewActivityTypes);
    mapping.put("/opencardsettingactivity_METHOD", original.getClass().getMethod("openCardSettingActivity", android.app.Activity.class, java.lang.String.class, int.class));
    String openCardSettingActivityArgs = "activity,feedId,requestCode";
    mapping.put("/opencardsettingactivity_AGRS", openCardSettingActivityArgs);
    String openCardSettingActivityTypes = "android.app.Activity,java.lang.String,int";
    mapping.put("/opencardsettingactivity_TYPES", openCardSettingActivityTypes);
    // The listener is looked up through its raw class, because reflection sees erased parameter
    // types. Its generic argument is kept only in the types text below.
    mapping.put("/updatelocation_METHOD", original.getClass().getMethod("updateLocation", java.lang.String.class, java.lang.String.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
    String updateLocationArgs = "feedIds,latilongitude,modelListener";
    mapping.put("/updatelocation_AGRS", updateLocationArgs);
    // The <java.lang.Object> suffix is only text. It plays no part in the getMethod lookup, which
    // already matched the raw ToonModelListener class.
    String updateLocationTypes = "java.lang.String,java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.Object>";
    mapping.put("/updatelocation_TYPES", updateLocationTypes);
    mapping.put("/opensettingimage_METHOD", original.getClass().getMethod("openSettingImage", android.app.Activity.class, com.syvero.toon.router.provider.card.SettingImageBean.class, int.class));
    String openSettingImageArgs = "activity,bean,requestCode";
    mapping.put("/opensettingimage_AGRS", openSettingImageArgs);
    String openSettingImageTypes = "android.app.Activity,com.syvero.toon.router.provider.card.SettingImageBean,int";
    mapping.put("/opensettingimage_TYPES", openSettingImageTypes);
    // Same pattern as updateLocation: an input bean followed by a listener. Here the types string
    // records the listener as parameterised with TNPUpdateCardResult.
    mapping.put("/updatecard_METHOD", original.getClass().getMethod("updateCard", com.syvero.toon.router.provider.card.TNPUpdateCardInput.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
    String updateCardArgs = "form,modelListener";
    mapping.put("/updatecard_AGRS", updateCardArgs);
    String updateCardTypes = "com.syvero.toon.router.provider.card.TNPUpdateCardInput,com.syvero.toon.common.toontnp.common.ToonModelListener<com.syvero.toon.router.provider.card.TNPUpdateCardResult>";
    mapping.put("/updatecard_TYPES", updateCardTypes);
    mapping.put("/opencardbasicinfoactivity_METHOD", original.getClass().getMethod("openCardBasicInfoActivity", android.app.Activity.class, java.lang.String.class, int.class));
    String openCardBasicInfoActivityArgs = "activity,feedId,requestCode";
    mapping.put("/opencardbasicinfoactivity_AGRS", openCardBasicInfoActivityArgs);
    String openCardBasicInfoActivityTypes = "android.app.Activity,java.lang.String,int";
    mapping.put("/opencardbasicinfoactivity_TYPES", openCardBasicInfoActivityTypes);
    // Single-String lookup. Its names and types strings each hold exactly one item, so they
    // contain no commas.
    mapping.put("/getmycardinfocache_METHOD", original.getClass().getMethod("getMyCardInfoCache", java.lang.String.class));
    String getMyCardInfoCacheArgs = "feedId";
    mapping.put("/getmycardinfocache_AGRS", getMyCardInfoCacheArgs);
    String getMyCardInfoCacheTypes = "java.lang.String";
    mapping.put("/getmycardinfocache_TYPES", getMyCardInfoCacheTypes);
    // Takes a CardInfo entity from a different package. The fully qualified name in the types
    // string must match that exact class.
    mapping.put("/insertorupdatemycardinfocache_METHOD", original.getClass().getMethod("insertOrUpdateMyCardInfoCache", com.syvero.db.dao.entity.CardInfo.class));
    String insertOrUpdateMyCardInfoCacheArgs = "cardInfo";
    mapping.put("/insertorupdatemycardinfocache_AGRS", insertOrUpdateMyCardInfoCacheArgs);
    String insertOrUpdateMyCardInfoCacheTypes = "com.syvero.db.dao.entity.CardInfo";
    mapping.put("/insertorupdatemycardinfocache_TYPES", insertOrUpdateMyCardInfoCacheTypes);
    // Two-parameter variant (activity, enterType). It is a separate method from the two
    // create-card routes that follow, each with its own key.
    mapping.put("/opencreatecard_METHOD", original.getClass().getMethod("openCreateCard", android.app.Activity.class, java.lang.String.class));
    String openCreateCardArgs = "activity,enterType";
    mapping.put("/opencreatecard_AGRS", openCreateCardArgs);
    String openCreateCardTypes = "android.app.Activity,java.lang.String";
    mapping.put("/opencreatecard_TYPES", openCreateCardTypes);
    mapping.put("/openagainnewcreatecard_METHOD", original.getClass().getMethod("openAgainNewCreateCard", android.app.Activity.class, java.lang.String.class, int.class));
    String openAgainNewCreateCardArgs = "activity,sceneId,requestCode";
    mapping.put("/openagainnewcreatecard_AGRS", openAgainNewCreateCardArgs);
    String openAgainNewCreateCardTypes = "android.app.Activity,java.lang.String,int";
    mapping.put("/openagainnewcreatecard_TYPES", openAgainNewCreateCardTypes);
    // One-parameter lookup taking only an Activity. Both strings hold the single item with no
    // separators.
    mapping.put("/opennewcreatecard_METHOD", original.getClass().getMethod("openNewCreateCard", android.app.Activity.class));
    String openNewCreateCardArgs = "activity";
    mapping.put("/opennewcreatecard_AGRS", openNewCreateCardArgs);
    String openNewCreateCardTypes = "android.app.Activity";
    mapping.put("/opennewcreatecard_TYPES", openNewCreateCardTypes);
    // Declared with Application as its first parameter. The next route,
    // openRelationOfCardWithSetResult, takes android.content.Context, so each lookup names its own
    // declared class.
    mapping.put("/openrelationofcard_METHOD", original.getClass().getMethod("openRelationOfCard", android.app.Application.class, com.syvero.toon.router.provider.card.RelationOfCardBean.class));
    String openRelationOfCardArgs = "context,bean";
    mapping.put("/openrelationofcard_AGRS", openRelationOfCardArgs);
    String openRelationOfCardTypes = "android.app.Application,com.syvero.toon.router.provider.card.RelationOfCardBean";
    mapping.put("/openrelationofcard_TYPES", openRelationOfCardTypes);
    // Context-typed first parameter plus a trailing int requestCode, for three parameters in all,
    // matching the three names and three types below.
    mapping.put("/openrelationofcardwithsetresult_METHOD", original.getClass().getMethod("openRelationOfCardWithSetResult", android.content.Context.class, com.syvero.toon.router.provider.card.RelationOfCardBean.class, int.class));
    String openRelationOfCardWithSetResultArgs = "context,bean,requestCode";
    mapping.put("/openrelationofcardwithsetresult_AGRS", openRelationOfCardWithSetResultArgs);
    String openRelationOfCardWithSetResultTypes = "android.content.Context,com.syvero.toon.router.provider.card.RelationOfCardBean,int";
    mapping.put("/openrelationofcardwithsetresult_TYPES", openRelationOfCardWithSetResultTypes);
    // Seven-parameter overload of openChooseCard, ending in a String[] varargs-style array. Its
    // array class String[].class appears in the types text as "java.lang.String[]".
    mapping.put("/openchoosecard_METHOD", original.getClass().getMethod("openChooseCard", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, java.lang.String[].class));
    String openChooseCardArgs = "activity,defaultId,jumpType,scannMessage,showCardType,requestCode,excludeCards";
    mapping.put("/openchoosecard_AGRS", openChooseCardArgs);
    String openChooseCardTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,java.lang.String[]";
    mapping.put("/openchoosecard_TYPES", openChooseCardTypes);
    // The route key openchoosecardforother selects the fifteen-parameter overload of
    // openChooseCard. Keys are chosen per entry and need not repeat the method name, which is how
    // two overloads of one name get separate routes.
    mapping.put("/openchoosecardforother_METHOD", original.getClass().getMethod("openChooseCard", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, java.lang.String.class, java.lang.String.class, java.lang.String[].class));
    // Fifteen names matching the lookup classes in order: Activity, four Strings, seven ints, two
    // Strings, then String[]. Counted as 1+4+7+2+1 = 15, the same count as the types string below.
    String openChooseCardForOtherArgs = "activity,defaultId,jumpType,scannMessage,showCardType,requestCode,enterAnim,exitAnim,outEnterAnim,outExitAnim,nextOutEnterAnim,nextOutExitAnim,textContext,rightButText,excludeCards";
    mapping.put("/openchoosecardforother_AGRS", openChooseCardForOtherArgs);
    String openChooseCardForOtherTypes = "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int,int,int,int,int,int,int,java.lang.String,java.lang.String,java.lang.String[]";
    mapping.put("/openchoosecardforother_TYPES", openChooseCardForOtherTypes);
    // The _1 route under openchoosecard maps to a differently named method,
    // openChooseMyCardActivity, not to an openChooseCard overload.
    mapping.put("/openchoosecard_1_METHOD", original.getClass().getMethod("openChooseMyCardActivity", android.app.Application.class, java.lang.String.class, int.class, java.lang.String[].class));
    String openChooseMyCardActivityArgs = "context,feedId,enterType,excludeCards";
    mapping.put("/openchoosecard_1_AGRS", openChooseMyCardActivityArgs);
    String openChooseMyCardActivityTypes = "android.app.Application,java.lang.String,int,java.lang.String[]";
    mapping.put("/openchoosecard_1_TYPES", openChooseMyCardActivityTypes);
    // Nine parameters including three booleans and a raw Map. The Map's key and value types appear
    // only in the types text.
    mapping.put("/opencardslistpanel_METHOD", original.getClass().getMethod("openCardsListPanel", android.app.Activity.class, android.view.View.class, java.lang.String.class, com.solbeto.router.VPromise.class, boolean.class, boolean.class, boolean.class, java.lang.String.class, java.util.Map.class));
    String openCardsListPanelArgs = "activity,view,feedId,promise,isShowCorner,isNoAll,isAddCreate,currentType,showSpotMap";
    mapping.put("/opencardslistpanel_AGRS", openCardsListPanelArgs);
    String openCardsListPanelTypes = "android.app.Activity,android.view.View,java.lang.String,com.solbeto.router.VPromise,boolean,boolean,boolean,java.lang.String,java.util.Map<java.lang.String,java.lang.Long>";
    mapping.put("/opencardslistpanel_TYPES", openCardsListPanelTypes);
    // Second overload of openCardsListPanel, taking a CardListPanelParamBean instead of separate
    // values. The _1 suffix keeps its key apart from the nine-parameter route above.
    mapping.put("/opencardslistpanel_1_METHOD", original.getClass().getMethod("openCardsListPanel", android.app.Activity.class, android.view.View.class, com.syvero.toon.bean.CardListPanelParamBean.class, com.solbeto.router.VPromise.class));
    String openCardsListPanelParamArgs = "activity,view,cardListPanelParamBean,promise";
    mapping.put("/opencardslistpanel_1_AGRS", openCardsListPanelParamArgs);
    String openCardsListPanelParamTypes = "android.app.Activity,android.view.View,com.syvero.toon.bean.CardListPanelParamBean,com.solbeto.router.VPromise";
    mapping.put("/opencardslistpanel_1_TYPES", openCardsListPanelParamTypes);
    mapping.put("/openchangecard_METHOD", original.getClass().getMethod("openChangeCard", android.content.Context.class, java.lang.String.class, int.class, int.class));
    String openChangeCardArgs = "context,feedId,enterAnim,exitAnim";
    mapping.put("/openchangecard_AGRS", openChangeCardArgs);
    String openChangeCardTypes = "android.content.Context,java.lang.String,int,int";
    mapping.put("/openchangecard_TYPES", openChangeCardTypes);
    mapping.put("/checkrecommendstatus_METHOD", original.getClass().getMethod("checkRecommendStatus", java.lang.String.class, java.lang.String.class));
    String checkRecommendStatusArgs = "feedId,recommendFeedId";
    mapping.put("/checkrecommendstatus_AGRS", checkRecommendStatusArgs);
    String checkRecommendStatusTypes = "java.lang.String,java.lang.String";
    mapping.put("/checkrecommendstatus_TYPES", checkRecommendStatusTypes);
    // getListCard has two overloads. This key binds the String form, and the _1 key that follows
    // binds the List form, resolved through the raw java.util.List class.
    mapping.put("/getlistcard_METHOD", original.getClass().getMethod("getListCard", java.lang.String.class));
    String getListCardArgs = "feedId";
    mapping.put("/getlistcard_AGRS", getListCardArgs);
    String getListCardTypes = "java.lang.String";
    mapping.put("/getlistcard_TYPES", getListCardTypes);
    mapping.put("/getlistcard_1_METHOD", original.getClass().getMethod("getListCard", java.util.List.class));
    String getListCardListArgs = "feedIds";
    mapping.put("/getlistcard_1_AGRS", getListCardListArgs);
    // Records the List's element type as String, which the reflective lookup on the raw List class
    // cannot express.
    String getListCardListTypes = "java.util.List<java.lang.String>";
    mapping.put("/getlistcard_1_TYPES", getListCardListTypes);
    mapping.put("/getfeedidbycardno_METHOD", original.getClass().getMethod("getFeedIdByCardNo", java.lang.String.class, com.syvero.toon.common.toontnp.common.ToonModelListener.class));
    String getFeedIdByCardNoArgs = "cardNo,modelListener";
    mapping.put("/getfeedidbycardno_AGRS", getFeedIdByCardNoArgs);
    String getFeedIdByCardNoTypes = "java.lang.String,com.syvero.toon.common.toontnp.common.ToonModelListener<java.lang.String>";
    mapping.put("/getfeedidbycardno_TYPES", getFeedIdByCardNoTypes);
    mapping.put("/getcardperfectdegree_METHOD", original.getClass().getMethod("getCardPerfectDegree", java.lang.String.class));
    String getCardPerfectDegreeArgs = "feedId";
    mapping.put("/getcardperfectdegree_AGRS", getCardPerfectDegreeArgs);
    String getCardPerfectDegreeTypes = "java.lang.String";
    mapping.put("/getcardperfectdegree_TYPES", getCardPerfectDegreeTypes);
    // Parameter order here puts the VPromise first and the version String second. The names and
    // types strings follow that same order.
    mapping.put("/getlistrelationitem_METHOD", original.getClass().getMethod("getListRelationItem", com.solbeto.router.VPromise.class, java.lang.String.class));
    String getListRelationItemArgs = "promise,version";
    mapping.put("/getlistrelationitem_AGRS", getListRelationItemArgs);
    String getListRelationItemTypes = "com.solbeto.router.VPromise,java.lang.String";
    mapping.put("/getlistrelationitem_TYPES", getListRelationItemTypes);
    // getMethod with no parameter classes resolves the zero-argument method. Its names and types
    // entries are stored as empty strings, not left out of the map, so all three keys exist for
    // this route as for the others.
    mapping.put("/getunencrytable_METHOD", original.getClass().getMethod("getUnEncryTable"));
    String getUnEncryTableArgs = "";
    mapping.put("/getunencrytable_AGRS", getUnEncryTableArgs);
    String getUnEncryTableTypes = "";
    mapping.put("/getunencrytable_TYPES", getUnEncryTableTypes);
    mapping.put("/getencrytable_METHOD", original.getClass().getMethod("getEncryTable"));
    String getEncryTableArgs = "";
    mapping.put("/getencrytable_AGRS", getEncryTableArgs);
    String getEncryTableTypes = "";
    mapping.put("/getencrytable_TYPES", getEncryTableTypes);
    // getCardScoreInfo and the next route, getPercentInfo, have identical two-String signatures.
    // They stay distinct only through their method names and route keys.
    mapping.put("/getcardscoreinfo_METHOD", original.getClass().getMethod("getCardScoreInfo", java.lang.String.class, java.lang.String.class));
    String getCardScoreInfoArgs = "feedId,userId";
    mapping.put("/getcardscoreinfo_AGRS", getCardScoreInfoArgs);
    String getCardScoreInfoTypes = "java.lang.String,java.lang.String";
    mapping.put("/getcardscoreinfo_TYPES", getCardScoreInfoTypes);
    mapping.put("/getpercentinfo_METHOD", original.getClass().getMethod("getPercentInfo", java.lang.String.class, java.lang.String.class));
    String getPercentInfoArgs = "feedId,userId";
    mapping.put("/getpercentinfo_AGRS", getPercentInfoArgs);
    String getPercentInfoTypes = "java.lang.String,java.lang.String";
    mapping.put("/getpercentinfo_TYPES", getPercentInfoTypes);
    // Looked up with one String parameter, even though the stored name is the plural feedIds.
    mapping.put("/getmultiplecardlevel_METHOD", original.getClass().getMethod("getMultipleCardLevel", java.lang.String.class));
    String getMultipleCardLevelArgs = "feedIds";
    mapping.put("/getmultiplecardlevel_AGRS", getMultipleCardLevelArgs);
    String getMultipleCardLevelTypes = "java.lang.String";
    mapping.put("/getmultiplecardlevel_TYPES", getMultipleCardLevelTypes);
    // Resolved through the raw List class. Only the types text names TNPIntegralBean as the
    // element type.
    mapping.put("/addcardintegral_METHOD", original.getClass().getMethod("addCardIntegral", java.util.List.class));
    String addCardIntegralArgs = "data";
    mapping.put("/addcardintegral_AGRS", addCardIntegralArgs);
    String addCardIntegralTypes = "java.util.List<com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralBean>";
    mapping.put("/addcardintegral_TYPES", addCardIntegralTypes);
    mapping.put("/getcardscore_METHOD", original.getClass().getMethod("getCardScore", java.lang.String.class));
    String getCardScoreArgs = "feedId";
    mapping.put("/getcardscore_AGRS", getCardScoreArgs);
    String getCardScoreTypes = "java.lang.String";
    mapping.put("/getcardscore_TYPES", getCardScoreTypes);
    mapping.put("/opencardlevelactivity_METHOD", original.getClass().getMethod("openCardLevelActivity", android.app.Activity.class, java.lang.String.class, int.class));
    String openCardLevelActivityArgs = "activity,feedId,requestCode";
    mapping.put("/opencardlevelactivity_AGRS", openCardLevelActivityArgs);
    String openCardLevelActivityTypes = "android.app.Activity,java.lang.String,int";
    mapping.put("/opencardlevelactivity_TYPES", openCardLevelActivityTypes);
    mapping.put("/openmyqrcodecard_METHOD", original.getClass().getMethod("openMyQRCodeCard", android.content.Context.class));
    String openMyQRCodeCardArgs = "context";
    mapping.put("/openmyqrcodecard_AGRS", openMyQRCodeCardArgs);
    String openMyQRCodeCardTypes = "android.content.Context";
    mapping.put("/openmyqrcodecard_TYPES", openMyQRCodeCardTypes);
    // Start of a run of routes whose only parameter is a VPromise. Each one still stores its own
    // names and types strings, "promise" and "com.solbeto.router.VPromise".
    mapping.put("/incrementupdatecardfeeds_METHOD", original.getClass().getMethod("incrementUpdateCardFeeds", com.solbeto.router.VPromise.class));
    String incrementUpdateCardFeedsArgs = "promise";
    mapping.put("/incrementupdatecardfeeds_AGRS", incrementUpdateCardFeedsArgs);
    String incrementUpdateCardFeedsTypes = "com.solbeto.router.VPromise";
    mapping.put("/incrementupdatecardfeeds_TYPES", incrementUpdateCardFeedsTypes);
    mapping.put("/incrementupdatestafffeeds_METHOD", original.getClass().getMethod("incrementUpdateStaffFeeds", com.solbeto.router.VPromise.class));
    String incrementUpdateStaffFeedsArgs = "promise";
    mapping.put("/incrementupdatestafffeeds_AGRS", incrementUpdateStaffFeedsArgs);
    String incrementUpdateStaffFeedsTypes = "com.solbeto.router.VPromise";
    mapping.put("/incrementupdatestafffeeds_TYPES", incrementUpdateStaffFeedsTypes);
    mapping.put("/loadorgnamebystaff_METHOD", original.getClass().getMethod("loadOrgNameByStaff", com.solbeto.router.VPromise.class));
    String loadOrgNameByStaffArgs = "promise";
    mapping.put("/loadorgnamebystaff_AGRS", loadOrgNameByStaffArgs);
    String loadOrgNameByStaffTypes = "com.solbeto.router.VPromise";
    mapping.put("/loadorgnamebystaff_TYPES", loadOrgNameByStaffTypes);
    mapping.put("/incrementupdateorgcardfeeds_METHOD", original.getClass().getMethod("incrementUpdateOrgCardFeeds", com.solbeto.router.VPromise.class));
    String incrementUpdateOrgCardFeedsArgs = "promise";
    mapping.put("/incrementupdateorgcardfeeds_AGRS", incrementUpdateOrgCardFeedsArgs);
    String incrementUpdateOrgCardFeedsTypes = "com.solbeto.router.VPromise";
    mapping.put("/incrementupdateorgcardfeeds_TYPES", incrementUpdateOrgCardFeedsTypes);
    mapping.put("/incrementorgcommunicatestatus_METHOD", original.getClass().getMethod("incrementOrgCommunicateStatus", com.solbeto.router.VPromise.class));
    String incrementOrgCommunicateStatusArgs = "promise";
    mapping.put("/incrementorgcommunicatestatus_AGRS", incrementOrgCommunicateStatusArgs);
    String incrementOrgCommunicateStatusTypes = "com.solbeto.router.VPromise";
    mapping.put("/incrementorgcommunicatestatus_TYPES", incrementOrgCommunicateStatusTypes);
    // Seven-parameter lookup with a raw List in third position. Both strings below must keep these
    // seven items in this exact order.
    mapping.put("/addorupdatecardinfocache_METHOD", original.getClass().getMethod("addOrUpdateCardInfoCache", java.lang.String.class, com.syvero.toon.router.provider.card.TNPGetListSceneCardResult.class, java.util.List.class, com.syvero.toon.router.provider.app.TNPToonAppListOutput.class, com.syvero.card.router.bean.GetTrendsStatusBean.class, com.syvero.toon.router.provider.company.StaffCardEntity.class, com.syvero.toon.router.provider.company.OrgCardEntity.class));
    String addOrUpdateCardInfoCacheArgs = "feedId,cardResult,apps,recommends,trends,staffCardEntity,orgCardEntity";
    mapping.put("/addorupdatecardinfocache_AGRS", addOrUpdateCardInfoCacheArgs);
    // The third item records the List element type as TNPGetListRegisterAppOutput, while the
    // fourth parameter is a separate TNPToonAppListOutput class.
    String addOrUpdateCardInfoCacheTypes = "java.lang.String,com.syvero.toon.router.provider.card.TNPGetListSceneCardResult,java.util.List<com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput>,com.syvero.toon.router.provider.app.TNPToonAppListOutput,com.syvero.card.router.bean.GetTrendsStatusBean,com.syvero.toon.router.provider.company.StaffCardEntity,com.syvero.toon.router.provider.company.OrgCardEntity";
    mapping.put("/addorupdatecardinfocache_TYPES", addOrUpdateCardInfoCacheTypes);
    mapping.put("/opencardmoresceneactivity_METHOD", original.getClass().getMethod("openCardMoreSceneActivity", android.app.Activity.class, java.lang.String.class));
    String openCardMoreSceneActivityArgs = "activity,sceneId";
    mapping.put("/opencardmoresceneactivity_AGRS", openCardMoreSceneActivityArgs);
    String openCardMoreSceneActivityTypes = "android.app.Activity,java.lang.String";
    mapping.put("/opencardmoresceneactivity_TYPES", openCardMoreSceneActivityTypes);
    mapping.put("/loadscenelist_METHOD", original.getClass().getMethod("loadSceneList", com.solbeto.router.VPromise.class));
    String loadSceneListArgs = "promise";
    mapping.put("/loadscenelist_AGRS", loadSceneListArgs);
    String loadSceneListTypes = "com.solbeto.router.VPromise";
    mapping.put("/loadscenelist_TYPES", loadSceneListTypes);
    mapping.put("/loadlistvcardconfig_METHOD", original.getClass().getMethod("loadListVCardConfig", com.solbeto.router.VPromise.class));
    String loadListVCardConfigArgs = "promise";
    mapping.put("/loadlistvcardconfig_AGRS", loadListVCardConfigArgs);
    String loadListVCardConfigTypes = "com.solbeto.router.VPromise";
    mapping.put("/loadlistvcardconfig_TYPES", loadListVCardConfigTypes);
    mapping.put("/loadlistscenerelation_METHOD", original.getClass().getMethod("loadListSceneRelation", com.solbeto.router.VPromise.class));
    String loadListSceneRelationArgs = "promise";
    mapping.put("/loadlistscenerelation_AGRS", loadListSceneRelationArgs);
    String loadListSceneRelationTypes = "com.solbeto.router.VPromise";
    mapping.put("/loadlistscenerelation_TYPES", loadListSceneRelationTypes);
    // Only route taking a bare int as its sole parameter. Its types string is just "int".
    mapping.put("/getsenceinfo_METHOD", original.getClass().getMethod("getSenceInfo", int.class));
    String getSenceInfoArgs = "maxSize";
    mapping.put("/getsenceinfo_AGRS", getSenceInfoArgs);
    String getSenceInfoTypes = "int";
    mapping.put("/getsenceinfo_TYPES", getSenceInfoTypes);
    mapping.put("/getsceneinfobyid_METHOD", original.getClass().getMethod("getSceneInfoById", java.lang.String.class));
    String getSceneInfoByIdArgs = "sceneId";
    mapping.put("/getsceneinfobyid_AGRS", getSceneInfoByIdArgs);
    String getSceneInfoByIdTypes = "java.lang.String";
    mapping.put("/getsceneinfobyid_TYPES", getSceneInfoByIdTypes);
    mapping.put("/getlistcardnew_METHOD", original.getClass().getMethod("getListCardNew", java.lang.String.class));
    String getListCardNewArgs = "feedId";
    mapping.put("/getlistcardnew_AGRS", getListCardNewArgs);
    String getListCardNewTypes = "java.lang.String";
    mapping.put("/getlistcardnew_TYPES", getListCardNewTypes);
    // getVCardInfo and the following getVCardInfoRx have identical parameter lists: a raw List,
    // then two Strings. They differ only in method name and key.
    mapping.put("/getvcardinfo_METHOD", original.getClass().getMethod("getVCardInfo", java.util.List.class, java.lang.String.class, java.lang.String.class));
    String getVCardInfoArgs = "vCardValues,sceneId,type";
    mapping.put("/getvcardinfo_AGRS", getVCardInfoArgs);
    String getVCardInfoTypes = "java.util.List<com.syvero.toon.router.provider.card.TNPVCardValue>,java.lang.String,java.lang.String";
    mapping.put("/getvcardinfo_TYPES", getVCardInfoTypes);
    mapping.put("/getvcardinforx_METHOD", original.getClass().getMethod("getVCardInfoRx", java.util.List.class, java.lang.String.class, java.lang.String.class));
    String getVCardInfoRxArgs = "vCardValues,sceneId,type";
    mapping.put("/getvcardinforx_AGRS", getVCardInfoRxArgs);
    String getVCardInfoRxTypes = "java.util.List<com.syvero.toon.router.provider.card.TNPVCardValue>,java.lang.String,java.lang.String";
    mapping.put("/getvcardinforx_TYPES", getVCardInfoRxTypes);
    mapping.put("/getorgcommunicatestatus_METHOD", original.getClass().getMethod("getOrgCommunicateStatus", java.lang.String.class));
    String getOrgCommunicateStatusArgs = "feedId";
    mapping.put("/getorgcommunicatestatus_AGRS", getOrgCommunicateStatusArgs);
    String getOrgCommunicateStatusTypes = "java.lang.String";
    mapping.put("/getorgcommunicatestatus_TYPES", getOrgCommunicateStatusTypes);
    // List form of getOrgCommunicateStatus. Unlike getListCard, it uses a distinct method name
    // instead of a _1 overload key.
    mapping.put("/getorgcommunicatestatuslist_METHOD", original.getClass().getMethod("getOrgCommunicateStatusList", java.util.List.class));
    String getOrgCommunicateStatusListArgs = "feedIds";
    mapping.put("/getorgcommunicatestatuslist_AGRS", getOrgCommunicateStatusListArgs);
    String getOrgCommunicateStatusListTypes = "java.util.List<java.lang.String>";
    mapping.put("/getorgcommunicatestatuslist_TYPES", getOrgCommunicateStatusListTypes);
    // Last entry: Application, RelationOfCardBean and VPromise, with three names and three types
    // in that order.
    mapping.put("/openrelationofcardjudge_METHOD", original.getClass().getMethod("openRelationOfCardJudge", android.app.Application.class, com.syvero.toon.router.provider.card.RelationOfCardBean.class, com.solbeto.router.VPromise.class));
    String openRelationOfCardJudgeArgs = "context,bean,promise";
    mapping.put("/openrelationofcardjudge_AGRS", openRelationOfCardJudgeArgs);
    String openRelationOfCardJudgeTypes = "android.app.Application,com.syvero.toon.router.provider.card.RelationOfCardBean,com.solbeto.router.VPromise";
    mapping.put("/openrelationofcardjudge_TYPES", openRelationOfCardJudgeTypes);
  }

  /**
   * IMirror entry point. path and params come from the caller unchanged, and any exception thrown
   * during delegation propagates out of this method.
   */
  @Override
  public final void invoke(String path, final ParamsWrapper params) throws Exception {
    // Passes this mirror's CardProvider instance and its prebuilt map together, so ModuleDelegater
    // works from the entries registered in the constructor for this same instance.
    ModuleDelegater.invoke(path, params, original, mapping);
  }

}
