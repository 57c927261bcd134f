/*
 * Carries an offline message request as a JCE struct with five tagged fields: type at 0, from at
 * 1, to at 2, seq_id at 3 and count at 4. Callers fill it through the setters, writeTo writes it
 * in tag order, and readFrom restores it from the same tags.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for the offline message request (type 60): count messages of this type between from and to after seq_id.
 */
public final class OffMsgReq extends JceStruct {

    public int type = 0;

    public String from = "";

    public String to = "";

    public long seq_id = 0L;

    public int count = 0;

    public String className() {
        return "Toon.OffMsgReq";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(long seq_id) {
        this.seq_id = seq_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        // Null strings are skipped rather than written, so the peer finds tags 1 and 2 missing;
        // the empty-string defaults keep unset fields on the wire.
        if (from != null) {
            _os.write(from, 1);
        }
        if (to != null) {
            _os.write(to, 2);
        }
        // The numeric fields are always written, zero included.
        _os.write(seq_id, 3);
        _os.write(count, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, so when a tag is absent the current value passed in is
        // kept.
        this.type = _is.read(type, 0, false);
        this.from = _is.readString(1, false);
        this.to = _is.readString(2, false);
        this.seq_id = _is.read(seq_id, 3, false);
        this.count = _is.read(count, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(from, "from");
        _ds.display(to, "to");
        _ds.display(seq_id, "seq_id");
        _ds.display(count, "count");
    }
}
