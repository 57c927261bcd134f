/*
 * Declares public static final String literals for event names, grouped by constant-name prefix;
 * Java inlines such compile-time constants into the code that uses them, so changing a value needs
 * those users recompiled.
 */
package com.syvero.toon.common.configs;

public class CommonSensorsConfigs {

    public static final String EVENT_NAME_LOGIN = "AppLoaded";
    public static final String EVENT_NAME_INSTALL = "Activation";

    public static final String EVENT_NAME_OPEN_FRAME = "InFrame";
    public static final String EVENT_NAME_OPEN_SCANNER = "Scanner";
    public static final String EVENT_NAME_OPEN_APP = "BizApp";


    /**
     * Every value in this registration group begins with Reg, unlike the three open-related values
     * above.
     */
    public static final String EVENT_NAME_CLICK_START = "RegStart";
    public static final String EVENT_NAME_REGISTER = "RegRegister";
    public static final String EVENT_NAME_SETTING_PASSWORD = "RegSetPassword";
    public static final String EVENT_NAME_VERIFY_CODE = "RegInputVerCode";
    public static final String EVENT_NAME_VERIFY_CODE_AGAIN = "RegReVerCode";
    public static final String EVENT_NAME_CREATE_CARD = "RegCreateCard";

    /**
     * Only this value is lowercase; every other value here begins with a capital letter.
     */
    public static final String EVENT_NAME_LOGOUT = "logout";

    public static final String EVENT_NAME_MAIN_HOMEPAGE = "HomePage";
    public static final String EVENT_NAME_MAIN_CONVINIONCE_LIFE = "HomeFind";
    public static final String EVENT_NAME_MAIN_TRENDS = "HomeDynamic";
    public static final String EVENT_NAME_MAIN_BUSINESS_NOTICE = "HomeMessage";
    public static final String EVENT_NAME_MAIN_WORKBENCH = "HomeMy";
    /**
     * This value lacks the Home prefix that the other main-page values share.
     */
    public static final String EVENT_NAME_MAIN_INSCENEAPP = "InSceneApp";
}
