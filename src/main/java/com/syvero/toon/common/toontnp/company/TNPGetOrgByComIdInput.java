package com.syvero.toon.common.toontnp.company;

/**
 * 按组织 id 取组织名片的参数
 */
public class TNPGetOrgByComIdInput {
}
