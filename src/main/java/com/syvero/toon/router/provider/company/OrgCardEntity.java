package com.syvero.toon.router.provider.company;

/**
 * 组织名片
 */
public class OrgCardEntity {
}
