package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群组操作的时间戳
 */
public class TNPGroupTimeStampOutputForm implements Serializable {
}
