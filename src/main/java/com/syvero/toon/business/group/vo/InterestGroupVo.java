/*
 * Holds one string field, igNumber, which Gson fills from each element of the group-number
 * response.
 */
package com.syvero.toon.business.group.vo;

public class InterestGroupVo {

    private String igNumber;

    public String getIgNumber() {
        return igNumber;
    }

    public void setIgNumber(String igNumber) {
        this.igNumber = igNumber;
    }

}
