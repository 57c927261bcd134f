package com.syvero.toon.business.trends.bean;

public class RecommendHideBean {
}
