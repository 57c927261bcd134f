/*
 * Formats and prints one log entry per Volley request outcome, through the VolleyNetworkLog
 * success and error callbacks, which run on a worker thread. The constructor reads the NETWORK_LOG
 * meta-data flag and sets up the shared Logger with a printer and an adapter that forwards to
 * ToonLogToFile. LogSucceed and LogError each gather the URL, headers, body, a filtered call chain
 * and the response details into one StringBuilder while holding the class lock. They then emit it
 * through ToonLog.log_w, so entries from concurrent requests do not interleave. Both return at
 * once unless the flag and ToonLog.debug are both set.
 */
package com.syvero.toon.common.toontnp.common;

import android.support.annotation.WorkerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.log.ToonLogToFile;
import com.syvero.toon.core.volley.AuthFailureError;
import com.syvero.toon.core.volley.Request;
import com.syvero.toon.core.volley.Response;
import com.syvero.toon.core.volley.VolleyError;
import com.syvero.toon.core.volley.VolleyNetworkLog;
import com.solvotec.logger.ILogToLocal;
import com.solvotec.logger.IPrinter;
import com.solvotec.logger.LogAdapter;
import com.solvotec.logger.Logger;

import java.text.DecimalFormat;
import java.util.Map;

public class ToonNetworkLog implements VolleyNetworkLog {
    private static final String TAG ="ToonNetlog";
    /**网络日志是否开启*/
    private boolean mNetworkLog;
    /**日志格式化*/
    private DecimalFormat format;
    /**日志配置*/
    private final IPrinter mPrinter;

    ToonNetworkLog() {
        mNetworkLog = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
        format = new DecimalFormat("0.000");
        mPrinter = Logger.initPrinter();
        // Logger is configured globally, so each construction reinitialises it with this
        // instance's printer and adapter; the numeric log and file levels are passed through as
        // given.
        Logger.init(mPrinter).logLevel(1).logToFile(4).logAdapter(new ToonNetworkLogAdapter());
    }

    @Override
    @WorkerThread
    public void LogSucceed(Request<?> request, Response<?> response) {
        // Checked before any string work, so nothing is built when either switch is off.
        if (!mNetworkLog||!ToonLog.debug) return;
        StringBuilder stringBuilder = new StringBuilder();
        // Locking on the class object rather than the instance serialises output across every
        // ToonNetworkLog, keeping success and error entries whole.
        synchronized (ToonNetworkLog.class) {
            // 此处try-catch日志打印相关的异常，保证网络请求与响应流程的可行性。
            try {
                stringBuilder.append("**********[REQUEST START]**********\n");
                stringBuilder.append("(⇢)Request URL: [SUCCESS] ").append(getRequestUrl(request));
                stringBuilder.append("(⇢)Request Headers: ").append(getRequestHeaders(request));
                stringBuilder.append("(⇢)Request Body: ").append(getRequestBody(request));
                stringBuilder.append("(*)Request Invoking: ").append(requestInvok(request.getStackTraceElement()));
                // A missing cache entry logs empty header text instead of failing.
                String headersStr = response.cacheEntry == null ? "" : response.cacheEntry.responseHeaders.toString();
                stringBuilder.append("[⇠]Response Headers: ").append(headersStr);
                if (response.result != null) {
                    // Size is the byte count of the result's toString() in the default charset
                    // divided by 1024, e.g. 1536 bytes gives "1.500KB".
                    String length = format(response.result.toString().getBytes().length);
                    stringBuilder.append("\n").append("[⇠]Response Result: [").append(length).append("] ").append(response.result).append("\n");
                } else {
                    // A null result is labelled as a media stream and its content is not printed.
                    stringBuilder.append("[⇠]Response Body: ").append("media stream");
                }
            } catch (Exception e) {
                ToonLog.log_w(TAG, "from postResponse : network print fail.", e);
            }
            // Appended outside the try, so after an exception the partial entry is still closed
            // and logged.
            stringBuilder.append("**********[REQUEST END]**********");
            // 请求信息统一输出
            ToonLog.log_w(TAG, stringBuilder.toString());
        }
    }

    @Override
    @WorkerThread
    public void LogError(Request<?> request, VolleyError error) {
        if (!mNetworkLog||!ToonLog.debug) return;
        // 错误信息统一输出
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (ToonNetworkLog.class) {
            try {
                stringBuilder.append("**********[REQUEST FAIL START]**********\n");
                stringBuilder.append("(⇢)Request URL: [FAIL] ").append(getRequestUrl(request));
                stringBuilder.append("(⇢)Request Headers: ").append(getRequestHeaders(request));
                stringBuilder.append("(⇢)Request Body: ").append(getRequestBody(request));
                stringBuilder.append("(*)Request Invoking: ").append(requestInvok(request.getStackTraceElement()));
                // -1 marks that the error carries no network response.
                int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                stringBuilder.append("[⇠]Response code: ").append(statusCode);
                if (error.networkResponse != null) {
                    stringBuilder.append("[⇠]Response Headers: ").append(error.networkResponse.headers.toString());
                    byte[] responseData = error.networkResponse.data;
                    String contentType = error.networkResponse.headers.get("Content-Type");
                    if (contentType != null && contentType.contains("text/html")) {
                        // Html.fromHtml strips the markup, and only the piece between the first
                        // and second "-->" is kept; if there is no such piece, or it is empty,
                        // nothing is printed after the label.
                        String[] htmls = Html.fromHtml(new String(responseData)).toString().split("-->");
                        String html = "";
                        if (htmls.length >= 2 && !TextUtils.isEmpty(htmls[1])) {
                            html = htmls[1];
                        }
                        stringBuilder.append("[⇠]Response error from network: ").append("[text/html]\n").append(html);
                    } else {
                        stringBuilder.append("[⇠]Response error from network: ").append(responseData == null ? "" : new String(responseData));
                    }
                } else {
                    // Without a network response, the error's own description and its recorded
                    // network time are logged instead.
                    stringBuilder.append("[⇠]Response error from local: ").append(error.toString()).append(" [NetworkTimeMs:" + error.getNetworkTimeMs() + "]");
                }
            } catch (Exception e) {
                ToonLog.log_e(TAG, "from postError : network print fail.", e);
                // The failure is reported through ToonLog and also printed to standard error.
                e.printStackTrace();
            }
            stringBuilder.append("**********[REQUEST END]**********");
            ToonLog.log_w(TAG, stringBuilder.toString());
        }
    }

    /**
     * Falls back to the origin URL when the current URL is empty; any method other than GET is
     * printed as POST.
     */
    private String getRequestUrl(Request<?> request) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = request.getOriginUrl();
        }
        String method = request.getMethod()==Request.Method.GET?"GET":"POST";
        return method +" "+ url;
    }

    /**
     * getHeaders may throw AuthFailureError, which propagates to the caller's catch block so the
     * entry is still emitted.
     */
    private String getRequestHeaders(Request<?> request) throws AuthFailureError {
        Map map = request.getHeaders();
        return map.toString();
    }

    private String getRequestBody(Request<?> request) throws AuthFailureError {
        Map<String, String> bodyMap = request.getParams();
        return bodyMap == null ? "" : bodyMap.toString();
    }

    /**
     * Builds a readable call chain from the stack captured on the request, one arrow-prefixed
     * frame per line as file-derived name, method, file and line number.
     */
    private String requestInvok(StackTraceElement[] stackTrace) {
        StringBuilder callLinkBuilder = new StringBuilder();
        // Outside debug mode no chain is built and an empty string is returned.
        if(!ToonLog.debug) return callLinkBuilder.toString();
        if (stackTrace != null) {
            // Walks from the last element down to index 1, so index 0 is never printed and frames
            // appear from the outermost caller inwards.
            int i = stackTrace.length - 1;
            for (; i > 0; i--) {
                StackTraceElement stackTraceElement = stackTrace[i];
                String fullClassName = stackTraceElement.getClassName();
                String className = stackTraceElement.getFileName();
                String method = stackTraceElement.getMethodName();
                int lineNum = stackTraceElement.getLineNumber();
                // Only app frames are kept; frames from com.solvotec packages whose method name
                // contains an underscore are skipped.
                if (fullClassName.startsWith("com.syvero") || (fullClassName.startsWith("com.solvotec") && !method.contains("_"))) {
                    callLinkBuilder.append("\t\n⇢").append(stackTraceElement.getFileName().replaceAll(".java", ".")).append(method)
                            .append("(").append(className).append(":").append(lineNum).append(")");
                }
            }
            // Removes the last appended frame (the innermost kept one) from its arrow to the end;
            // if no frame was kept there is no arrow and nothing changes.
            int nextFunIndex = callLinkBuilder.lastIndexOf("⇢");
            if (nextFunIndex != -1) {
                callLinkBuilder.replace(nextFunIndex, callLinkBuilder.length(), "");
            }
        } else {
            // A null stack trace yields a fixed notice rather than an empty chain.
            callLinkBuilder.append("unsupported stack trace.");
        }
        return callLinkBuilder.toString();
    }

    /**
     * 网络日志提示
     */
    private void e(String msg) {
        // Writes straight to Android's Log at error level, bypassing ToonLog and its debug switch.
        Log.e(TAG, msg);
    }

    /**
     * Despite the name, this goes through ToonLog at warning level.
     */
    private void d(String msg) {
        ToonLog.log_w(TAG,msg);
    }

    /**
     * Converts a byte count to kilobytes with three decimals from the shared DecimalFormat, e.g.
     * 2048 gives "2.000KB".
     */
    private String format(int num) {
        float fPrice = (float) num / 1024;
        return format.format(fPrice) + "KB";
    }

    /**
     * Routes Logger error-level output to a ToonLogToFile writer created when Logger asks for its
     * local sink.
     */
    private class ToonNetworkLogAdapter extends LogAdapter {
        private ToonLogToFile mToonLogToFile;
        @Override
        public ILogToLocal local() {
            // Each call replaces the stored writer, so later e() calls go to the newest one.
            mToonLogToFile = new ToonLogToFile();
            return mToonLogToFile;
        }

        @Override
        public void e(String tag, String msg) {
            // Messages arriving before local() has been called are dropped.
            if(mToonLogToFile!=null) mToonLogToFile.startPrint(tag,msg);
        }
    }
}
