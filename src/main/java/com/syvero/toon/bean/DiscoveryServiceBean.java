package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 发现页的一段：服务（fxfw）；字段由读它的发现页各部分给出
 */
public class DiscoveryServiceBean implements Serializable {
}
