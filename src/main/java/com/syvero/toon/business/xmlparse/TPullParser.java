/*
 * Streams the fontxml asset with a pull parser and turns every META_FONT start tag into a
 * FontXmlEntity keyed by its name attribute, giving the same map shape as the DOM and SAX parsers.
 */
package com.syvero.toon.business.xmlparse;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 用 Pull 方式解析 assets 中的 fontxml.xml
 */
public class TPullParser {

    public HashMap<String, FontXmlEntity> parser(Context context) {
        HashMap<String, FontXmlEntity> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(FontConvertUtil.FILE_PATH)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && FontConvertUtil.META_FONT.equals(parser.getName())) {
                    // A null namespace matches the plain attribute. A missing attribute gives
                    // null, which HashMap accepts as a key.
                    String name = parser.getAttributeValue(null, "name");
                    map.put(name, new FontXmlEntity(name, parser.getAttributeValue(null, FontConvertUtil.META_VALUE)));
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Errors are only printed, and the entries read before a malformed spot stay in the
            // map.
            e.printStackTrace();
        }
        return map;
    }
}
