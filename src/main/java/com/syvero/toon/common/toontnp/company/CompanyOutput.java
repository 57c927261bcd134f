/*
 * Holds a company's id and name as two strings, set and read through plain accessors with no
 * validation. Both stay null until set.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 企业信息
 */
public class CompanyOutput {

    private String comId;
    private String comName;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }}
