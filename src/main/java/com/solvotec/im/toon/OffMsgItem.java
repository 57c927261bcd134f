/*
 * Carries one entry of the offline message reply as a JCE struct, with an int type at tag 0 and a
 * MsgReq at tag 1. writeTo and readFrom use the same tags, so both ends must agree on them, and
 * display prints the two fields.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for one message of the offline message reply: its type and the message.
 */
public final class OffMsgItem extends JceStruct {

    public int type = 0;

    public MsgReq item = null;

    /**
     * Prototype that tells the reader which struct to decode tag 1 into; it is created once and
     * shared by every instance.
     */
    static MsgReq cache_item;

    public String className() {
        return "Toon.OffMsgItem";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MsgReq getItem() {
        return item;
    }

    public void setItem(MsgReq item) {
        this.item = item;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        // A null item is left out, so a reader finds tag 1 absent.
        if (item != null) {
            _os.write(item, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(type, 0, false);
        if (cache_item == null) {
            cache_item = new MsgReq();
        }
        this.item = (MsgReq) _is.read(cache_item, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(item, "item");
    }
}
