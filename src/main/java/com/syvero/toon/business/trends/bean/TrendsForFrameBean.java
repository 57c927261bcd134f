package com.syvero.toon.business.trends.bean;

/**
 * frame 上显示的动态
 */
public class TrendsForFrameBean {
}
