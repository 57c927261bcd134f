package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群推荐的检查结果
 */
public class TNPCheckGroupRecommendOutput implements Serializable {
}
