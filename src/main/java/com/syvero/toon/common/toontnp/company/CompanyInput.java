/*
 * One-field request holder carrying a company id as text, stored and returned unchanged.
 */
package com.syvero.toon.common.toontnp.company;

/**
 * 按企业 id 取企业信息的入参
 */
public class CompanyInput {

    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }}
