/*
 * Wraps one card result and turns it into display values for the preview screen. Option fields
 * such as sex and blood type are stored as indexes and mapped to text through CardSocialConfigs.
 * List builders skip empty values. Every getter except getAvatarId reads cardResult directly, so
 * setCardResult must be called before them.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPGetListConfigFieldValueResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片预览显示的名片：由名片服务（或本地缓存）的名片算出各行要显示的文字，空的行不在其中
 */
public class CardPreviewBean {

    private String feedId;

    private TNPGetListCardResult cardResult;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPGetListCardResult getCardResult() {
        return cardResult;
    }

    public void setCardResult(TNPGetListCardResult cardResult) {
        this.cardResult = cardResult;
    }

    /**
     * 社交字段：血型、居住地、出生地、学校、专业、职业，然后是自定义字段；没有内容的不列
     */
    public List<CustomFieldBean> getSocialContent() {
        List<CustomFieldBean> list = new ArrayList<>();
        // The fixed social fields come first in this order, followed by custom fields in the order
        // the service gives them.
        addField(list, "血型", getOption(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE, cardResult.getBloodType()));
        addField(list, "居住地", cardResult.getLivePlace());
        addField(list, "出生地", cardResult.getBirthPlace());
        addField(list, "学校", cardResult.getSchool());
        addField(list, "专业", cardResult.getProfessional());
        addField(list, "职业", cardResult.getOccupation());
        if (cardResult.getCustomFieldList() != null) {
            for (CustomFieldBean field : cardResult.getCustomFieldList()) {
                addField(list, field.getFieldName(), field.getFieldValue());
            }
        }
        return list;
    }

    private static void addField(List<CustomFieldBean> list, String name, String value) {
        // Null and empty values are both dropped. For example, a card with only a school set gives
        // a one-entry list.
        if (!TextUtils.isEmpty(value)) {
            CustomFieldBean field = new CustomFieldBean();
            field.setFieldName(name);
            field.setFieldValue(value);
            list.add(field);
        }
    }

    private static String getOption(String[] options, Integer index) {
        // A missing or out-of-range index gives null instead of throwing. With the blood-type
        // options, index 2 gives "AB" and index 4 gives null.
        return index == null || index < 0 || index >= options.length ? null : options[index];
    }

    public String getInterest() {
        return cardResult.getInterest();
    }

    public String getSex() {
        return getOption(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX, cardResult.getSex());
    }

    public String getBirthday() {
        return cardResult.getBirthday();
    }

    /**
     * 位置：lbsStatus 0 显示位置的内容，1 实时位置，2 隐藏位置
     */
    public String getLocation() {
        String location = null;
        // The status is turned into text, so a null status becomes "null", matches no case and
        // leaves the location null. Any value other than 0, 1 or 2 does the same.
        switch (cardResult.getLbsStatus() + "") {
            case "0":
                location = cardResult.getLocationDetail();
                break;
            case "1":
                location = "实时位置";
                break;
            case "2":
                location = "隐藏位置";
                break;
        }
        return location;
    }

    public String getAvatarId() {
        return cardResult == null ? null : cardResult.getAvatarId();
    }

    public String getSubtitle() {
        return cardResult.getSubtitle();
    }

    public String getTitle() {
        return cardResult.getTitle();
    }

    public String getCardNumber() {
        return cardResult.getCardNumber();
    }

    public String getIntroduce() {
        return cardResult.getSummary();
    }

    /**
     * 其他联系方式：名片服务返回的各项
     */
    public List<CardConfigFieldBean> getOtherLink() {
        List<CardConfigFieldBean> otherLink = new ArrayList<>();
        if (cardResult.getConfigFieldValueList() != null) {
            for (TNPGetListConfigFieldValueResult value : cardResult.getConfigFieldValueList()) {
                // Each entry is copied into a new bean so it can offer getFilters. Only the
                // display name, id, value and status are carried over.
                CardConfigFieldBean field = new CardConfigFieldBean();
                field.setDisplayName(value.getDisplayName());
                field.setFieldId(value.getFieldId());
                field.setFieldValue(value.getFieldValue());
                field.setStatus(value.getStatus());
                otherLink.add(field);
            }
        }
        return otherLink;
    }
}
