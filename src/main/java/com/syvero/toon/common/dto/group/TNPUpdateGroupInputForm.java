package com.syvero.toon.common.dto.group;

import java.io.Serializable;

/**
 * 更新群组的请求（本地存储用）
 */
public class TNPUpdateGroupInputForm implements Serializable {
}
