/*
 * Parses the fontxml asset with SAX. The handler fills the map while parse runs synchronously, so
 * the map is complete when parse returns.
 */
package com.syvero.toon.business.xmlparse;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

/**
 * 用 SAX 方式解析 assets 中的 fontxml.xml
 */
public class TSAXFontParser {

    public HashMap<String, FontXmlEntity> parser(Context context) {
        final HashMap<String, FontXmlEntity> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(FontConvertUtil.FILE_PATH)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // Without namespace awareness, which is the SAXParserFactory default,
                    // localName is usually empty, so qName supplies the tag.
                    String tag = localName == null || localName.length() == 0 ? qName : localName;
                    if (FontConvertUtil.META_FONT.equals(tag)) {
                        // getValue gives null for a missing attribute; a null value leaves the
                        // entity with no values.
                        String name = attributes.getValue("name");
                        map.put(name, new FontXmlEntity(name, attributes.getValue(FontConvertUtil.META_VALUE)));
                    }
                }
            });
        } catch (Exception e) {
            // Failures are only printed, and the entries added before the error remain.
            e.printStackTrace();
        }
        return map;
    }
}
