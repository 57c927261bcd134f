package com.syvero.toon.common.dto.group;

import java.io.Serializable;

/**
 * 更新群组的结果
 */
public class TNPUpdateGroupResult implements Serializable {
}
