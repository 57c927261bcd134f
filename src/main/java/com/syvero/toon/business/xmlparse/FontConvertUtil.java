/*
 * Holds process-wide font and size values loaded from an XML resource and looks them up by key,
 * falling back to the caller's default when a key is absent. initConvert must run first: it stores
 * the context, replaces the map using the DOM, SAX or pull parser selected by mParseWay, and
 * records the font level. Each lookup delegates to the entry's own conversion. The dp variant then
 * scales the result to pixels using a display density that is read once and cached.
 */
package com.syvero.toon.business.xmlparse;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * @ClassName FontConvertUtil
 * @Description 字体大小解析工具类
 */
public class FontConvertUtil {

    /**
     * Replaced wholesale by initConvert, so lookups made before that see an empty map and return
     * their defaults.
     */
    private static HashMap<String, FontXmlEntity> map = new HashMap<>();
    private static Context mContext;
    /**
     * -1 marks the density as not yet read from the display metrics.
     */
    private static float mDensity = -1;
    public static final String META_FONT = "fontXml";
    public static final String FILE_PATH = "fontxml.xml";
    public static final String META_VALUE = "value";
    public static int mLevel = 0;
    private static int mParseWay = 2;           /*1 sax  2 pull  0 dom*/

    public static float getRealFloatValue(String key, float defaultValue) {
        if (map.get(key) != null) {
            return map.get(key).getRealFloatData(defaultValue);
        }
        return defaultValue;
    }

    public static int getRealIntValue(String key, int defaultValue) {
        if (map.get(key) != null) {
            return map.get(key).getRealIntData(defaultValue);
        }
        return defaultValue;
    }


    public static String getStringValue(String key, String defaultValue) {
        if (map.get(key) != null) {
            return map.get(key).getRealStringData(defaultValue);
        }
        return defaultValue;
    }

    public static String getRealValue(String key, String defaultValue) {
        if (map.get(key) != null) {
            return map.get(key).getRealData(defaultValue);
        }
        return defaultValue;
    }

    /**
     * Both branches convert dp to pixels, so the default must also be given in dp.
     */
    public static int getRealDpToPxValue(String key, int defaultValue) {
        if (map.get(key) != null) {
            return dpToPx(map.get(key).getRealFloatData(defaultValue));
        }

        return dpToPx(defaultValue);
    }

    /**
     * @param way 1 sax  2 pull  0 dom
     */
    public void setParseWay(int way) {
        mParseWay = way;
    }

    public static void initConvert(Context context, String levelStr) {
        mContext = context;

        if (!map.isEmpty()) {
            map.clear();
        }

        if (mParseWay == 0) {
            TDOMParser domParser = new TDOMParser();
            map = domParser.parser(context);
        } else if (mParseWay == 1) {
            TSAXFontParser saxParser = new TSAXFontParser();
            map = saxParser.parser(context);
        } else {
            TPullParser pullParser = new TPullParser();
            map = pullParser.parser(context);
        }

        try {
            // A level string that is not a number, such as "abc", falls back to level 0.
            mLevel = Integer.parseInt(levelStr);
        } catch (Exception e) {
            e.getStackTrace();
            mLevel = 0;
        }
    }

    private static int dpToPx(float dpValue) {
        // Density is read only once a context exists; until then it stays at -1. With a density of
        // 2.0, 10dp gives (int)(20 + 0.5) = 20, so the +0.5 rounds positive results to the nearest
        // pixel.
        if ((mContext != null) && ((mDensity == -1))) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mDensity = dm.density;
        }
        return (int) (mDensity * dpValue + 0.5F);
    }

    private static Resources getResources() {
        Resources res = mContext.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1;//1 设置正常字体大小的倍数
        res.updateConfiguration(null, null);

        return res;
    }

}
