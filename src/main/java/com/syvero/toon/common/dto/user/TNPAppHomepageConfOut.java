package com.syvero.toon.common.dto.user;

import java.io.Serializable;

/**
 * 应用首页的配置（服务端给出）；选中的首页名片随它记下（HomePageSpUtil）
 */
public class TNPAppHomepageConfOut implements Serializable {
}
