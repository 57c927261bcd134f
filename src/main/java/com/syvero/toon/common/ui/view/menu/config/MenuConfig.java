/*
 * Declares only the two title-bar menu style constants.
 */
package com.syvero.toon.common.ui.view.menu.config;

/**
 * 标题栏右侧菜单的样式。只有名字：我的二维码页以它的序号调用 MenuUtils.initTitleView
 */
public class MenuConfig {

    public enum MENU_TYPE {
        ONE_TYPE, TWO_TYPE
    }
}
