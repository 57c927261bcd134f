package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 兴趣群组的入参
 */
public class TNPGetInterestGroupInput implements Serializable {
}
