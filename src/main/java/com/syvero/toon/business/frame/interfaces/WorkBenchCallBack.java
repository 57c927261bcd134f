/*
 * One-method callback that receives the chosen card's feed.
 */
package com.syvero.toon.business.frame.interfaces;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 工作台名片选择框选中一张名片的回调
 */
public interface WorkBenchCallBack {

    void callBack(TNPFeed feed);
}
