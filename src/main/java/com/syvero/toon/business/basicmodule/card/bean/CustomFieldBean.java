/*
 * A name and value pair for one card field. It is Serializable, so it and lists of it can be put
 * into an Intent or a Bundle.
 */
package com.syvero.toon.business.basicmodule.card.bean;

/**
 * 名片的一个自定义字段：名称与内容
 */
public class CustomFieldBean implements java.io.Serializable {

    private String fieldName;

    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
