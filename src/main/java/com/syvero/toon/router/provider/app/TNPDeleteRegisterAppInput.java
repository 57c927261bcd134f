package com.syvero.toon.router.provider.app;

/**
 * 删除名片上注册的应用的请求
 */
public class TNPDeleteRegisterAppInput {
}
