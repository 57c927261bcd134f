package com.syvero.toon.common.toontnp.company;

/**
 * 按组织 id 取组织信息的参数
 */
public class CompanyInput {

    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}
