/*
 * Numeric codes for app variants, plus a mutable static that selects the current one.
 */
package com.syvero.toon.business.trends.config;

/**
 * @Description 动态
 */
public class AppConfig {
    public static final int APP_NUMBER_TOON = 0;
    public static final int APP_NUMBER_BEIJING = 1;
    public static final int APP_NUMBER_DONGCHENG = 2;
    public static final int APP_NUMBER_HUAIROU = 3;
    public static final int APP_NUMBER_LUZHOU = 4;
    public static final int APP_NUMBER_MENCHENG = 5;
    /**
     * Not final, so any code can reassign it at runtime; it starts as APP_NUMBER_DONGCHENG (2).
     */
    public static int APP_NUMBER = APP_NUMBER_DONGCHENG;
}
