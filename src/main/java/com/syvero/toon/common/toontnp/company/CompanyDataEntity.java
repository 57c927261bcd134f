package com.syvero.toon.common.toontnp.company;

import java.util.List;

/**
 * 组织接口返回的列表数据
 */
public class CompanyDataEntity<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
