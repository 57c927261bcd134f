/*
 * Serializes and parses one entry of the offline count: an int type, a long seq_id, an int count
 * and a list of MsgReq, under tags 0 to 3.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * JCE struct for the offline messages of one type in the offline count (type 58): the seq_id they follow, how many the server holds and the messages sent with it.
 */
public final class OffMsgCountItem extends JceStruct {

    public int type = 0;

    public long seq_id = 0L;

    public int count = 0;

    public ArrayList<MsgReq> msgs = null;

    /**
     * Shared prototype list whose single empty MsgReq tells JceInputStream which element type to
     * decode. It is created on the first read and never holds real data.
     */
    static ArrayList<MsgReq> cache_msgs;

    public String className() {
        return "Toon.OffMsgCountItem";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public ArrayList<MsgReq> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<MsgReq> msgs) {
        this.msgs = msgs;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(seq_id, 1);
        _os.write(count, 2);
        // A null list leaves tag 3 out entirely instead of writing an empty list.
        if (msgs != null) {
            _os.write(msgs, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(type, 0, false);
        this.seq_id = _is.read(seq_id, 1, false);
        this.count = _is.read(count, 2, false);
        if (cache_msgs == null) {
            cache_msgs = new ArrayList<MsgReq>();
            cache_msgs.add(new MsgReq());
        }
        // The cast is unchecked because the decoder returns Object. The prototype list is what
        // makes it decode MsgReq elements.
        this.msgs = (ArrayList<MsgReq>) _is.read(cache_msgs, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(seq_id, "seq_id");
        _ds.display(count, "count");
        _ds.display(msgs, "msgs");
    }
}
