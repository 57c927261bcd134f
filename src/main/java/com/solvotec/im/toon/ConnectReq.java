/*
 * A serializable connect request made of eight fields, written and read with the JCE tagged binary
 * format. writeTo writes the fields with tags 0 to 7, and readFrom reads the same tags, so both
 * must keep the same numbering. client_id and user_name are required when reading. The other
 * fields are optional, and the string fields are skipped on write when null.
 */
package com.solvotec.im.toon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConnectReq extends JceStruct {
    public String client_id = "";

    public String user_name = "";

    public String password = "";

    public int device_type = 0;

    public String deviceToken = "";

    public String deviceId = "";

    public int app_type = 100;

    public String version = "";


    /**
     * Passes each field's declared default back through its setter, which leaves empty strings,
     * device_type 0 and app_type 100.
     */
    public ConnectReq() {
        setClient_id(client_id);
        setUser_name(user_name);
        setPassword(password);
        setDevice_type(device_type);
        setDeviceToken(deviceToken);
        setDeviceId(deviceId);
        setApp_type(app_type);
        setVersion(version);
    }

    /**
     * deviceId and app_type are not parameters here, so their setters receive the current field
     * values, "" and 100.
     */
    public ConnectReq(String client_id, String user_name, String password, int device_type, String deviceToken,String version) {
        setClient_id(client_id);
        setUser_name(user_name);
        setPassword(password);
        setDevice_type(device_type);
        setDeviceToken(deviceToken);
        setDeviceId(deviceId);
        setApp_type(app_type);
        setVersion(version);
    }

    /**
     * Returns the type name that JCE uses for this struct.
     */
    public String className() {
        return "Toon.ConnectReq";
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Two requests are equal only when all eight fields match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        ConnectReq t = (ConnectReq) o;
        return (
                (JceUtil.equals(client_id, t.client_id))
                        && (JceUtil.equals(user_name, t.user_name))
                        && (JceUtil.equals(password, t.password))
                        && (JceUtil.equals(device_type, t.device_type))
                        && (JceUtil.equals(deviceToken, t.deviceToken))
                        && (JceUtil.equals(deviceId, t.deviceId))
                        && (JceUtil.equals(app_type, t.app_type))
                        && (JceUtil.equals(version, t.version))
        );
    }

    /**
     * Makes a shallow copy through Object.clone. If CloneNotSupportedException is thrown and
     * assertions are disabled, it returns null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * client_id, user_name and the two int fields are written unconditionally. Each nullable
     * string is written only when non-null, so a null field makes the tag absent.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(client_id, 0);

        _os.write(user_name, 1);

        if (password != null) {
            _os.write(password, 2);
        }

        _os.write(device_type, 3);

        if (deviceToken != null) {
            _os.write(deviceToken, 4);
        }

        if (deviceId != null) {
            _os.write(deviceId, 5);
        }

        _os.write(app_type, 6);

        if (version != null) {
            _os.write(version, 7);
        }
    }

    /**
     * Tags 0 and 1 must be present. For the int tags the current field value serves as the
     * default, so a missing tag 6 leaves app_type at 100.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setClient_id(_is.readString(0, true));

        this.setUser_name(_is.readString(1, true));

        this.setPassword(_is.readString(2, false));

        this.setDevice_type(_is.read(device_type, 3, false));

        this.setDeviceToken(_is.readString(4, false));

        this.setDeviceId(_is.readString(5, false));

        this.setApp_type(_is.read(app_type, 6, false));

        this.setVersion(_is.readString(7, false));
    }

    /**
     * Appends each field with its name to _os at nesting level _level, in the same order as the
     * tags.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(client_id, "client_id");
        _ds.display(user_name, "user_name");
        _ds.display(password, "password");
        _ds.display(device_type, "device_type");
        _ds.display(deviceToken,"deviceToken");
        _ds.display(deviceId,"deviceId");
        _ds.display(app_type,"app_type");
        _ds.display(version,"version");
    }
}
