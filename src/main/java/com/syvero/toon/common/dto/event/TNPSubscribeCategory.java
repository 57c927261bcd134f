package com.syvero.toon.common.dto.event;

import java.io.Serializable;

/**
 * 群组的分类
 */
public class TNPSubscribeCategory implements Serializable {
}
