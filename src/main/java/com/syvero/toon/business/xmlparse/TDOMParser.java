/*
 * Loads the whole fontxml asset into a DOM tree, then maps the name attribute of each META_FONT
 * element to a FontXmlEntity built from its META_VALUE attribute.
 */
package com.syvero.toon.business.xmlparse;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 用 DOM 方式解析 assets 中的 fontxml.xml
 */
public class TDOMParser {

    public HashMap<String, FontXmlEntity> parser(Context context) {
        HashMap<String, FontXmlEntity> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(FontConvertUtil.FILE_PATH)) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName(FontConvertUtil.META_FONT);
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                // A missing attribute reads as an empty string, and a repeated name replaces the
                // earlier entry.
                String name = element.getAttribute("name");
                map.put(name, new FontXmlEntity(name, element.getAttribute(FontConvertUtil.META_VALUE)));
            }
        } catch (Exception e) {
            // Errors are printed, not thrown. A parse failure happens before the loop, so the map
            // then comes back empty.
            e.printStackTrace();
        }
        return map;
    }
}
