/*
 * Holds one font entry with its scales split on commas. Each lookup reads the static
 * FontConvertUtil.mLevel at call time, so a level change needs no new parse.
 */
package com.syvero.toon.business.xmlparse;

/**
 * fontxml.xml 中的一项：名字与各字体等级的缩放比例（逗号分隔，下标是等级）
 */
public class FontXmlEntity {

    private String name;
    private String[] values = new String[0];

    public FontXmlEntity(String name, String value) {
        this.name = name;
        if (value != null && value.length() > 0) {
            // Java's split drops trailing empty items, so "1,1.2," gives two values.
            this.values = value.split(",");
        }
    }

    public String getName() {
        return name;
    }

    /**
     * The value for the current level, or the default when the level has none.
     */
    public String getRealData(String defaultValue) {
        int level = FontConvertUtil.mLevel;
        if (level >= 0 && level < values.length) {
            return values[level].trim();
        }
        return defaultValue;
    }

    public String getRealStringData(String defaultValue) {
        return getRealData(defaultValue);
    }

    public float getRealFloatData(float defaultValue) {
        try {
            // With value 1.2 and default 14 this gives 16.8, which getRealIntData rounds to 17.
            // With no value, "1" keeps 14. A blank item, as in "1,,2", fails to parse and returns
            // 14.
            return defaultValue * Float.parseFloat(getRealData("1"));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getRealIntData(int defaultValue) {
        return Math.round(getRealFloatData(defaultValue));
    }
}
