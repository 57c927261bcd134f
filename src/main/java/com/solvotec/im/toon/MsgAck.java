/*
 * Serializes and parses a message acknowledgement as a JCE struct, with msg_id, seq_id, from, to
 * and type under tags 0 to 4. These tag numbers must stay in step with the peer's definition of
 * the struct.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for a message ack: the server's for a sent message (type 49, with the seq_id it gave), the client's for a received one.
 */
public final class MsgAck extends JceStruct {

    public String msg_id = "";

    public long seq_id = 0L;

    public String from = "";

    public String to = "";

    public int type = 0;

    public String className() {
        return "Toon.MsgAck";
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(long seq_id) {
        this.seq_id = seq_id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is skipped rather than written, so its tag is simply absent from the
        // encoded ack.
        if (msg_id != null) {
            _os.write(msg_id, 0);
        }
        // Numeric fields are always written, so an unset seq_id or type goes out as 0.
        _os.write(seq_id, 1);
        if (from != null) {
            _os.write(from, 2);
        }
        if (to != null) {
            _os.write(to, 3);
        }
        _os.write(type, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, so a packet missing a field does not throw. A missing
        // seq_id or type keeps its current value.
        this.msg_id = _is.readString(0, false);
        this.seq_id = _is.read(seq_id, 1, false);
        this.from = _is.readString(2, false);
        this.to = _is.readString(3, false);
        this.type = _is.read(type, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name, in tag order, for logging.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msg_id, "msg_id");
        _ds.display(seq_id, "seq_id");
        _ds.display(from, "from");
        _ds.display(to, "to");
        _ds.display(type, "type");
    }
}
