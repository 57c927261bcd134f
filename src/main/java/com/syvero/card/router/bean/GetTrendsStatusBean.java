package com.syvero.card.router.bean;

/**
 * 名片的动态状态
 */
public class GetTrendsStatusBean {
}
