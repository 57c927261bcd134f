package com.syvero.toon.bean;

/**
 * 发现页的专栏（fxlm）：名称、打开的地址、应用和图片
 */
public class DiscoveryColumnBean extends BasicMultiTypeBean {
}
