package com.syvero.toon.router.provider.card;

/**
 * 名片场景信息的返回
 */
public class TNPGetListSceneCardResult {
}
