package com.syvero.toon.router.provider.card;

/**
 * 名片设置背景图片页的参数
 */
public class SettingImageBean {
}
