package com.syvero.toon.business.basicmodule.card.interfaces;

import com.syvero.toon.common.toontnp.common.ToonCallback;

/**
 * 增量同步里取 feed 详情的回调：成功时带回 feed 列表，请求失败时带回失败码
 */
public abstract class IIncrementModelCallback<T> extends ToonCallback<T> {
}
