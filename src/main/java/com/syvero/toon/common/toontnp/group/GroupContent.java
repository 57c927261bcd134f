package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群组的内容
 */
public class GroupContent implements Serializable {
}
