package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 删除群内容的入参
 */
public class TNPRemoveGroupContentInput implements Serializable {
}
