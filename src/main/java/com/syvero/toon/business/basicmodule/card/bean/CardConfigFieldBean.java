/*
 * One contact-method field of a card, built on the service result type, with an input-filter hook
 * used when editing.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import android.text.InputFilter;

import com.syvero.toon.common.toontnp.card.TNPGetListConfigFieldValueResult;

/**
 * 名片的一项其他联系方式：字段 id（4 电话、6 邮箱、7 地址、83 网址）、显示名、内容与显示设置
 */
public class CardConfigFieldBean extends TNPGetListConfigFieldValueResult {

    /**
     * 编辑时内容的输入限制：没有类说明一项联系方式的限制，不限
     */
    public InputFilter[] getFilters() {
        // A new empty array each call means the edit box gets no length or character limits.
        return new InputFilter[0];
    }
}
