package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 检查群推荐的入参
 */
public class TNPCheckGroupRecommendInputForm implements Serializable {
}
