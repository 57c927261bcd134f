/*
 * Converts incoming TNMessage objects into ChatMessageBean or TNAMsgCenterBean models, and
 * prepares outgoing chat beans for sending. Incoming chat messages pass through
 * buildChatBeanWithTNMessage. It fills routing fields by chat type, then parses the JSON content
 * either into an operate bean (types 62 and 63) or into a ChatMsgNetBean. That bean's nested
 * content string becomes a body, media info, notice or group notify object, and buildDigestBean
 * runs last. buildSendMessage goes the other way: it folds media info back into a body and
 * serializes it, wrapped in a ChatMsgNetBean, into bodyContent. The remaining static helpers read
 * single fields out of JSON strings and add or strip topic-id prefixes; the class holds no state
 * and creates a new Gson for each call that needs one.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.basicmodule.IBasicProvider;
import com.syvero.toon.common.dao.entity.MessageImgInfo;
import com.syvero.toon.common.dao.entity.MessageVideoInfo;
import com.syvero.toon.common.dao.entity.MessageVoiceInfo;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.ChatMsgBodyBean;
import com.syvero.toon.message.chat.bean.ChatMsgNetBean;
import com.syvero.toon.message.chat.bean.DigestBean;
import com.syvero.toon.message.chat.bean.GroupChatMsgNotifyContent;
import com.syvero.toon.message.chat.utils.CommunicationUtils;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;
import com.solvotec.im.aidl.TNMessage;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建消息工具类
 */
public class MsgUtils {

    /**
     * Returns null for a null message. Otherwise it copies identity, ordering and push fields into
     * a new bean and hands the raw content to a type-specific parser, whose returned bean is the
     * result.
     */
    public static ChatMessageBean buildChatBeanWithTNMessage(TNMessage tnMessage) {
        if (tnMessage == null) {
            return null;
        }
        int chatType = tnMessage.getType();
        ChatMessageBean bean = new ChatMessageBean();
        String content = tnMessage.getContent();
        bean.setContent(content);

        //设置myFeedId、feedId、talker
        switch (chatType) {
            // Chat types not listed leave myFeedId, feedId and talker unset. Type 50 uses the
            // recipient id as talker, while types 52 and 62 use the sender id. Types 53 and 63 set
            // no myFeedId, and type 51 sets no feedId.
            case 50:
                bean.setMyFeedId(tnMessage.getToId());
                //对方的feedId
                bean.setFeedId(tnMessage.getFromId());
                bean.setTalker(tnMessage.getToId());
                break;
            case 51:
                bean.setTalker(tnMessage.getFromId());
                bean.setMyFeedId(tnMessage.getToId());
                break;
            case 52:
                bean.setMyFeedId(tnMessage.getToId());
                //对方的feedId
                bean.setFeedId(tnMessage.getFromId());
                bean.setTalker(tnMessage.getFromId());
                break;
            case 53://群聊内容
                bean.setFeedId(tnMessage.getFromId());
                bean.setTalker(tnMessage.getToId());
                break;
            case 62:
                bean.setMyFeedId(tnMessage.getToId());
                //对方的feedId
                bean.setFeedId(tnMessage.getFromId());
                bean.setTalker(tnMessage.getFromId());
                break;
            case 63:
                bean.setFeedId(tnMessage.getFromId());
                bean.setTalker(tnMessage.getToId());
                break;
            default:
                break;
        }

        // Beans built here are marked as received (isMySend 0) with status 0.
        bean.setIsMySend(0);
        bean.setStatus(0);
        bean.setMsgId(tnMessage.getMsgId());
        bean.setChatType(chatType);
        bean.setPriority(tnMessage.getPriority());
        bean.setCreateTime(tnMessage.getTimestamp());
        bean.setIsPush(tnMessage.getIsPush());
        bean.setPushInfo(tnMessage.getPushInfo());
        // The topic id comes from the message's userId with a prefix chosen by chat type; for
        // example, chat type 52 with userId "123" gives "us_123", and an empty or "-1" userId
        // leaves it null.
        bean.setTopicId(rebuildId(chatType,tnMessage.getUserId()));
        bean.setSeqId(tnMessage.getSeqId());
        bean.setOldSeqId(tnMessage.getOldseqId());

        ChatMessageBean returnBean;
        // 62、63 为运营消息
        if (chatType == 62 || chatType == 63) {
            returnBean = handleOperateMessageContent(bean, content);
        } else {
            returnBean = handleMessageContent(bean, content);
        }
        return returnBean;
    }

    /**
     * Merges digest state onto the bean's current digest, or onto a new one that defaults to type
     * 3. It first carries over a draft and a pending @ from oldDigestBean, then applies
     * digestType: 2 records an @ only if it targets the user, and 3 recomputes the summary text.
     * Any other digestType only performs the merge.
     */
    public static void buildDigestBean(ChatMessageBean bean, int digestType, DigestBean oldDigestBean) {
        DigestBean digestBean = bean.getDigestBean();
        if (digestBean == null) {
            //默认消息类型
            digestBean = new DigestBean();
            digestBean.setDigestType(3);
        }

        // 摘要类型：1 草稿，2 @，3 消息
        if (oldDigestBean != null) {
            // A non-empty old draft is kept and switches the digest to draft type 1, unless the
            // digest is already an @ (type 2), which takes precedence.
            if (!TextUtils.isEmpty(oldDigestBean.getDraftDigest())) {
                digestBean.setDraftDigest(oldDigestBean.getDraftDigest());
                if (digestBean.getDigestType() != 2) {
                    digestBean.setDigestType(1);
                }
            }
            // An old @ digest survives a new message: its @ fields are copied and the type becomes
            // 2, so the mention is not lost when a newer digest replaces it.
            if (digestBean.getDigestType() != 2) {
                if (oldDigestBean.getDigestType() == 2) {
                    digestBean.setAtMsgId(oldDigestBean.getAtMsgId());
                    digestBean.setAtFeeds(oldDigestBean.getAtFeeds());
                    digestBean.setAtType(oldDigestBean.getAtType());
                    digestBean.setDigestType(2);
                }
            }
        }

        switch (digestType) {
            case 2:
                boolean isAtMe = false;
                // atType 2 counts as a mention of the user only when one of the listed feeds
                // passes the provider's isMyCard check; if the provider is unavailable, nothing
                // matches. atType 1 counts unconditionally.
                if (bean.getAtType() == 2
                        && bean.getAtFeeds() != null) {
                    IBasicProvider iBasicProvider = PublicProviderUtils.getProvider(IBasicProvider.class);
                    if (iBasicProvider != null) {
                        for (TNPFeed feed : bean.getAtFeeds()) {
                            if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
                                if (iBasicProvider.isMyCard(feed.getFeedId())) {
                                    isAtMe = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (bean.getAtType() == 1) {
                    isAtMe = true;
                }
                // When the bean does not mention the user, the digest keeps whatever type and @
                // fields the merge above left.
                if (isAtMe) {
                    digestBean.setDigestType(2);
                    digestBean.setAtMsgId(bean.getMsgId());
                    digestBean.setAtType(bean.getAtType());
                    digestBean.setAtFeeds(bean.getAtFeeds());
                }
                break;
            case 3:
                // Type 7 never gets a sender prefix. For chat type 53 with a sender name, the
                // summary is "name:description"; for example, sender "X" gives "X:" followed by
                // the description text.
                if (bean.getMsgType() == 7) {
                    digestBean.setMsgDigest(MessageDescUtils.getMessageDes(bean.getMsgType(), bean.getContent()));
                } else {
                    if (bean.getChatType() == 53 && !TextUtils.isEmpty(bean.getSenderName())) {
                        String groupMsg = bean.getSenderName() + ":" + MessageDescUtils.getMessageDes(bean.getMsgType(), bean.getContent());
                        digestBean.setMsgDigest(groupMsg);
                    } else {
                        digestBean.setMsgDigest(MessageDescUtils.getMessageDes(bean.getMsgType(), bean.getContent()));
                    }
                }
                break;
            default:
                break;
        }
        // The digest is attached last so that a newly created one is stored on the bean.
        bean.setDigestBean(digestBean);
    }

    /**
     * Parses the content as a ChatMsgOperateBean and tags it with the bean's chat type; empty
     * content returns the bean unchanged. Any exception raised while parsing or tagging is logged,
     * and the bean is returned without an operate object.
     */
    private static ChatMessageBean handleOperateMessageContent(ChatMessageBean bean, String content) {
        if (bean == null) return null;
        if (TextUtils.isEmpty(content)) {
            return bean;
        }
        Gson gson = new Gson();
        try {
            ChatMsgOperateBean operateBean = NBSGsonInstrumentation.fromJson(gson,
                    content, ChatMsgOperateBean.class);
            operateBean.setType(bean.getChatType());
            bean.setOperate(operateBean);
        } catch (Exception e) {
            ToonLog.log_e("json", "handleOperateMessageContent is failed :" + e.getMessage());
        }
        return bean;
    }

    /**
     * Fills the bean's content and bodyContent for sending. Media fields go into the body, which
     * is serialized into content. The same JSON, wrapped in a ChatMsgNetBean with content type,
     * sender name and @ data, goes into bodyContent. Null input is ignored.
     */
    public static void buildSendMessage(ChatMessageBean chatMsgBean) {
        if (chatMsgBean == null) {
            return;
        }
        //获取body内容
        ChatMsgBodyBean beanBody = chatMsgBean.getBody();
        // A body created here is not stored back on the bean; only its JSON reaches the bean.
        if (beanBody == null) {
            beanBody = new ChatMsgBodyBean();
        }
        int msgType = chatMsgBean.getMsgType();
        //获取网络内容
        ChatMsgNetBean netBean = new ChatMsgNetBean();
        //at 信息
        if (chatMsgBean.getAtFeeds() != null || chatMsgBean.getAtType() != 0) {
            // @ data is copied only when feeds are present or atType is non-zero; otherwise the
            // net bean keeps its defaults for those fields.
            netBean.setAtFeeds(chatMsgBean.getAtFeeds());
            netBean.setAtType(chatMsgBean.getAtType());
        }
        //备注昵称
        netBean.setSenderName(chatMsgBean.getSenderName());


        //Set messages to send the type
        netBean.setContentType(msgType);
        // Voice and video both put their length into voiceTime as a decimal string; location
        // reuses the image info but sends only the URL.
        switch (msgType) {
            case 2:
                //语音
                MessageVoiceInfo voiceInfo = chatMsgBean.getVoice();
                if (voiceInfo != null) {
                    beanBody.setUrl(voiceInfo.getVoiceUrl());
                    beanBody.setVoiceTime(String.valueOf(voiceInfo.getVoiceLen()));
                }
                break;
            case 3:
                //图片
                MessageImgInfo imgInfo = chatMsgBean.getImage();
                if (imgInfo != null) {
                    beanBody.setImageWidth(String.valueOf(imgInfo.getImageWidth()));
                    beanBody.setImageHeight(String.valueOf(imgInfo.getImageHeigh()));
                    beanBody.setUrl(imgInfo.getBigImageUrl());
                }
                break;
            case 5:
                //地理位置
                MessageImgInfo locationImg = chatMsgBean.getImage();
                if (locationImg != null) {
                    beanBody.setUrl(locationImg.getBigImageUrl());
                }
                break;
            case 10:
                //视频
                MessageVideoInfo videoInfo = chatMsgBean.getVideo();
                if (videoInfo != null) {
                    beanBody.setUrl(videoInfo.getVideoUrl());
                    beanBody.setVoiceTime(String.valueOf(videoInfo.getVideoLen()));
                }
                break;
            default:
                // Types without media handling that carry an operate object send the serialized
                // operate bean as bodyContent and return before content or the net wrapper are
                // touched.
                if (chatMsgBean.getOperate() != null) {
                    Gson gson = new Gson();
                    String body = NBSGsonInstrumentation.toJson(gson, chatMsgBean.getOperate());
                    chatMsgBean.setBodyContent(body);
                    return;
                }
                break;
        }
        /**
         *Set the main content
         */
        Gson gson = new Gson();
        // Only a non-empty body JSON is written. content then holds the bare body JSON, while
        // bodyContent holds the same JSON nested as a string inside the net bean.
        String body = NBSGsonInstrumentation.toJson(gson, beanBody);
        if (!TextUtils.isEmpty(body)) {
            //设置内容
            chatMsgBean.setContent(body);
            //设置netbean内容
            netBean.setContent(body);
            //设置Body的内容
            String sendBodyContent = NBSGsonInstrumentation.toJson(gson, netBean);
            chatMsgBean.setBodyContent(sendBodyContent);
        }
    }

    /**
     * Parses the content as a ChatMsgNetBean whose content field is itself a JSON string; that
     * inner string becomes the bean's content and, once decoded, its body. Media types then get
     * typed info objects, type 6 becomes a notice and type 7 a group notify content. After that
     * the message digest is built, followed by the @ digest when @ data exists. Any exception is
     * logged, and the partly filled bean is returned.
     */
    private static ChatMessageBean handleMessageContent(ChatMessageBean bean, String content) {
        if (bean == null) return null;
        if (TextUtils.isEmpty(content)) {
            return bean;
        }
        try {
            DigestBean digestBean = new DigestBean();
            digestBean.setDigestType(3);
            Gson gson = new Gson();
            // The raw content is stored before parsing, so bodyContent is kept even if parsing
            // fails.
            bean.setBodyContent(content);
            ChatMsgNetBean netBean = NBSGsonInstrumentation.fromJson(gson, content, ChatMsgNetBean.class);
            if (netBean != null) {
                int contentType = netBean.getContentType();
                int catalogId = netBean.getCatalogId();
                String bodyContent = netBean.getContent();
                ChatMsgBodyBean body = null;
                // Type 6 skips body decoding because the notice is rebuilt from the whole outer
                // content, not from the inner string.
                if (contentType != 6) {
                    if (!TextUtils.isEmpty(bodyContent)) {
                        body = NBSGsonInstrumentation.fromJson(gson, bodyContent, ChatMsgBodyBean.class);
                        //设置body到ChatMessageBean
                        bean.setBody(body);
                        bean.setContent(bodyContent);
                    }
                }
                switch (contentType) {
                    case 2:
                        // 语音
                        if (body != null) {
                            MessageVoiceInfo voiceMessageInfo = new MessageVoiceInfo();
                            if (!TextUtils.isEmpty(body.getVoiceTime())) {
                                // voiceTime must be numeric. A value such as "abc" throws
                                // NumberFormatException, which the outer catch logs, leaving
                                // voice, msgType and digest unset.
                                voiceMessageInfo.setVoiceLen(Integer.parseInt(body.getVoiceTime()));
                            }
                            if (!TextUtils.isEmpty(body.getUrl())) {
                                voiceMessageInfo.setVoiceUrl(body.getUrl());
                            }
                            voiceMessageInfo.setStatus(0);
                            bean.setVoice(voiceMessageInfo);
                        }
                        break;
                    case 3:
                        //图片
                        if (body != null) {
                            MessageImgInfo imgMessageInfo = new MessageImgInfo();
                            if (!TextUtils.isEmpty(body.getImageWidth())) {
                                imgMessageInfo.setImageWidth(Integer.parseInt(body.getImageWidth()));
                            }
                            if (!TextUtils.isEmpty(body.getImageHeight())) {
                                imgMessageInfo.setImageHeigh(Integer.parseInt(body.getImageHeight()));
                            }
                            if (!TextUtils.isEmpty(body.getUrl())) {
                                // 储存缩略图地址
                                imgMessageInfo.setBigImageUrl(body.getUrl());
                                // The thumbnail URL is derived from the full URL by
                                // CommunicationUtils and stored only when non-empty.
                                if (!TextUtils.isEmpty(CommunicationUtils.getInstance().getImgThumbUrl(body.getUrl()))) {
                                    imgMessageInfo.setThumbImageUrl(CommunicationUtils.getInstance().getImgThumbUrl(body.getUrl()));
                                }
                            }
                            bean.setImage(imgMessageInfo);
                        }
                        break;
                    case 5:
                        //地理位置
                        if (body != null) {
                            MessageImgInfo imgMessageInfo = new MessageImgInfo();
                            // Location previews carry no dimensions, so width and height are set
                            // to 0.
                            imgMessageInfo.setImageWidth(0);
                            imgMessageInfo.setImageHeigh(0);
                            if (!TextUtils.isEmpty(body.getUrl())) {
                                imgMessageInfo.setBigImageUrl(body.getUrl());
                            }
                            bean.setImage(imgMessageInfo);
                        }
                        break;
                    case 10:
                        //视频
                        if (body != null) {
                            MessageVideoInfo videoMessageInfo = new MessageVideoInfo();
                            if (!TextUtils.isEmpty(body.getUrl())) {
                                // 储存缩略图地址
                                videoMessageInfo.setVideoUrl(body.getUrl());
                                if (!TextUtils.isEmpty(CommunicationUtils.getInstance().getVideoThumbnail(body.getUrl()))) {
                                    videoMessageInfo.setVideoPicUrl(CommunicationUtils.getInstance()
                                            .getVideoThumbnail(body.getUrl()));
                                }
                            }
                            videoMessageInfo.setStatus(0);
                            bean.setVideo(videoMessageInfo);
                        }
                        break;
                    case 6:
                        // The notice is built from the outer content and stamped with this bean's
                        // seqId, talker as from, myFeedId as to, push data, msgId and createTime;
                        // content is then replaced with the notice JSON.
                        TNAMsgCenterBean notice = buildNoticeWithJson(content);
                        bean.setMsgType(6);
                        notice = rebuildNoticeValue(notice, bean.getSeqId(), bean.getTalker(), bean.getMyFeedId(),
                                bean.getIsPush(), bean.getPushInfo(), bean.getMsgId(), bean.getCreateTime());
                        if (notice != null) {
                            bean.setNotice(notice);
                            bean.setContent(NBSGsonInstrumentation.toJson(gson, notice));
                        }
                        break;
                    case 7:
                        // The inner content string is decoded again as a group notify object,
                        // given the outer summary and catalog id, and re-serialized to replace
                        // content.
                        GroupChatMsgNotifyContent notifyContent = NBSGsonInstrumentation.fromJson(gson, bodyContent, GroupChatMsgNotifyContent.class);
                        if (notifyContent != null) {
                            notifyContent.setSummary(netBean.getSummary());
                            notifyContent.setCatalogId(catalogId);
                            bean.setNotifyContent(notifyContent);
                            bean.setMsgType(7);
                            bean.setContent(NBSGsonInstrumentation.toJson(gson, notifyContent));
                        }
                        break;
                    default:
                        break;
                }
                //发消息人的备注名
                bean.setSenderName(netBean.getSenderName());
                // msgType is set from contentType after the switch, and the digest is then
                // computed from the final content, so notice and notify messages summarize their
                // rebuilt JSON.
                bean.setMsgType(contentType);
                bean.setCatalogId(catalogId);
                buildDigestBean(bean, 3, null);
                //有@信息
                if (netBean.getAtType() != 0) {
                    // The @ digest is built after the message digest so it can raise the type to 2
                    // when the mention targets the user.
                    bean.setAtFeeds(netBean.getAtFeeds());
                    bean.setAtType(netBean.getAtType());
                    buildDigestBean(bean, 2, null);
                }
            }
        } catch (Exception e) {
            ToonLog.log_e("json", "handleMessageContent is failed :" + e.getMessage());
        }
        return bean;
    }

    /**
     * Returns null for empty input or when Gson reports a syntax error, which is logged.
     */
    public static TNAMsgCenterBean buildNoticeWithJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        TNAMsgCenterBean bean = null;
        try {
            Gson gson = new Gson();
            bean = NBSGsonInstrumentation.fromJson(gson, jsonStr, TNAMsgCenterBean.class);
        } catch (JsonSyntaxException e) {
            ToonLog.log_e("json", "buildBeanWithMessage is failed :" + e.getMessage());
        }
        return bean;
    }

    /**
     * Unlike the chat path, the notice's from and to come straight from the message's fromId and
     * toId.
     */
    public static TNAMsgCenterBean buildBeanWithMessage(TNMessage tnMessage) {
        if (tnMessage == null) {
            return null;
        }
        TNAMsgCenterBean bean = buildNoticeWithJson(tnMessage.getContent());
        return rebuildNoticeValue(bean, tnMessage.getSeqId(), tnMessage.getFromId(), tnMessage.getToId(),
                tnMessage.getIsPush(), tnMessage.getPushInfo(), tnMessage.getMsgId(), tnMessage.getTimestamp());
    }

    /**
     * Overwrites routing and timing fields on the parsed notice and returns it; a null notice
     * passes through as null. When isPush is null, the push flag is inferred from pushInfo, so a
     * non-empty pushInfo gives true and an empty one gives false.
     */
    private static TNAMsgCenterBean rebuildNoticeValue(TNAMsgCenterBean notice, long seqId,
                                                       String from, String to, Boolean isPush, String pushInfo,
                                                       String msgId, long timesTamp) {
        if (notice != null) {
            notice.setSeqId(seqId);
            notice.setFrom(from);
            notice.setTo(to);
            if (isPush == null) {
                notice.setPush(!TextUtils.isEmpty(pushInfo));
            } else {
                notice.setPush(isPush);
            }
            notice.setPushInfo(pushInfo);
            notice.setMsgId(msgId);
            notice.setKaiTime(timesTamp);
        }
        return notice;
    }

    /**
     * Returns -1 when the content is not a JSON object or lacks an integer catalogId.
     */
    public static int getCatalogId(String content) {
        int catalogId = -1;
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(content);
            catalogId = object.getInt("catalogId");
        } catch (JSONException e) {
            ToonLog.log_e("json", "getCatalogId is failed :" + e.getMessage());
        }
        return catalogId;
    }

    /**
     * 解析Json内容，取出chatSceneType
     */
    public static String getChatType(String content) {
        // Empty content, a missing key or a parse error all yield an empty string rather than
        // null.
        String chatSceneType = "";
        if (TextUtils.isEmpty(content)) {
            return chatSceneType;
        }
        try {
            JSONObject jsonData = NBSJSONObjectInstrumentation.init(content);
            if (jsonData.has("chatSceneType"))
                chatSceneType = jsonData.getString("chatSceneType");
        } catch (Exception e) {
            ToonLog.log_e("json", "getChatType is failed :" + e.getMessage());
        }
        return chatSceneType;
    }

    /**
     * True only for sub-catalog ids 1, 3, 4, 5 and 6; 2 and any other value return false.
     */
    public static boolean isRelationSubCatalog(int subCatalogId) {
        return subCatalogId == 1
                || subCatalogId == 3
                || subCatalogId == 4
                || subCatalogId == 5
                || subCatalogId == 6;
    }

    /**
     * Returns null when parsing fails or mobilePhone is absent; the error is both printed and
     * logged.
     */
    public static String getMobilePhone(String content) {
        String mobilePhone = null;
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(content);
            mobilePhone = object.getString("mobilePhone");
        } catch (Exception e) {
            e.printStackTrace();
            ToonLog.log_e("json", "getMobilePhone is failed :" + e.getMessage());
        }
        return mobilePhone;
    }

    /**
     * Works like getMobilePhone but reads the reqMobilePhone key.
     */
    public static String getReMobilePhone(String content) {
        String mobilePhone = null;
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(content);
            mobilePhone = object.getString("reqMobilePhone");
        } catch (Exception e) {
            e.printStackTrace();
            ToonLog.log_e("json", "getMobilePhone is failed :" + e.getMessage());
        }
        return mobilePhone;
    }

    /**
     * Returns null for an empty or "-1" userId, and returns ids starting with c_, s_, g_ or o_
     * unchanged. Otherwise chat types 52 and 62 get a us_ prefix, and every other type, including
     * 53 and 63, gets gc_, unless that prefix is already present. For example, (53, "88") gives
     * "gc_88".
     */
    public static String rebuildId(int chatType, String userId) {
        String id = null;
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals("-1", userId)) {
            id = userId;
            if (!id.startsWith("c_") && !id.startsWith("s_")
                    && !id.startsWith("g_") && !id.startsWith("o_")) {
                switch (chatType) {
                    case 52:
                    case 62:
                        if (!id.startsWith("us_"))
                            id = "us_" + id;
                        break;
                    case 53://群聊内容
                    case 63:
                        if (!id.startsWith("gc_"))
                            id = "gc_" + id;
                        break;
                    default:
                        if (!id.startsWith("gc_"))
                            id = "gc_" + id;
                        break;
                }
            }
        }
        return id;
    }

    /**
     * Returns a random UUID string, so new message ids do not depend on any counter or server
     * state.
     */
    public static String generateMsgId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Strips gc_ from ids of at least four characters and returns null for shorter or empty ids.
     * For example, "gc_123" gives "123", "us_123" is unchanged, and "gc_" alone (length 3) gives
     * null. replace removes every occurrence of gc_, not only the leading one.
     */
    public static String rebuildChatId(String topicId) {
        String reTopicId = null;
        if (!TextUtils.isEmpty(topicId) && topicId.length() >= 4) {
            reTopicId = topicId;
            if (reTopicId.startsWith("gc_")) {
                reTopicId = reTopicId.replace("gc_", "");
            }
        }
        return reTopicId;
    }
}
