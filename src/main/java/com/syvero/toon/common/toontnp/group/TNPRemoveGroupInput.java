package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 解散群组的入参
 */
public class TNPRemoveGroupInput implements Serializable {
}
