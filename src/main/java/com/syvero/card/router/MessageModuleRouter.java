/*
 * Bridges chat operations to the toon messageProvider host. It deletes chat records, clears a
 * group's chat data, reads unread counts synchronously, and lists or creates group chats. The two
 * deleteChatInfo overloads share one path and differ only in whether chatType is sent. The last
 * two methods leave error handling to the caller, either by returning the CPromise or by passing
 * the caller's Resolve and Reject straight to call.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MessageModuleRouter extends BaseModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "messageProvider";

    /**
     *
     * 删除聊天记录
     *
     * @param chatType 会话类型
     * @param talker 会话对话方ID  单聊对方的ID
     * @param myFeedId  登录者的feedId
     */
    public void deleteChatInfo(int chatType, String talker, String myFeedId) {
        // chatType is autoboxed to Integer under "chatType"; the overload below never sets this
        // key.
        String path = "/deleteChatInfo";
        Map<String, Object> params = new HashMap<>();
        params.put("chatType", chatType);
        params.put("talker", talker);
        params.put("myFeedId", myFeedId);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

    /**
     *
     * 删除聊天记录
     *
     * @param talker 会话对话方ID  单聊对方的ID
     * @param myFeedId  登录者的feedId
     */
    public void deleteChatInfo(String talker, String myFeedId) {
        // Same path as the three-argument overload, but the map has no chatType key. A lookup of
        // that key in this map yields null rather than a default number.
        String path = "/deleteChatInfo";
        Map<String, Object> params = new HashMap<>();
        params.put("talker", talker);
        params.put("myFeedId", myFeedId);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

    /**
     * 删除所有群成员（用户离开群以后的逻辑处理）
     * @param feedId 该群的feedid
     * @param nickName 群备注
     * @param userId 用户id
     */
    public Observable<Object> removeAllChatGroupByFeedId(String feedId, String nickName, String userId) {
        // The map keys do not match the parameter names: feedId goes under removeFeedId, nickName
        // under removeRemark, and userId under removeUserId.
        String path = "/removeAllChatGroupByFeedId";
        Map<String, Object> params = new HashMap<>();
        params.put("removeFeedId", feedId);
        params.put("removeRemark", nickName);
        params.put("removeUserId", userId);

        CPromise it = AndroidRouter.open(scheme, host, path, params);

        return filterNull((Observable<Object>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        }));
    }

    /**
     *
     * @param myFeedIds 卡片的feedId
     * @return 返回多种卡的未读数和
     */
    public long getSessionUnReadCount(String... myFeedIds) {
        // The varargs arrive as a String[]. Calling with no arguments sends an empty array, not
        // null.
        String path = "/getSessionUnReadCount";
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedIds", myFeedIds);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        // The (Long) cast is followed by unboxing to long, so a null from getValue throws a
        // NullPointerException in this method.
        return (Long) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

    public long getSessionUnReadCountByStatusAndType() {
        String path = "/getSessionUnReadCountByStatusAndType";
        Map<String, Object> params = new HashMap<>();
        // interrupt is fixed to the string "0" rather than a number, and it is the route's only
        // parameter.
        String interrupt = "0";
        params.put("interrupt", interrupt);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        // The same unboxing rule applies as in getSessionUnReadCount: a null result throws here.
        return (Long) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

    /**
     * 我（这张名片）的群聊
     */
    @SuppressWarnings("unchecked")
    public CPromise<List<TNPFeedGroupChat>> getChatGroupDesByMyFeedId(String myFeedId) {
        // open yields a raw CPromise, and returning it as CPromise<List<TNPFeedGroupChat>> is an
        // unchecked conversion, which is what the annotation silences. The promise is not run
        // here.
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        return AndroidRouter.open(scheme, host, "/getChatGroupDesByMyFeedId", params);
    }

    /**
     * 用选好的联系人建一个群聊
     */
    public void obtainCreateChatGroup(List<ContactHeadBean> listHeadData, Resolve<TNPFeedGroupChat> resolve, Reject reject) {
        Map<String, Object> params = new HashMap<>();
        params.put("listHeadData", listHeadData);
        // The caller's resolve and reject go straight to call, so this class does no printLog for
        // this route.
        AndroidRouter.open(scheme, host, "/obtainCreateChatGroup", params).call(resolve, reject);
    }
}
