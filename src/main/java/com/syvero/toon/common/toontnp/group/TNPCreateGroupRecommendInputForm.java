package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 添加群推荐的入参
 */
public class TNPCreateGroupRecommendInputForm implements Serializable {
}
