package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 兴趣群组的结果
 */
public class TNPGetInterestGroupOutput implements Serializable {
}
