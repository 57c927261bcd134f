/*
 * Carries the offline message reply as a JCE struct, with a result code at tag 0 and a list of
 * OffMsgItem at tag 1. readFrom decodes the list against a one-element prototype list, and each
 * element then decodes its own MsgReq.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * JCE struct for the offline message reply (type 61).
 */
public final class OffMsgResp extends JceStruct {

    public int code = 0;

    public ArrayList<OffMsgItem> msgs = null;

    /**
     * Shared prototype list whose single OffMsgItem tells the reader the element type of tag 1.
     */
    static ArrayList<OffMsgItem> cache_msgs;

    public String className() {
        return "Toon.OffMsgResp";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<OffMsgItem> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<OffMsgItem> msgs) {
        this.msgs = msgs;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
        // A null list is left out entirely, but an empty list is still written.
        if (msgs != null) {
            _os.write(msgs, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.code = _is.read(code, 0, false);
        if (cache_msgs == null) {
            cache_msgs = new ArrayList<OffMsgItem>();
            cache_msgs.add(new OffMsgItem());
        }
        this.msgs = (ArrayList<OffMsgItem>) _is.read(cache_msgs, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
        _ds.display(msgs, "msgs");
    }
}
