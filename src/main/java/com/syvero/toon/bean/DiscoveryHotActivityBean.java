package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 发现页的一段：热门活动（fxhd）；字段由读它的发现页各部分给出
 */
public class DiscoveryHotActivityBean implements Serializable {
}
