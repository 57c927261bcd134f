package com.syvero.toon.bean;

/**
 * 发现页的一段：名师（fxms）；字段由读它的发现页各部分给出
 */
public class DiscoveryTeacherBean extends BasicMultiTypeBean {
}
