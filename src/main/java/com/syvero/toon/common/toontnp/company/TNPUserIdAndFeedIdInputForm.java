package com.syvero.toon.common.toontnp.company;

/**
 * userId 与 feedId 的参数
 */
public class TNPUserIdAndFeedIdInputForm {
}
