/*
 * Serializes and parses one message as a JCE struct with eleven fields under tags 0 to 10, in the
 * same order in writeTo, readFrom and display. MsgUtil fills it from a TNMessage before sending
 * and turns a received one back into a TNMessage. A new field therefore needs a new tag in all
 * three methods and matching handling in MsgUtil.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for one chat or notice message (types 50 to 56, 62, 63), as sent and as received; the server gives seq_id.
 */
public final class MsgReq extends JceStruct {

    /**
     * String fields start as empty strings, so a fresh struct writes every string tag. Only
     * setting a field to null, for example from a TNMessage with no msgId, drops its tag.
     */
    public String msg_id = "";

    public String from = "";

    public String to = "";

    /**
     * MsgUtil neither sets it nor copies it into TNMessage, so it goes out as 0 and is dropped on
     * receipt.
     */
    public int to_type = 0;

    public String content = "";

    public String push_info = "";

    public boolean is_push = false;

    public String user_id = "";

    /**
     * Left at 0 when MsgUtil builds an outgoing request, and copied into TNMessage.seqId when a
     * message is received.
     */
    public long seq_id = 0L;

    /**
     * Milliseconds, as given by System.currentTimeMillis when MsgUtil has no timestamp to copy.
     */
    public long timestamp = 0L;

    public int priority = 0;

    public String className() {
        return "Toon.MsgReq";
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPush_info() {
        return push_info;
    }

    public void setPush_info(String push_info) {
        this.push_info = push_info;
    }

    public boolean getIs_push() {
        return is_push;
    }

    public void setIs_push(boolean is_push) {
        this.is_push = is_push;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public long getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(long seq_id) {
        this.seq_id = seq_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are left out, so the receiver finds their tags absent. Primitive fields are
        // always written.
        if (msg_id != null) {
            _os.write(msg_id, 0);
        }
        if (from != null) {
            _os.write(from, 1);
        }
        if (to != null) {
            _os.write(to, 2);
        }
        _os.write(to_type, 3);
        if (content != null) {
            _os.write(content, 4);
        }
        if (push_info != null) {
            _os.write(push_info, 5);
        }
        _os.write(is_push, 6);
        if (user_id != null) {
            _os.write(user_id, 7);
        }
        _os.write(seq_id, 8);
        _os.write(timestamp, 9);
        _os.write(priority, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All tags are optional, so a packet carrying only some fields still parses. An absent
        // primitive tag keeps the field's current value.
        this.msg_id = _is.readString(0, false);
        this.from = _is.readString(1, false);
        this.to = _is.readString(2, false);
        this.to_type = _is.read(to_type, 3, false);
        this.content = _is.readString(4, false);
        this.push_info = _is.readString(5, false);
        this.is_push = _is.read(is_push, 6, false);
        this.user_id = _is.readString(7, false);
        this.seq_id = _is.read(seq_id, 8, false);
        this.timestamp = _is.read(timestamp, 9, false);
        this.priority = _is.read(priority, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The field order here affects only the printed output, not the wire format.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msg_id, "msg_id");
        _ds.display(from, "from");
        _ds.display(to, "to");
        _ds.display(to_type, "to_type");
        _ds.display(content, "content");
        _ds.display(push_info, "push_info");
        _ds.display(is_push, "is_push");
        _ds.display(user_id, "user_id");
        _ds.display(seq_id, "seq_id");
        _ds.display(timestamp, "timestamp");
        _ds.display(priority, "priority");
    }
}
