/*
 * Serializes and parses the offline count reply: a code under tag 0 and a list of OffMsgCountItem
 * under tag 1. The list is decoded through a shared one-element prototype list, in the same way
 * OffMsgCountItem decodes its messages.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * JCE struct for the offline count that follows a login (type 58), one item per message type.
 */
public final class OffMsgCountResp extends JceStruct {

    public int code = 0;

    public ArrayList<OffMsgCountItem> msg_counts = null;

    /**
     * Created on the first readFrom and shared by all instances. Its single empty item only tells
     * the decoder the element type.
     */
    static ArrayList<OffMsgCountItem> cache_msg_counts;

    public String className() {
        return "Toon.OffMsgCountResp";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<OffMsgCountItem> getMsg_counts() {
        return msg_counts;
    }

    public void setMsg_counts(ArrayList<OffMsgCountItem> msg_counts) {
        this.msg_counts = msg_counts;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
        // When msg_counts is null, tag 1 is left out of the encoding.
        if (msg_counts != null) {
            _os.write(msg_counts, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // code keeps its current value when tag 0 is absent, because the read is optional.
        this.code = _is.read(code, 0, false);
        if (cache_msg_counts == null) {
            cache_msg_counts = new ArrayList<OffMsgCountItem>();
            cache_msg_counts.add(new OffMsgCountItem());
        }
        this.msg_counts = (ArrayList<OffMsgCountItem>) _is.read(cache_msg_counts, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
        _ds.display(msg_counts, "msg_counts");
    }
}
