package com.syvero.toon.bean;

/**
 * 名片列表面板的参数
 */
public class CardListPanelParamBean {
}
