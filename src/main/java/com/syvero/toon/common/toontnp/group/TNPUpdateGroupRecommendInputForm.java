package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 更新群推荐的入参
 */
public class TNPUpdateGroupRecommendInputForm implements Serializable {
}
