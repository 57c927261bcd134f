package com.syvero.toon.bean;

/**
 * 发现页的一段：广告（fxgg）；字段由读它的发现页各部分给出
 */
public class DiscoveryHomeBannerBean extends BasicMultiTypeBean {
}
