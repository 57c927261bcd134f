package com.syvero.toon.router.provider.app;

/**
 * 注册了一个应用的回答（调用方不读它的内容）
 */
public class TNPAddRegisterAppOutput {
}
