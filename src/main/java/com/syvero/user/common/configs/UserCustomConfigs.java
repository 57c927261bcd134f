/*
 * String keys for user-module UI customisation. The values are resource names, so changing a value
 * breaks the match with the app's resource of that name, and the default given at the call site is
 * used instead.
 */
package com.syvero.user.common.configs;

/**
 * 用户模块界面的定制键：ToonConfigs 按这些名字找应用里同名的资源（颜色、字号、尺寸、图片），
 * 没有时用调用处给出的默认值
 */
public class UserCustomConfigs {

    //登录按钮：可点时的颜色、不可点时的颜色、宽、高
    public static final String BUTTON_25_0_COLOR_NORMAL = "user_button_25_0_color_normal";
    public static final String BUTTON_25_1_COLOR = "user_button_25_1_color";
    public static final String BUTTON_25_0_WIDTH = "user_button_25_0_width";
    public static final String BUTTON_25_0_HEIGHT = "user_button_25_0_height";
    //登录按钮文字的颜色与字号
    public static final String TEXT_25_0_COLOR = "user_text_25_0_color";
    public static final String TEXT_25_0_FONT = "user_text_25_0_font";
    //区号的颜色与字号
    public static final String TEXT_30_0_AREA_COLOR = "user_text_30_0_area_color";
    public static final String TEXT_30_0_AREA_FONT = "user_text_30_0_area_font";
    //输入框提示的颜色与字号
    public static final String TEXT_30_0_HINT_COLOR = "user_text_30_0_hint_color";
    public static final String TEXT_30_0_HINT_FONT = "user_text_30_0_hint_font";
    //获取验证码按钮可点、不可点时的颜色
    public static final String TEXT_30_0_HINT_NORMAL_COLOR = "user_text_30_0_hint_normal_color";
    public static final String TEXT_30_0_HINT_PRESS_COLOR = "user_text_30_0_hint_press_color";
    //登录页顶部的图
    public static final String M_48 = "user_m_48";
}
