package com.syvero.toon.common.utils;

/**
 * 底部操作菜单的样式配置，交给 viewProvider 的操作菜单；没有设置的项用菜单的默认样式
 */
public class OperateDialogConfig {
}
