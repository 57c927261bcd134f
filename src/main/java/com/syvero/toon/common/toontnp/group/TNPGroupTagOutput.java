/*
 * One tag of a group, holding only its tagType as a string; it is the element type of
 * TNPGroupOutputForm's groupTagList.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * 群组的标签
 */
public class TNPGroupTagOutput implements Serializable {

    private String tagType;

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }
}
