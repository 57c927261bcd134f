package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群公告
 */
public class TNPGroupAfficheOutput implements Serializable {
}
