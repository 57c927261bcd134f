/*
 * Search condition with setters and no getters, so no code can read its fields back through
 * accessors.
 */
package com.syvero.toon.common.toontnp.search;

import java.util.List;

/**
 * 名片搜索的条件（TNPSearchInput 的 dataObj）：关键字 q，过滤条件 fq（如 "tags=群组"），从 offset 起取
 * limit 个
 */
public class TNPSearchData {

    private String q;
    private List<String> fq;
    /**
     * offset and limit are primitive ints, so both are 0 when never set.
     */
    private int offset;
    private int limit;

    public void setQ(String q) {
        this.q = q;
    }

    public void setFq(List<String> fq) {
        this.fq = fq;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
