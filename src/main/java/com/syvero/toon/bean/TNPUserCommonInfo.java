package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 常用信息的一条，在常用信息页面间传递
 */
public class TNPUserCommonInfo implements Serializable {
}
