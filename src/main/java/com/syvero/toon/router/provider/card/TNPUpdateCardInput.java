package com.syvero.toon.router.provider.card;

/**
 * 更新名片的请求
 */
public class TNPUpdateCardInput {
}
