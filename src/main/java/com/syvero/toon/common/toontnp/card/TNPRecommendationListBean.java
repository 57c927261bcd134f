package com.syvero.toon.common.toontnp.card;

/**
 * 名片 frame 上的推荐
 */
public class TNPRecommendationListBean {
}
