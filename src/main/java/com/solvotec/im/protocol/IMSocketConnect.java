/*
 * Runs one client TCP connection on its own thread. run sleeps for the given delay, connects with
 * a 10 second timeout and reports onSuccess. It then hands every chunk it reads to onReceiveData
 * until end of stream or an error, and after that it reports onFailure. closeCurrentConnect may be
 * called from any thread; it sets the volatile isClosed flag, which suppresses every later
 * callback. send writes through the same socket on the caller's thread.
 */
package com.solvotec.im.protocol;

import com.solvotec.im.utils.log.IMLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 一次 socket 连接：等待 delayedMillis 后连接，成功后不断读取数据交给回调；连接失败报 onConnectException，
 * 读取中断报 onFailure。被关闭后不再回调
 */
public class IMSocketConnect extends Thread {

    private static final String TAG = IMSocketConnect.class.getSimpleName();
    private static final int CONNECT_TIMEOUT = 10000;

    private final String host;
    private final int port;
    private final long delayedMillis;
    private final Callback<Object> callback;
    private volatile Socket socket;
    private volatile boolean isClosed = false;

    public IMSocketConnect(String host, int port, long delayedMillis, Callback<Object> callback) {
        this.host = host;
        this.port = port;
        this.delayedMillis = delayedMillis;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (delayedMillis > 0) {
                Thread.sleep(delayedMillis);
            }
            Socket s = new Socket();
            // Published before connect so that closeCurrentConnect can close a connect still in
            // progress. The exception that follows is then not reported, because isClosed is
            // already set.
            socket = s;
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            IMLog.log_e(TAG, "connect " + host + ":" + port + " is failed:" + e.getMessage());
            if (!isClosed) {
                callback.onConnectException(e);
            }
            return;
        }
        // The connection was closed while the connect was completing, so the socket is dropped
        // without reporting success.
        if (isClosed) {
            closeSocket();
            return;
        }
        callback.onSuccess(this);
        byte[] buffer = new byte[4096];
        try {
            InputStream in = socket.getInputStream();
            for (int len; !isClosed && (len = in.read(buffer)) != -1; ) {
                // The same buffer is refilled by the next read, so the callback must consume or
                // copy the first len bytes before it returns.
                callback.onReceiveData(buffer, len);
            }
        } catch (IOException e) {
            IMLog.log_e(TAG, "read is failed:" + e.getMessage());
        }
        closeSocket();
        // Reached on end of stream or a read error. onFailure fires only when no close was
        // requested, and setting isClosed turns later send calls into no-ops.
        if (!isClosed) {
            isClosed = true;
            callback.onFailure(this);
        }
    }

    /**
     * synchronized so that concurrent callers cannot interleave the bytes of two packets. Write
     * failures are only logged.
     */
    public synchronized void send(byte[] bytes) {
        Socket s = socket;
        if (s == null || isClosed) {
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            IMLog.log_e(TAG, "send is failed:" + e.getMessage());
        }
    }

    public void closeCurrentConnect() {
        isClosed = true;
        closeSocket();
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                IMLog.log_e(TAG, "close is failed:" + e.getMessage());
            }
        }
    }
}
