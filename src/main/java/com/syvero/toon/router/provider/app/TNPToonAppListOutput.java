/*
 * Wraps a list of TNPToonAppOutput entries. getList returns null if no list was set, so check it
 * before iterating.
 */
package com.syvero.toon.router.provider.app;

import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;

import java.util.List;

/**
 * 推荐应用列表的返回
 */
public class TNPToonAppListOutput {

    private List<TNPToonAppOutput> list;

    public List<TNPToonAppOutput> getList() {
        return list;
    }

    public void setList(List<TNPToonAppOutput> list) {
        this.list = list;
    }
}
