package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 删除群推荐的入参
 */
public class TNPDelGroupRecommendInputForm implements Serializable {
}
