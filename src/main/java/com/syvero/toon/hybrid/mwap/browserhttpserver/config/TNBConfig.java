/*
 * Keeps process-wide paths, server settings and a key-value store used across the hybrid layer.
 * Directory getters chain off ROOTPATH and create each level on demand. setRootwebinfo must
 * therefore run before them, or paths resolve under the filesystem root. putData and getData share
 * one lazily created table.
 */
package com.syvero.toon.hybrid.mwap.browserhttpserver.config;

import android.content.Context;
import android.os.Environment;

import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class TNBConfig {

    public static final String DATA_PATH = "/data/data/";
    public static final String WEBVIEW_DATABASE = "/databases";
    public static final String HOST = "127.0.0.1";
    public static final String INSTALLSUCCESS = "installsuccess";
    public static final String ERROR = "error";
    public static final String INSTALLERROR = "installError";
    private static Map<String, Object> data;
    public static int PORT = 6780;
    public static String STOREURL = "http://download.example/requestDownload";
    public static String ROOTPATH = "/";
    public static String DOMAINPATH = "domain/";
    public static String SDKVERSION = "2.0";

    /**
     * @param namespace 命名空间
     * @return 返回图片保存地址.
     */
    public static String getImagePath(String namespace) {
        // For namespace ns and the root set by setRootwebinfo, this yields
        // /data/data/<package>/syvero/domain/ns/tmp/image/, creating each missing directory along
        // the way.
        return creatDir(getTmpPath(namespace) + "image" + "/");
    }

    /**
     * @return 返回下载的软件包放置的目录.
     */
    public static String getDownloadPath() {
        return creatDir(ROOTPATH + "download" + "/");
    }

    /**
     * @return 返回domain的目录.
     */

    public static String getDOMAINPATH() {
        return creatDir(ROOTPATH + DOMAINPATH);
    }

    /**
     * @return 返回命名空间的目录.
     */
    public static String getNAMESPACEPATH(String namespace) {
        return creatDir(getDOMAINPATH() + namespace + "/");
    }

    /**
     * @return 返回临时目录.
     */
    public static String getTmpPath(String namespace) {
        return creatDir(getNAMESPACEPATH(namespace) + "tmp" + "/");
    }

    /**
     * @param path 当前目录
     * @return 返回目录地址，不存在就创建.
     */
    private static String creatDir(String path) {
        // Returns the path string unchanged whether or not mkdirs succeeds; callers append to it
        // directly.
        File doc = new File(path);
        if (!doc.exists()) {
            doc.mkdirs();
        }
        return path;
    }

    /**
     * @return 公共区域的文件地址.
     */
    public static String getPublicPath() {
        String path = null;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvero");
        // Returns null when the folder cannot be created or the marker file cannot be made; if
        // creating the marker throws, the error is logged and a path is still built.
        if (dir.exists() || dir.mkdirs()) {
            File noFile = new File(dir.getAbsolutePath() + "/.nomedia");  // 避免在图库中出现
            if (!noFile.exists()) {
                try {
                    if (!noFile.createNewFile()) {
                        return path;
                    }
                } catch (Exception e) {
                    TNBLogUtil.error(e);
                }
            }
            // Unlike the crop activity's naming, the timestamp here comes before the picture name,
            // as in <millis>t_e_m_p.png.
            path = dir.getAbsolutePath() + "/" + System.currentTimeMillis() + TNBCustomResources.CLIP_PICTURE_NAME + TNBCustomResources.CLIP_PICTURE_DOT;
        }
        return path;
    }

    /**
     * @param storeurl 自定义下载地址
     */
    public static void setSTOREURL(String storeurl) {
        STOREURL = "http://" + storeurl + "/requestDownload";
    }

    /**
     * @param key   键值.
     * @param value 数据.
     */
    public static void putData(String key, Object value) {
        // The table is created on the first put; Hashtable rejects null keys and values with a
        // NullPointerException.
        if (data != null) {
            data.put(key, value);
        } else {
            data = new Hashtable<String, Object>();
            data.put(key, value);
        }
    }

    /**
     * @param key 键值.
     * @return Object.
     */
    public static Object getData(String key) {
        // Returns null both for a missing key and before anything has been stored.
        return data != null ? data.get(key) : null;
    }

    /**
     * @param context 上下文.
     */
    public static void setRootwebinfo(Context context) {
        // The result is /data/data/<package>/syvero/, and it becomes the base for every other
        // directory here.
        String rootpath = DATA_PATH + context.getPackageName() + "/syvero/";
        File rootdir = new File(rootpath);
        if (!rootdir.exists()) {
            rootdir.mkdirs();
        }
        // Assigned even if mkdirs failed, so later getters build under this root regardless.
        ROOTPATH = rootpath;
    }

}
