/*
 * Sends outgoing chat messages and reports their results. Message types 2, 3 and 10 go through
 * handleUpload: the message is first saved as pending, then its local file is uploaded through
 * QiNiuUploadMgr, then the message is rebuilt and dispatched through handleSend to
 * MsgServiceManager. All other types are saved and dispatched at once. Send results come back
 * through onSendSuccess and onSendFail, which update stored message and conversation status and
 * then notify each registered OnCenterSendMsgListener. The singleton's shared state is the
 * listener list and operateMsgMap, which links each operate message id to the id of the message it
 * acts on.
 */
package com.syvero.toon.message.dispatch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.common.dao.entity.MessageImgInfo;
import com.syvero.toon.common.dao.entity.MessageVideoInfo;
import com.syvero.toon.common.dao.entity.MessageVoiceInfo;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SoundManager;
import com.syvero.toon.common.utils.scould.QiNiuUploadMgr;
import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.MsgListenerManager.OnCenterSendMsgListener;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.DigestBean;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.utils.CommunicationUtils;
import com.syvero.toon.message.notification.provider.IRecentConversationProvider;
import com.syvero.toon.message.utils.MessageDescUtils;
import com.syvero.toon.message.utils.MsgUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton; the listener list and operateMsgMap live on the one instance, so every
 * caller sees the same registrations and pending operate mappings.
 */
public class MsgSendModel {
    private static MsgSendModel instance;

    private MsgSendModel() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static MsgSendModel getInstance() {

        if (instance == null) {
            synchronized (MsgSendModel.class) {
                if (instance == null) {
                    instance = new MsgSendModel();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a sent operate message's id to the target message id; written in sendChatMessage and
     * read then removed in onSendSuccess/onSendFail for chat types 62 and 63, whose callbacks
     * report the target id instead.
     */
    private Map<String, String> operateMsgMap = new HashMap<>();
    /**
     * Listeners receiving success, failure and progress; registerImMsgListener keeps it free of
     * duplicates.
     */
    private List<OnCenterSendMsgListener> imListenerList = new ArrayList<OnCenterSendMsgListener>();
    /**
     * Looked up once when the singleton is built and may be null, so every use checks it first.
     */
    private IChatProvider mChatProvider = PublicProviderUtils.getProvider(IChatProvider.class);

    /**
     * 发送消息，图片、语音、视频先上传文件
     */
    public void sendMessage(final ChatMessageBean bean, boolean... isUpdateRecent) {
        if (bean == null) {
            return;
        }

        // Types 2 (voice), 3 (image) and 10 (video) carry a file that must be uploaded before the
        // message can go out.
        if (bean.getMsgType() == 10 || bean.getMsgType() == 3 || bean.getMsgType() == 2) {
            handleUpload(bean, isUpdateRecent);
        } else {
            // Status 3 with upload finished means the message is built, stored and dispatched in
            // one call.
            sendChatMessage(bean, 3, true, isUpdateRecent);
        }
    }

    /**
     * 保存消息并更新会话，上传完成时发送
     */
    private void sendChatMessage(ChatMessageBean bean, int sendStatus, boolean isUpLoadFinish, boolean... isUpdateRecent) {
        // Without a message id nothing is stored or sent, and no failure is reported to listeners.
        if (bean == null || TextUtils.isEmpty(bean.getMsgId())) {
            return;
        }

        if (isUpLoadFinish) {
            MsgUtils.buildSendMessage(bean);
        }
        bean.setIsMySend(1);
        // Falls back to feedId so the sender feed is always set before storing.
        if (bean.getMyFeedId() == null) {
            bean.setMyFeedId(bean.getFeedId());
        }
        if (mChatProvider != null) {
            // Only chat types 53 (group) and 52 (single) are stored here; other chat types, such
            // as operate messages, skip the message table.
            if (bean.getChatType() == 53) {
                mChatProvider.addGroupMsg(bean);
            } else if (bean.getChatType() == 52) {
                mChatProvider.addSingleMsg(bean);
            }
        }
        // The mapping is recorded before the talker is rewritten, and the conversation lookup
        // below then uses the rebuilt talker.
        if (bean.getOperate() != null) {
            if (!TextUtils.isEmpty(bean.getMsgId()) && !TextUtils.isEmpty(bean.getOperate().getMsgId())) {
                operateMsgMap.put(bean.getMsgId(), bean.getOperate().getMsgId());
            }
            String talker = bean.getTalker();
            bean.setTalker(MsgUtils.rebuildId(bean.getChatType(), talker));
        }

        if (isUpdateRecent == null || isUpdateRecent.length == 0) {
            IRecentConversationProvider conversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
            if (conversationProvider != null)
                if (bean.getChatType() == 52 || bean.getChatType() == 53) {

                    // Reuses the conversation's existing digest if there is one, otherwise starts
                    // a fresh one with digest type 3.
                    DigestBean digestBean = conversationProvider.getDigestBean(bean.getTalker(), bean.getFeedId(), bean.getChatType());
                    if (digestBean == null) {
                        digestBean = new DigestBean();
                        digestBean.setDigestType(3);
                    }
                    String msgDigest = MessageDescUtils.getMessageDes(bean.getMsgType(), bean.getContent());

                    // Group digests get the sender prefix: sender name "team" and description
                    // "hello" give "team:hello"; single chats show only the description.
                    if (bean.getChatType() != 52) {
                        msgDigest = bean.getSenderName() + ":" + msgDigest;
                    }
                    digestBean.setMsgDigest(msgDigest);
                    bean.setDigestBean(digestBean);
                    conversationProvider.addOrUpdateConversation(bean);
                }
        }

        // Pending saves from handleUpload stop here; dispatch happens later from the upload
        // callback.
        if (isUpLoadFinish) {
            handleSend(bean, sendStatus);
        }
    }

    /**
     * Status 3 (direct send) and 1 (upload succeeded) dispatch; any other status, such as 2 after
     * an upload error, is turned into a failure report.
     */
    private void handleSend(ChatMessageBean bean, int sendStatus) {
        if (sendStatus == 3 || sendStatus == 1) {
            // A message with no topic id is reported as failed without any network call.
            if (!TextUtils.isEmpty(bean.getTopicId())) {
                // to_type is 0 when atType is 0 and 1 for any other atType.
                int to_type = bean.getAtType() == 0 ? 0 : 1;
                MsgServiceManager.getInstance().sendMessage(to_type, bean.getChatType(), bean.getTalker(), bean.getFeedId(),
                        bean.getBodyContent(), bean.getMsgId(), bean.getPushInfo(), bean.getTopicId());
            } else {
                onSendFail(bean.getMsgId(), bean.getChatType());
            }

        } else {
            onSendFail(bean.getMsgId(), bean.getChatType());
        }
    }

    /**
     * An empty id returns before the send sound plays or any listener is told.
     */
    void onSendSuccess(String sendMsgId, int chatType, long sessionId) {
        if (TextUtils.isEmpty(sendMsgId)) {
            return;
        }

        SoundManager.getInstance().playPromitSendMsgVoice(AppContextUtils.getAppContext());

        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        IRecentConversationProvider recentProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
        switch (chatType) {
            case 52:
            case 53:
                if (chatProvider != null) {
                    // Status 1 marks the stored message sent, and the session id returned by the
                    // send becomes its sequence id.
                    chatProvider.updateMessageStatus(sendMsgId, 1, chatType);
                    chatProvider.updateMessageSeqId(sendMsgId, sessionId, chatType);
                }
                if (recentProvider != null) {
                    recentProvider.updateConversationStatus(sendMsgId, 0);
                }
                break;
            case 62:
            case 63:
                // If no mapping exists for an operate reply, the method returns without telling
                // listeners.
                String sourceMsgId = operateMsgMap.get(sendMsgId);
                if (TextUtils.isEmpty(sourceMsgId)) {
                    return;
                } else {
                    if (chatProvider != null) {
                        // Operate chat types map back to the base type of the target message: 62
                        // becomes 52 and 63 becomes 53.
                        chatProvider.updateChatOperateStatus((chatType == 62 ? 52 : 53), sourceMsgId, 1);
                    }

                    IRecentConversationProvider conversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
                    if (conversationProvider != null) {
                        DigestBean digestBean = conversationProvider.getDigestBeanByMsgId(sourceMsgId);
                        if (digestBean != null) {
                            // The target message's conversation digest is replaced with the recall
                            // notice and stored back as Gson JSON.
                            String msgDigest = "你撤回一条消息";
                            digestBean.setMsgDigest(msgDigest);
                            Gson gson = new Gson();
                            String digestJson = NBSGsonInstrumentation.toJson(gson, digestBean);
                            conversationProvider.updateDigestByMsgId(sourceMsgId, -1, digestJson);
                        }
                    }
                    // The mapping is used once; after removal, listeners receive the target
                    // message id rather than the operate message id.
                    operateMsgMap.remove(sendMsgId);
                    sendMsgId = sourceMsgId;
                }
                break;
        }

        // Listeners get the chat type as it arrived, so 62 and 63 are not translated for them.
        for (OnCenterSendMsgListener onCenterMsgListener : imListenerList) {
            onCenterMsgListener.onSendSuccess(sendMsgId, chatType, sessionId);
        }
    }

    /**
     * Chat types 52/53 mark both the message and its conversation with status 2; types 62/63
     * change no stored status and only swap in the target id; other chat types go straight to
     * listeners.
     */
    void onSendFail(String sendMsgId, int chatType) {
        switch (chatType) {
            case 52:
            case 53:
                IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
                if (chatProvider != null) {
                    chatProvider.updateMessageStatus(sendMsgId, 2, chatType);
                }
                IRecentConversationProvider recentProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
                if (recentProvider != null) {
                    recentProvider.updateConversationStatus(sendMsgId, 2);
                }
                break;
            case 62:
            case 63:
                String msgId = operateMsgMap.get(sendMsgId);
                // An unmapped operate failure returns silently with no listener call.
                if (TextUtils.isEmpty(msgId)) {
                    return;
                }
                operateMsgMap.remove(sendMsgId);
                sendMsgId = msgId;
                break;
        }

        for (OnCenterSendMsgListener onCenterMsgListener : imListenerList) {
            onCenterMsgListener.onSendFail(sendMsgId, chatType);
        }
    }

    /**
     * 通知上传进度
     **/
    private void onSendProgress(String sendMsgId, int chatType, int progress) {
        for (OnCenterSendMsgListener onCenterMsgListener : imListenerList) {
            onCenterMsgListener.onSendProgress(sendMsgId, chatType, progress);
        }
    }

    /**
     * Each branch first stores the message as pending with status 3, then starts an async upload
     * whose callbacks finish the send or report failure.
     */
    private void handleUpload(final ChatMessageBean bean, final boolean... isUpdateRecent) {
        if (bean != null) {
            try {
                switch (bean.getMsgType()) {
                    case 2:
                        final MessageVoiceInfo voiceInfo = bean.getVoice();
                        if (voiceInfo != null) {
                            final String voiceLocalPath = voiceInfo.getVoiceLocalPath();
                            // Stored before uploading so the message appears while the file is in
                            // flight.
                            sendChatMessage(bean, 3, false);
                            QiNiuUploadMgr.getInstance().uploadVoice(voiceLocalPath, new QiNiuUploadCallback() {
                                @Override
                                public void onSuccess(String fileUrl) {
                                    // On upload success the voice gets its remote URL, the message
                                    // body is rebuilt, and the stored voice row and content are
                                    // updated before dispatch with status 1.
                                    handleVoiceFile(voiceInfo, voiceLocalPath, fileUrl);
                                    MsgUtils.buildSendMessage(bean);
                                    if (mChatProvider != null) {
                                        mChatProvider.updateVoiceMessage(voiceInfo);
                                        mChatProvider.updateMessageContent(bean.getMsgId(), bean.getContent(), bean.getChatType());
                                    }
                                    handleSend(bean, 1);
                                }

                                @Override
                                public void onError(int code, String errorMessage) {
                                    // Upload error goes back through sendChatMessage with status 2
                                    // and upload finished, which rebuilds and stores the message
                                    // and then reports failure through handleSend.
                                    sendChatMessage(bean, 2, true);

                                }
                            });
                        }
                        break;
                    case 3:

                        final MessageImgInfo imgInfo = bean.getImage();
                        if (imgInfo != null) {
                            sendChatMessage(bean, 3, false, isUpdateRecent);
                            // setImgChatInfo produces the image file on the io scheduler, the
                            // flatMap measures it there, and onNext runs on the main thread.
                            CommunicationUtils.getInstance().setImgChatInfo(bean)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new Func1<File, Observable<File>>() {
                                        @Override
                                        public Observable<File> call(File file) {
                                            // getImageSize returns width at index 0 and height at
                                            // index 1, copied onto the image info before upload.
                                            int[] size = CommunicationUtils.getInstance().getImageSize(file.getAbsolutePath());
                                            bean.getImage().setImageWidth(size[0]);
                                            bean.getImage().setImageHeigh(size[1]);
                                            return Observable.just(file);
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<File>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Preparation errors become status 2, which handleSend
                                            // reports through onSendFail.
                                            handleSend(bean, 2);

                                        }

                                        @Override
                                        public void onNext(File file) {
                                            // If the prepared file does not exist, no upload
                                            // starts and neither success nor failure is reported.
                                            if (file.exists()) {
                                                final String imgPath = file.getAbsolutePath();
                                                // Both the big and thumb paths point at the same
                                                // prepared file.
                                                bean.getImage().setBigImagePath(imgPath);
                                                bean.getImage().setThumbImagePath(imgPath);
                                                QiNiuUploadMgr.getInstance().uploadImage(imgPath, new QiNiuUploadCallback() {
                                                    @Override
                                                    public void onProgress(int percent) {
                                                        onSendProgress(bean.getMsgId(), bean.getChatType(), percent);
                                                    }

                                                    @Override
                                                    public void onSuccess(String fileUrl) {
                                                        // The uploaded URL is stored on imgInfo, which is
                                                        // the same object as bean.getImage(), so the rebuilt
                                                        // content carries it.
                                                        handleImgFile(imgInfo, imgPath, fileUrl);
                                                        MsgUtils.buildSendMessage(bean);
                                                        if (mChatProvider != null) {
                                                            mChatProvider.updateImgMessage(imgInfo);
                                                            mChatProvider.updateMessageContent(bean.getMsgId(), bean.getContent(), bean.getChatType());
                                                        }

                                                        handleSend(bean, 1);
                                                    }

                                                    @Override
                                                    public void onError(int code, String errorMessage) {
                                                        handleSend(bean, 2);
                                                    }
                                                });
                                            }
                                        }
                                    });
                    }
                    break;
                    case 10:
                        final MessageVideoInfo videoInfo = bean.getVideo();
                        if (videoInfo != null) {
                            final String videoLocalPath = videoInfo.getVideoLocalPath();
                            // Same flow as voice, with upload progress forwarded to listeners.
                            sendChatMessage(bean, 3, false);

                            QiNiuUploadMgr.getInstance().uploadVoice(videoLocalPath, new QiNiuUploadCallback() {
                                @Override
                                public void onProgress(int percent) {
                                    onSendProgress(bean.getMsgId(), bean.getChatType(), percent);
                                }

                                @Override
                                public void onSuccess(String fileUrl) {
                                    handleVideoFile(videoInfo, videoLocalPath, fileUrl);
                                    MsgUtils.buildSendMessage(bean);
                                    if (mChatProvider != null) {
                                        mChatProvider.updateVideoMessage(videoInfo);
                                        mChatProvider.updateMessageContent(bean.getMsgId(), bean.getContent(), bean.getChatType());
                                    }

                                    handleSend(bean, 1);
                                }

                                @Override
                                public void onError(int code, String errorMessage) {
                                    sendChatMessage(bean, 2, true);
                                }
                            });
                        }
                        break;
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "handleUpload is failed:" + e.getMessage());
                onSendFail(bean.getMsgId(), bean.getChatType());
            }
        }
    }

    /**
     * Records where the file is kept locally and where it was uploaded; a null info is ignored.
     */
    private void handleImgFile(MessageImgInfo imgInfo, String filePath, String fileUrl) {
        if (imgInfo != null) {
            imgInfo.setBigImagePath(filePath);
            imgInfo.setBigImageUrl(fileUrl);
        }
    }

    private void handleVoiceFile(MessageVoiceInfo voiceInfo, String filePath, String voiceUrl) {
        if (voiceInfo != null) {
            voiceInfo.setVoiceLocalPath(filePath);
            voiceInfo.setVoiceUrl(voiceUrl);
        }
    }

    private void handleVideoFile(MessageVideoInfo videoInfo, String filePath, String fileUrl) {
        if (videoInfo != null) {
            videoInfo.setVideoLocalPath(filePath);
            videoInfo.setVideoUrl(fileUrl);
        }
    }

    /**
     * Adding a listener that is already registered is ignored, so each listener is notified once
     * per event.
     */
    void registerImMsgListener(OnCenterSendMsgListener msgListener) {
        if (imListenerList != null && !imListenerList.contains(msgListener)) {
            imListenerList.add(msgListener);
        }
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    void removeImMsgListener(OnCenterSendMsgListener msgListener) {
        if (imListenerList != null) {
            imListenerList.remove(msgListener);
        }
    }

    /**
     * After clearing, results and progress still update storage but reach no listener.
     */
    void clearImMsgListener() {
        if (imListenerList != null) {
            imListenerList.clear();
        }
    }

}
