package com.syvero.toon.common.ui.view.menu.view;

/**
 * 弹出菜单。代码只声明了这个类型的字段，没有用到它（只有名字）
 */
public class MenuWindow {
}
