/*
 * Keeps two static string-keyed maps, one of client sockets and one of text data, and writes JSON
 * replies straight to a socket through the response classes. The deprecated save methods instead
 * forward results to LocalServer, which answers requests parked there by flagId.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.server;

import android.text.TextUtils;

import com.syvero.toon.hybrid.mwap.browserhttpserver.header.TNBResponseHeader;
import com.syvero.toon.hybrid.mwap.browserhttpserver.response.TNBResponse;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短链接接管理
 */
public class TNBRequestsManager {

    public static Map<String, Socket> socketMap = new HashMap<String, Socket>();
    public static Map<String, String> socketData = new HashMap<String, String>();

    /**
     * Ignores an empty key or a null socket. A repeated key replaces the earlier socket without
     * closing it.
     */
    public static void saveResponse(String key, Socket client) {
        if (TextUtils.isEmpty(key) || client == null || socketMap == null) return;
        socketMap.put(key, client);
    }

    @Deprecated
    public static void saveCancel(String flagId) {
        LocalServer.getInstance().sendCancel(flagId);
    }

    @Deprecated
    public static void saveData(String flagId, JSONObject retValue) {
        LocalServer.getInstance().send(flagId, retValue);
    }

    /**
     * A non-null result goes out as a 200 OK response carrying the JSON. Null sends a 200 response
     * with Content-Length 0 and no body.
     */
    public static void send(Socket client, JSONObject retValue) {
        if (retValue != null) {
            TNBResponseHeader tnbResponseHeader = new TNBResponseHeader();
            tnbResponseHeader.setHttpCodeValue("200 OK");
            TNBResponse tnbRespone = new TNBResponse();
            tnbRespone.response(tnbResponseHeader, client, retValue);
        } else {
            TNBResponseHeader tnbResponseHeader = new TNBResponseHeader();
            tnbResponseHeader.setHttpCodeValue("200 ok");
            tnbResponseHeader.setContentLengthValue("0");
            TNBResponse tnbRespone = new TNBResponse();
            tnbRespone.response(tnbResponseHeader, client);
        }
    }

    public static void removeResponse(String key) {
        if (socketMap == null || !socketMap.containsKey(key)) return;
        socketMap.remove(key);
    }

    public static void removeData(String key) {
        if (socketData == null || !socketData.containsKey(key)) return;
        socketData.remove(key);
    }

    /**
     * Returns null both when the key is absent and when it maps to null.
     */
    public static String checkData(String key) {
        return socketData != null && socketData.containsKey(key) ? socketData.get(key) : null;
    }

    /**
     * Empties both maps without closing any stored socket.
     */
    public static void clearCache() {
        socketData.clear();
        socketMap.clear();
    }

}
