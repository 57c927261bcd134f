/*
 * Holds the single result code of the login reply, serialized as a JCE struct with code under tag
 * 0.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct for the connect (login) reply, type 2: code 0 is logged in, 1 to 6 are the TNConstants.CONNECT_RESULT_* codes.
 */
public final class ConnectResp extends JceStruct {

    public int code = 0;

    public String className() {
        return "Toon.ConnectResp";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(code, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag is optional. If the reply lacks tag 0, read returns the value passed in, so code
        // keeps its current value, which is 0 for a new instance.
        this.code = _is.read(code, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(code, "code");
    }
}
