package com.syvero.toon.common.dto.group;

import java.io.Serializable;

/**
 * 本地存的一个群组
 */
public class TNPToonGroup implements Serializable {
}
