package com.syvero.toon.common.toontnp.company;

/**
 * 一个 userId 的参数
 */
public class TNPUserIdInputForm {
}
