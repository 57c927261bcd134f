package com.syvero.toon.business.discovery.bean;

import com.syvero.toon.bean.BasicMultiTypeBean;

/**
 * 发现首页动态菜单的一项：名称、图片、打开的地址与应用
 */
public class DiscoveryMenuLayoutBean extends BasicMultiTypeBean {
}
