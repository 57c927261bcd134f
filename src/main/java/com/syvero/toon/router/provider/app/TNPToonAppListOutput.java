package com.syvero.toon.router.provider.app;

/**
 * 推荐应用列表的返回
 */
public class TNPToonAppListOutput {
}
