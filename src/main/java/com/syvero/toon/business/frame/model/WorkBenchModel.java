package com.syvero.toon.business.frame.model;

import com.syvero.toon.business.frame.contract.WorkBenchContract;

/**
 * 工作台的 model；名片列表来自 BasicProvider，这里没有其他数据
 */
public class WorkBenchModel implements WorkBenchContract.Model {
}
