/*
 * Writes a one-shot HTTP reply by hand onto a client socket: the status line and headers, then the
 * body, and then it closes the socket. Both public overloads end in write, which allows
 * cross-origin reads and asks the client not to reuse the connection.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.response;

import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.hybrid.mwap.browserhttpserver.header.TNBResponseHeader;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.Socket;

/**
 * 短链接的响应：把头和 JSON 内容写给客户端后关闭连接
 */
public class TNBResponse {

    public void response(TNBResponseHeader header, Socket client, JSONObject retValue) {
        write(header, client, retValue.toString());
    }

    /**
     * Sends no body; Content-Length is 0 unless the header object sets it.
     */
    public void response(TNBResponseHeader header, Socket client) {
        write(header, client, "");
    }

    private void write(TNBResponseHeader header, Socket client, String body) {
        try {
            byte[] bytes = body.getBytes(TNBCustomResources.CODE);
            // The length is counted in encoded bytes, not characters. For example, a JSONObject
            // that prints as {} gives 2.
            String length = header.getContentLengthValue() != null ? header.getContentLengthValue() : String.valueOf(bytes.length);
            // The blank line made by the final \r\n\r\n ends the headers; the body bytes follow
            // with no separator.
            String head = "HTTP/1.1 " + header.getHttpCodeValue() + "\r\nContent-Type: text/html; charset=utf-8\r\n"
                    + "Access-Control-Allow-Origin: *\r\nConnection: close\r\nContent-Length: " + length + "\r\n\r\n";
            OutputStream out = client.getOutputStream();
            out.write(head.getBytes(TNBCustomResources.CODE));
            out.write(bytes);
            out.flush();
            // Closing here matches the Connection: close header. On an exception the error is only
            // logged and nothing is rethrown.
            client.close();
        } catch (Exception e) {
            TNBLogUtil.error(e);
        }
    }
}
