package com.syvero.toon.common.toontnp.company;

/**
 * 按名片号列表取名片的参数
 */
public class GetCardInfoByNoListInput {
}
