/*
 * Converts between the app-level TNMessage, the JCE structs MsgReq and MsgAck, and TNBaseMessage
 * packets that are ready to send. writeOutputStream serializes any struct and wraps the bytes with
 * the packet type and the payload length. readInputStream fills a struct from a received payload.
 * The sendMsgAck overloads build the two kinds of acknowledgement and return null when there is
 * nothing to send, so callers must check the result before sending it.
 */
package com.solvotec.im.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.solvotec.im.aidl.TNMessage;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;

/**
 * 报文与 JCE 结构、TNMessage 之间的转换
 */
public class MsgUtil {

    private static final String TAG = MsgUtil.class.getSimpleName();
    /** 客户端对收到的在线消息的回执 */
    public static final int TYPE_MSG_ACK = 49;
    /** 客户端对离线消息的回执，负载是 MsgAck 的列表 */
    public static final int TYPE_OFF_MSG_ACK = 59;

    /**
     * 从负载读出结构；负载为空或读取失败时结构保持默认值
     */
    public static void readInputStream(JceStruct struct, byte[] payload) {
        if (struct == null || payload == null) {
            return;
        }
        // Only RuntimeException is caught. Because readFrom assigns fields one after another, a
        // malformed payload leaves the fields read before the failure set and the rest unchanged.
        try {
            struct.readFrom(new JceInputStream(payload));
        } catch (RuntimeException e) {
            IMLog.log_e(TAG, "read " + struct.className() + " is failed:" + e.getMessage());
        }
    }

    /**
     * 把结构写成这个类型的报文
     */
    public static TNBaseMessage writeOutputStream(JceStruct struct, int type) {
        JceOutputStream os = new JceOutputStream();
        struct.writeTo(os);
        return buildMessage(os.toByteArray(), type);
    }

    private static TNBaseMessage buildMessage(byte[] payload, int type) {
        TNBaseMessage message = new TNBaseMessage();
        message.setType(type);
        message.setPayload(payload);
        // The length always equals the payload byte count; for example, a 37-byte payload gives
        // length 37.
        message.setLength(payload.length);
        return message;
    }

    /**
     * 要发送的消息写成报文，报文的 msgId 与消息相同
     */
    public static TNBaseMessage changeTNMsgToTNBaseMsg(TNMessage msg) {
        MsgReq req = new MsgReq();
        req.setMsg_id(msg.getMsgId());
        req.setFrom(msg.getFromId());
        req.setTo(msg.getToId());
        req.setContent(msg.getContent());
        req.setPush_info(msg.getPushInfo());
        // The struct fields are primitives, so a null isPush is sent as false and a null timestamp
        // as the current time. The type is unboxed when the packet is built, so it must be
        // non-null.
        req.setIs_push(msg.getIsPush() != null && msg.getIsPush());
        req.setUser_id(msg.getUserId());
        req.setPriority(msg.getPriority());
        req.setTimestamp(msg.getTimestamp() == null ? System.currentTimeMillis() : msg.getTimestamp());
        // seqId, oldseqId and ssisoffline are not copied, and to_type keeps its default of 0, so
        // the packet carries only the fields set above.
        TNBaseMessage message = writeOutputStream(req, msg.getType());
        message.setMsgId(msg.getMsgId());
        return message;
    }

    /**
     * oldseqId and ssisoffline stay at their defaults. seqId takes the sequence number from the
     * received struct.
     */
    public static TNMessage changeMsgReqToTNMessage(MsgReq req, int type) {
        TNMessage msg = new TNMessage();
        msg.setType(type);
        msg.setMsgId(req.getMsg_id());
        msg.setFromId(req.getFrom());
        msg.setToId(req.getTo());
        msg.setContent(req.getContent());
        msg.setPushInfo(req.getPush_info());
        msg.setIsPush(req.getIs_push());
        msg.setUserId(req.getUser_id());
        msg.setSeqId(req.getSeq_id());
        msg.setTimestamp(req.getTimestamp());
        msg.setPriority(req.getPriority());
        return msg;
    }

    /**
     * Leaves type at 0. sendMsgAck(MsgAck, int) fills it in just before sending.
     */
    public static MsgAck productMsgAckByMsgReq(MsgReq req) {
        MsgAck ack = new MsgAck();
        ack.setMsg_id(req.getMsg_id());
        ack.setSeq_id(req.getSeq_id());
        ack.setFrom(req.getFrom());
        ack.setTo(req.getTo());
        return ack;
    }

    public static MsgAck productMsgAckByTNMessage(TNMessage msg) {
        MsgAck ack = new MsgAck();
        ack.setMsg_id(msg.getMsgId());
        ack.setSeq_id(msg.getSeqId());
        ack.setFrom(msg.getFromId());
        ack.setTo(msg.getToId());
        // getType is unboxed here, so a message with a null type throws NullPointerException.
        ack.setType(msg.getType());
        return ack;
    }

    /**
     * 对一条在线消息的回执，带上消息的类型
     */
    public static TNBaseMessage sendMsgAck(MsgAck ack, int msgType) {
        if (ack == null) {
            return null;
        }
        ack.setType(msgType);
        return writeOutputStream(ack, TYPE_MSG_ACK);
    }

    /**
     * 对离线消息的回执；列表为空时不回
     */
    public static TNBaseMessage sendMsgAck(ArrayList<MsgAck> acks) {
        if (acks == null || acks.isEmpty()) {
            return null;
        }
        JceOutputStream os = new JceOutputStream();
        // The whole list is written as one JCE list under tag 0, so a single packet acknowledges
        // every offline message in it.
        os.write(acks, 0);
        return buildMessage(os.toByteArray(), TYPE_OFF_MSG_ACK);
    }
}
