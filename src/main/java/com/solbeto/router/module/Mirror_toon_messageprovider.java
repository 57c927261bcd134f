/*
 * Exposes the public methods of one MessageProvider instance as string routes such as
 * "/getmessageresult". The constructor creates that instance through reflection and fills a lookup
 * table. Each route adds three entries to it: the resolved java.lang.reflect.Method, a
 * comma-separated list of parameter names, and a comma-separated list of parameter type names.
 * invoke passes the route path and its ParamsWrapper, along with the instance and the table, to
 * ModuleDelegater.invoke. The table is filled entirely inside the constructor, so any constructed
 * mirror already holds every route before its first call.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.app.Application;

import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.message.moudle.MessageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IMirror, so callers reach MessageProvider only through invoke with a path. The class
 * is final, and its only state is the two final fields set in the constructor.
 */
public final class Mirror_toon_messageprovider implements IMirror {
    /**
     * Holds the single MessageProvider made in the constructor. Every Method in mapping was looked
     * up on this object's runtime class and is handed to the delegate together with it, so any
     * state MessageProvider keeps is shared by all routes of one mirror.
     */
    private final Object original;
    // For each route: "<path>_METHOD" -> reflected method, "<path>_AGRS" -> parameter names, "<path>_TYPES" -> parameter types
    private final HashMap mapping;
    /**
     * Any failure here aborts construction. Class.newInstance propagates a failing or inaccessible
     * no-argument constructor. Each getMethod throws NoSuchMethodException when no public method
     * has exactly the given parameter classes. So one renamed or re-typed method in
     * MessageProvider leaves no mirror at all, rather than a mirror with one route missing.
     */
    public Mirror_toon_messageprovider() throws Exception {
        // This is the only place an instance is made, so every route invoked through this mirror
        // targets this same object.
        this.original = MessageProvider.class.newInstance();
        this.mapping = new HashMap();
        // getMethod matches parameter classes exactly and also finds inherited public methods. The
        // class list given to it must line up position by position with the _AGRS and _TYPES
        // strings. Here that is a single VPromise, named promise, with type string
        // com.solbeto.router.VPromise.
        mapping.put("/initmessagedbmanager_METHOD", original.getClass().getMethod("initMessageDbManager", VPromise.class));
        mapping.put("/initmessagedbmanager_AGRS", "promise");
        mapping.put("/initmessagedbmanager_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/initfulltextsearch_METHOD", original.getClass().getMethod("initFullTextSearch", VPromise.class));
        mapping.put("/initfulltextsearch_AGRS", "promise");
        mapping.put("/initfulltextsearch_TYPES", "com.solbeto.router.VPromise");
        // Worked pairing: the names string "keyWords,promise" splits into keyWords and promise.
        // These match, in the same order, java.lang.String and com.solbeto.router.VPromise in the
        // types string, and String.class and VPromise.class in the lookup.
        mapping.put("/getmessageresult_METHOD", original.getClass().getMethod("getMessageResult", String.class, VPromise.class));
        mapping.put("/getmessageresult_AGRS", "keyWords,promise");
        mapping.put("/getmessageresult_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // Four parameters line up as keyWords→String, talker→String, myFeedId→String,
        // promise→VPromise. Entry three of the names string (myFeedId) pairs with entry three of
        // the types string (java.lang.String) and with the third class passed to getMethod.
        mapping.put("/getmessageresultbysession_METHOD", original.getClass().getMethod("getMessageResultBySession", String.class, String.class, String.class, VPromise.class));
        mapping.put("/getmessageresultbysession_AGRS", "keyWords,talker,myFeedId,promise");
        mapping.put("/getmessageresultbysession_TYPES", "java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getgroupinforesult_METHOD", original.getClass().getMethod("getGroupInfoResult", String.class, String.class, VPromise.class));
        mapping.put("/getgroupinforesult_AGRS", "keyWords,searchType,promise");
        mapping.put("/getgroupinforesult_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        // Unlike the routes above, updateFTSInfo takes no VPromise. It takes four Strings, named
        // myFeedId, argId, body and type in that order.
        mapping.put("/updateftsinfo_METHOD", original.getClass().getMethod("updateFTSInfo", String.class, String.class, String.class, String.class));
        mapping.put("/updateftsinfo_AGRS", "myFeedId,argId,body,type");
        mapping.put("/updateftsinfo_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String");
        // A parameterless method is looked up with no class arguments. Its _AGRS and _TYPES
        // entries are still stored, as empty strings, so all three keys exist for every route.
        mapping.put("/resetmessagestatus_METHOD", original.getClass().getMethod("resetMessageStatus"));
        mapping.put("/resetmessagestatus_AGRS", "");
        mapping.put("/resetmessagestatus_TYPES", "");
        mapping.put("/destroytmtp_METHOD", original.getClass().getMethod("destroyTMTP"));
        mapping.put("/destroytmtp_AGRS", "");
        mapping.put("/destroytmtp_TYPES", "");
        // registerActivityListener and unregisterActivityListener are resolved with the same
        // single Application parameter. Both name it application in their names strings.
        mapping.put("/registeractivitylistener_METHOD", original.getClass().getMethod("registerActivityListener", Application.class));
        mapping.put("/registeractivitylistener_AGRS", "application");
        mapping.put("/registeractivitylistener_TYPES", "android.app.Application");
        mapping.put("/unregisteractivitylistener_METHOD", original.getClass().getMethod("unregisterActivityListener", Application.class));
        mapping.put("/unregisteractivitylistener_AGRS", "application");
        mapping.put("/unregisteractivitylistener_TYPES", "android.app.Application");
        // int[].class selects a method whose second parameter is an int array. The type string
        // writes it in Java source form, "int[]", not the form "[I" that Class.getName returns for
        // int[].class.
        mapping.put("/getgroupdescountbyfeedidfromdb_METHOD", original.getClass().getMethod("getGroupDesCountByFeedIdFromDB", String.class, int[].class));
        mapping.put("/getgroupdescountbyfeedidfromdb_AGRS", "myFeedId,groupType");
        mapping.put("/getgroupdescountbyfeedidfromdb_TYPES", "java.lang.String,int[]");
        // Primitive parameters are looked up with int.class. getMethod does not box, so passing
        // Integer.class instead would raise NoSuchMethodException and abort the constructor.
        mapping.put("/updateconversationinterrupt_METHOD", original.getClass().getMethod("updateConversationInterrupt", String.class, String.class, int.class));
        mapping.put("/updateconversationinterrupt_AGRS", "talker,myFeedId,interrupt");
        mapping.put("/updateconversationinterrupt_TYPES", "java.lang.String,java.lang.String,int");
        mapping.put("/opentotalchatgroupactivity_METHOD", original.getClass().getMethod("openTotalChatGroupActivity", Activity.class, String.class));
        mapping.put("/opentotalchatgroupactivity_AGRS", "activity,myFeedId");
        mapping.put("/opentotalchatgroupactivity_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/openchatactivity_METHOD", original.getClass().getMethod("openChatActivity", Activity.class, int.class, String.class, String.class));
        mapping.put("/openchatactivity_AGRS", "activity,chatType,myFeedId,talker");
        mapping.put("/openchatactivity_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String");
        mapping.put("/openchatactivity_METHOD", original.getClass().getMethod("openChatActivity", Activity.class, int.class, String.class, String.class, int.class));
        mapping.put("/openchatactivity_AGRS", "activity,chatType,myFeedId,talker,backType");
        mapping.put("/openchatactivity_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,int");
        // Six classes, six names and six type strings line up: activity, chatType(int), myFeedId,
        // talker, seqId(long), backType(int). seqId needs long.class because a lookup with
        // int.class would not match.
        mapping.put("/openchatactivitybyseqid_METHOD", original.getClass().getMethod("openChatActivityBySeqId", Activity.class, int.class, String.class, String.class, long.class, int.class));
        mapping.put("/openchatactivitybyseqid_AGRS", "activity,chatType,myFeedId,talker,seqId,backType");
        mapping.put("/openchatactivitybyseqid_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,long,int");
        mapping.put("/opennoticemsgdetailactivity_METHOD", original.getClass().getMethod("openNoticeMsgDetailActivity", Activity.class, String.class, String.class, String.class));
        mapping.put("/opennoticemsgdetailactivity_AGRS", "activity,sessionId,myFeedId,title");
        mapping.put("/opennoticemsgdetailactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");
        // ShareContentBean is imported so that it can appear as a class literal. Its type string
        // carries the fully qualified name com.syvero.toon.bean.ShareContentBean.
        mapping.put("/openchatsharechooseactivity_METHOD", original.getClass().getMethod("openChatShareChooseActivity", Activity.class, ShareContentBean.class));
        mapping.put("/openchatsharechooseactivity_AGRS", "activity,shareContent");
        mapping.put("/openchatsharechooseactivity_TYPES", "android.app.Activity,com.syvero.toon.bean.ShareContentBean");
        mapping.put("/openchatcollectionchooseactivity_METHOD", original.getClass().getMethod("openChatCollectionChooseActivity", Activity.class, int.class, String.class));
        mapping.put("/openchatcollectionchooseactivity_AGRS", "activity,msgType,msgBodyContent");
        mapping.put("/openchatcollectionchooseactivity_TYPES", "android.app.Activity,int,java.lang.String");
        // Reflection sees only the erased List.class, but the _TYPES string also records the
        // element type ContactHeadBean, which that class literal does not carry. The last
        // parameter, isFinish, is looked up as primitive boolean.class.
        mapping.put("/openchatcreategroupfragment_METHOD", original.getClass().getMethod("openChatCreateGroupFragment", Activity.class, String.class, int.class, String.class, List.class, String.class, boolean.class));
        mapping.put("/openchatcreategroupfragment_AGRS", "activity,title,requestCode,cardName,listHeadData,action,isFinish");
        mapping.put("/openchatcreategroupfragment_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,java.util.List<com.syvero.toon.business.contact.bean.ContactHeadBean>,java.lang.String,boolean");
        mapping.put("/deletechatinfo_METHOD", original.getClass().getMethod("deleteChatInfo", int.class, String.class, String.class));
        mapping.put("/deletechatinfo_AGRS", "chatType,talker,myFeedId");
        mapping.put("/deletechatinfo_TYPES", "int,java.lang.String,java.lang.String");
        mapping.put("/clearnoticeunreadcount_METHOD", original.getClass().getMethod("clearNoticeUnreadCount", String.class, String.class));
        mapping.put("/clearnoticeunreadcount_AGRS", "sessionId,myFeedId");
        mapping.put("/clearnoticeunreadcount_TYPES", "java.lang.String,java.lang.String");
        // String[].class selects an array parameter. Its type string is "java.lang.String[]", not
        // the "[Ljava.lang.String;" form that Class.getName would give.
        mapping.put("/getsessionunreadcount_METHOD", original.getClass().getMethod("getSessionUnReadCount", String[].class));
        mapping.put("/getsessionunreadcount_AGRS", "myFeedIds");
        mapping.put("/getsessionunreadcount_TYPES", "java.lang.String[]");
        mapping.put("/getchatgroupdesbychatid_METHOD", original.getClass().getMethod("getChatGroupDesByChatId", String.class, VPromise.class));
        mapping.put("/getchatgroupdesbychatid_AGRS", "groupId,promise");
        mapping.put("/getchatgroupdesbychatid_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // Here the promise comes first and groupIds last, the reverse of /getchatgroupdesbychatid
        // above. The names and types strings keep this same order, so they still match the lookup
        // position by position.
        mapping.put("/getchatgroupdesbychatids_METHOD", original.getClass().getMethod("getChatGroupDesByChatIds", VPromise.class, String[].class));
        mapping.put("/getchatgroupdesbychatids_AGRS", "promise,groupIds");
        mapping.put("/getchatgroupdesbychatids_TYPES", "com.solbeto.router.VPromise,java.lang.String[]");
        mapping.put("/getchatgroupdesbymyfeedid_METHOD", original.getClass().getMethod("getChatGroupDesByMyFeedId", String.class, VPromise.class));
        mapping.put("/getchatgroupdesbymyfeedid_AGRS", "myFeedId,promise");
        mapping.put("/getchatgroupdesbymyfeedid_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/openjoinchatgroupfromqrcodefragment_METHOD", original.getClass().getMethod("openJoinChatGroupFromQrCodeFragment", Activity.class, String.class, String.class, int.class));
        mapping.put("/openjoinchatgroupfromqrcodefragment_AGRS", "activity,groupId,inviteSourceFeedId,chatMemberCount");
        mapping.put("/openjoinchatgroupfromqrcodefragment_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        // ToonCallback is looked up as a raw class. Its generic argument TNPFeedGroupChatList
        // appears only in the type string.
        mapping.put("/getgroupchatsbyuseridfromserver_METHOD", original.getClass().getMethod("getGroupChatsByUserIdFromServer", ToonCallback.class, VPromise.class));
        mapping.put("/getgroupchatsbyuseridfromserver_AGRS", "callback,promise");
        mapping.put("/getgroupchatsbyuseridfromserver_TYPES", "com.syvero.toon.common.toontnp.common.ToonCallback<com.syvero.toon.message.chat.bean.TNPFeedGroupChatList>,com.solbeto.router.VPromise");
        mapping.put("/getchatgroupdesbychatidfromserver_METHOD", original.getClass().getMethod("getChatGroupDesByChatIdFromServer", String.class, VPromise.class));
        mapping.put("/getchatgroupdesbychatidfromserver_AGRS", "groupId,promise");
        mapping.put("/getchatgroupdesbychatidfromserver_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getchatgroupdesbychatidsfromserver_METHOD", original.getClass().getMethod("getChatGroupDesByChatIdsFromServer", VPromise.class, String[].class));
        mapping.put("/getchatgroupdesbychatidsfromserver_AGRS", "promise,groupIds");
        mapping.put("/getchatgroupdesbychatidsfromserver_TYPES", "com.solbeto.router.VPromise,java.lang.String[]");
        mapping.put("/removeallchatgroupbyfeedid_METHOD", original.getClass().getMethod("removeAllChatGroupByFeedId", String.class, String.class, String.class));
        mapping.put("/removeallchatgroupbyfeedid_AGRS", "removeFeedId,removeUserId,removeRemark");
        mapping.put("/removeallchatgroupbyfeedid_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/createchatgroup_METHOD", original.getClass().getMethod("createChatGroup", String.class, List.class, String.class, VPromise.class));
        mapping.put("/createchatgroup_AGRS", "myFeedId,feeds,chatGroupName,promise");
        mapping.put("/createchatgroup_TYPES", "java.lang.String,java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>,java.lang.String,com.solbeto.router.VPromise");
        // Takes a single String and no VPromise, unlike /getgroupchatmemberlist just below, which
        // pairs groupId with a promise.
        mapping.put("/getmyfeedidbygroupid_METHOD", original.getClass().getMethod("getMyFeedIdByGroupId", String.class));
        mapping.put("/getmyfeedidbygroupid_AGRS", "groupId");
        mapping.put("/getmyfeedidbygroupid_TYPES", "java.lang.String");
        mapping.put("/getgroupchatmemberlist_METHOD", original.getClass().getMethod("getGroupChatMemberList", String.class, VPromise.class));
        mapping.put("/getgroupchatmemberlist_AGRS", "groupId,promise");
        mapping.put("/getgroupchatmemberlist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // The four open-by-id and open-by-no routes share one shape: Activity, String, String,
        // int. They differ in the method looked up and in the names, such as myFeedId/friendFeedId
        // versus myCardNo/friendCardNo.
        mapping.put("/opensinglechatactivitybyid_METHOD", original.getClass().getMethod("openSingleChatActivityById", Activity.class, String.class, String.class, int.class));
        mapping.put("/opensinglechatactivitybyid_AGRS", "activity,myFeedId,friendFeedId,backToPrev");
        mapping.put("/opensinglechatactivitybyid_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        mapping.put("/opensinglechatactivitybyno_METHOD", original.getClass().getMethod("openSingleChatActivityByNo", Activity.class, String.class, String.class, int.class));
        mapping.put("/opensinglechatactivitybyno_AGRS", "activity,myCardNo,friendCardNo,backToPrev");
        mapping.put("/opensinglechatactivitybyno_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        mapping.put("/opengroupchatactivitybyid_METHOD", original.getClass().getMethod("openGroupChatActivityById", Activity.class, String.class, String.class, int.class));
        mapping.put("/opengroupchatactivitybyid_AGRS", "activity,myFeedId,groupChatId,backToPrev");
        mapping.put("/opengroupchatactivitybyid_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        mapping.put("/opengroupchatactivitybyno_METHOD", original.getClass().getMethod("openGroupChatActivityByNo", Activity.class, String.class, String.class, int.class));
        mapping.put("/opengroupchatactivitybyno_AGRS", "activity,myCardNo,groupChatId,backToPrev");
        mapping.put("/opengroupchatactivitybyno_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");
        // Nine parameters: an Activity, then seven Strings from groupId to operatorFeedId, then
        // the int requestCode. Reordering any two of the seven Strings would still match the
        // lookup, so only the names string fixes which value is which.
        mapping.put("/joingroupchat_METHOD", original.getClass().getMethod("joinGroupChat", Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class));
        mapping.put("/joingroupchat_AGRS", "activity,groupId,feedId,userId,name,headImage,title,operatorFeedId,requestCode");
        mapping.put("/joingroupchat_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");
        // Ten parameters: an Activity, seven Strings from groupName to title, a List named
        // members, and an int requestCode. The List's element type ChatCreateGroupMemberBean
        // appears only in the type string.
        mapping.put("/creategroupchat_METHOD", original.getClass().getMethod("createGroupChat", Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class, int.class));
        mapping.put("/creategroupchat_AGRS", "activity,groupName,createFeedId,feedId,userId,name,headImage,title,members,requestCode");
        mapping.put("/creategroupchat_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.util.List<com.syvero.toon.message.chat.bean.ChatCreateGroupMemberBean>,int");
        mapping.put("/opencatalogshell_METHOD", original.getClass().getMethod("openCatalogShell", Activity.class, String.class, String.class, String.class));
        mapping.put("/opencatalogshell_AGRS", "activity,appId,cateLogName,myFeedId");
        mapping.put("/opencatalogshell_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");
        // chatType and requestCode are adjacent ints. As with other repeated types, the class list
        // alone cannot tell them apart, but the names string can.
        mapping.put("/openchatreport_METHOD", original.getClass().getMethod("openChatReport", Activity.class, String.class, String.class, int.class, int.class));
        mapping.put("/openchatreport_AGRS", "activity,myFeedId,talker,chatType,requestCode");
        mapping.put("/openchatreport_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,int");
        // Eight parameters, mixing long size with the ints videoWidth and videoHeight. Each must
        // use the matching primitive class, or the lookup fails during construction.
        mapping.put("/openchatfilepreviewactivity_METHOD", original.getClass().getMethod("openChatFilePreviewActivity", Activity.class, String.class, String.class, long.class, int.class, int.class, String.class, String.class));
        mapping.put("/openchatfilepreviewactivity_AGRS", "activity,title,url,size,videoWidth,videoHeight,mimeType,collectionId");
        mapping.put("/openchatfilepreviewactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,long,int,int,java.lang.String,java.lang.String");
        mapping.put("/openchatsendlist_METHOD", original.getClass().getMethod("openChatSendList", Activity.class, String.class, int.class, String.class, boolean.class, int.class));
        mapping.put("/openchatsendlist_AGRS", "activity,myFeedId,msgType,msgBody,isOpenChat,requestCode");
        mapping.put("/openchatsendlist_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,boolean,int");
        // Eight parameters with the promise last. chatType and msgType are both int, at the third
        // and sixth positions.
        mapping.put("/showsendmessagedialog_METHOD", original.getClass().getMethod("showSendMessageDialog", Activity.class, String.class, int.class, String.class, String.class, int.class, String.class, VPromise.class));
        mapping.put("/showsendmessagedialog_AGRS", "activity,title,chatType,myFeedId,talker,msgType,msgBody,promise");
        mapping.put("/showsendmessagedialog_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,java.lang.String,int,java.lang.String,com.solbeto.router.VPromise");
        // One of the few routes that take no Activity. The int chatType comes first and the
        // VPromise last.
        mapping.put("/sendmessagebybodycontent_METHOD", original.getClass().getMethod("sendMessageByBodyContent", int.class, String.class, String.class, int.class, String.class, VPromise.class));
        mapping.put("/sendmessagebybodycontent_AGRS", "chatType,myFeedId,talker,msgType,msgBody,promise");
        mapping.put("/sendmessagebybodycontent_TYPES", "int,java.lang.String,java.lang.String,int,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getimlogpath_METHOD", original.getClass().getMethod("getIMLogPath"));
        mapping.put("/getimlogpath_AGRS", "");
        mapping.put("/getimlogpath_TYPES", "");
        mapping.put("/cancelnotification_METHOD", original.getClass().getMethod("cancelNotification"));
        mapping.put("/cancelnotification_AGRS", "");
        mapping.put("/cancelnotification_TYPES", "");
        // chatType and sessionStatus are adjacent ints, and operateTime is a trailing long.
        // Swapping the two ints would still satisfy getMethod, so their order is fixed only by the
        // names string.
        mapping.put("/updatesessionstatusbyid_METHOD", original.getClass().getMethod("updateSessionStatusById", String.class, String.class, int.class, int.class, long.class));
        mapping.put("/updatesessionstatusbyid_AGRS", "chatId,myFeedId,chatType,sessionStatus,operateTime");
        mapping.put("/updatesessionstatusbyid_TYPES", "java.lang.String,java.lang.String,int,int,long");
        mapping.put("/isnotificationenabled_METHOD", original.getClass().getMethod("isNotificationEnabled"));
        mapping.put("/isnotificationenabled_AGRS", "");
        mapping.put("/isnotificationenabled_TYPES", "");
        mapping.put("/clearallunread_METHOD", original.getClass().getMethod("clearAllUnRead"));
        mapping.put("/clearallunread_AGRS", "");
        mapping.put("/clearallunread_TYPES", "");
        // The List's element type ContactHeadBean matches the one recorded for
        // /openchatcreategroupfragment. Here it is paired with a trailing promise.
        mapping.put("/obtaincreatechatgroup_METHOD", original.getClass().getMethod("obtainCreateChatGroup", List.class, VPromise.class));
        mapping.put("/obtaincreatechatgroup_AGRS", "listHeadData,promise");
        mapping.put("/obtaincreatechatgroup_TYPES", "java.util.List<com.syvero.toon.business.contact.bean.ContactHeadBean>,com.solbeto.router.VPromise");
        mapping.put("/clearimlocalcache_METHOD", original.getClass().getMethod("clearImLocalCache", VPromise.class));
        mapping.put("/clearimlocalcache_AGRS", "promise");
        mapping.put("/clearimlocalcache_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getconnectstatusaction_METHOD", original.getClass().getMethod("getConnectStatusAction"));
        mapping.put("/getconnectstatusaction_AGRS", "");
        mapping.put("/getconnectstatusaction_TYPES", "");
        mapping.put("/putrightmenudata_METHOD", original.getClass().getMethod("putRightMenuData", String.class));
        mapping.put("/putrightmenudata_AGRS", "menuData");
        mapping.put("/putrightmenudata_TYPES", "java.lang.String");
        mapping.put("/obtainconversationswitchlist_METHOD", original.getClass().getMethod("obtainConversationSwitchList", VPromise.class));
        mapping.put("/obtainconversationswitchlist_AGRS", "promise");
        mapping.put("/obtainconversationswitchlist_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/putnoticeprocessdata_METHOD", original.getClass().getMethod("putNoticeProcessData", String.class));
        mapping.put("/putnoticeprocessdata_AGRS", "data");
        mapping.put("/putnoticeprocessdata_TYPES", "java.lang.String");
        // getRecentConversationList and getRecentSessionList have the same signature, String plus
        // int[]. The same parameter names appear in both routes; only the method looked up
        // differs.
        mapping.put("/getrecentconversationlist_METHOD", original.getClass().getMethod("getRecentConversationList", String.class, int[].class));
        mapping.put("/getrecentconversationlist_AGRS", "myFeedId,chatType");
        mapping.put("/getrecentconversationlist_TYPES", "java.lang.String,int[]");
        mapping.put("/getrecentsessionlist_METHOD", original.getClass().getMethod("getRecentSessionList", String.class, int[].class));
        mapping.put("/getrecentsessionlist_AGRS", "myFeedId,chatType");
        mapping.put("/getrecentsessionlist_TYPES", "java.lang.String,int[]");
        mapping.put("/putcustommessageinputpaneldata_METHOD", original.getClass().getMethod("putCustomMessageInputPanelData", String.class, boolean.class));
        mapping.put("/putcustommessageinputpaneldata_AGRS", "data,isGroup");
        mapping.put("/putcustommessageinputpaneldata_TYPES", "java.lang.String,boolean");
        mapping.put("/getchatgroupidsbyfeedid_METHOD", original.getClass().getMethod("getChatGroupIdsByFeedId", String.class));
        mapping.put("/getchatgroupidsbyfeedid_AGRS", "myFeedId");
        mapping.put("/getchatgroupidsbyfeedid_TYPES", "java.lang.String");
        // Map.class is the erased lookup type. The type string records String keys and Object
        // values.
        mapping.put("/putopenapplicationcustommapparam_METHOD", original.getClass().getMethod("putOpenApplicationCustomMapParam", Map.class));
        mapping.put("/putopenapplicationcustommapparam_AGRS", "customMapping");
        mapping.put("/putopenapplicationcustommapparam_TYPES", "java.util.Map<java.lang.String,java.lang.Object>");
        // The route key deletegroupmembersdialog does not match the method name
        // showDeleteGroupMembersDialog. So a path cannot be derived from a method name; it can
        // only be read from this table.
        mapping.put("/deletegroupmembersdialog_METHOD", original.getClass().getMethod("showDeleteGroupMembersDialog", List.class, Activity.class));
        mapping.put("/deletegroupmembersdialog_AGRS", "feed,activity");
        mapping.put("/deletegroupmembersdialog_TYPES", "java.util.List<com.syvero.toon.router.provider.contact.ContactFeed>,android.app.Activity");
        // The parameter order is the List first and the Activity last, the same as
        // /deletegroupmembersdialog. The two routes differ in the List's recorded element type,
        // TNPFeed rather than ContactFeed.
        mapping.put("/joingroupchatmembers_METHOD", original.getClass().getMethod("joinGroupChatMembers", List.class, Activity.class));
        mapping.put("/joingroupchatmembers_AGRS", "feed,activity");
        mapping.put("/joingroupchatmembers_TYPES", "java.util.List<com.syvero.toon.router.provider.feed.TNPFeed>,android.app.Activity");
        mapping.put("/getgroupmembers_METHOD", original.getClass().getMethod("getGroupMembers", String.class, String.class));
        mapping.put("/getgroupmembers_AGRS", "myFeedId,groupId");
        mapping.put("/getgroupmembers_TYPES", "java.lang.String,java.lang.String");
        // setImportantSwitch and getImportantSwitch both take the int type as their first
        // parameter. The setter adds a boolean status.
        mapping.put("/setimportantswitch_METHOD", original.getClass().getMethod("setImportantSwitch", int.class, boolean.class));
        mapping.put("/setimportantswitch_AGRS", "type,status");
        mapping.put("/setimportantswitch_TYPES", "int,boolean");
        mapping.put("/getimportantswitch_METHOD", original.getClass().getMethod("getImportantSwitch", int.class));
        mapping.put("/getimportantswitch_AGRS", "type");
        mapping.put("/getimportantswitch_TYPES", "int");
        mapping.put("/setfollowstatus_METHOD", original.getClass().getMethod("setFollowStatus", String.class, boolean.class));
        mapping.put("/setfollowstatus_AGRS", "feedId,status");
        mapping.put("/setfollowstatus_TYPES", "java.lang.String,boolean");
        // The List's element type ContactFeed is recorded only in the type string, as for
        // /deletegroupmembersdialog.
        mapping.put("/setfollowfeedids_METHOD", original.getClass().getMethod("setFollowFeedIds", List.class));
        mapping.put("/setfollowfeedids_AGRS", "contacts");
        mapping.put("/setfollowfeedids_TYPES", "java.util.List<com.syvero.toon.router.provider.contact.ContactFeed>");
    }
    /**
     * Performs no lookup or checks of its own. Because the method declares throws Exception, any
     * exception raised by the delegate or the target method reaches the caller unchanged.
     */
    @Override
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        // Java passes the mapping reference itself, so the delegate works on this mirror's own
        // table, together with the instance stored in original.
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
