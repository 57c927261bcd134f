/*
 * Holds a staff card: feed and company ids, background, a list of custom fields, and two nullable
 * codes.
 */
package com.syvero.toon.router.provider.company;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;

import java.util.List;

/**
 * 员工名片
 */
public class StaffCardEntity {

    private String feedId;

    /**
     * comId is a long while feedId is a String; an unset comId reads 0.
     */
    private long comId;

    private String backgroundId;

    /**
     * Null until set; getCustomFieldList returns the stored list itself.
     */
    private List<CustomFieldBean> customFieldList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public List<CustomFieldBean> getCustomFieldList() {
        return customFieldList;
    }

    public void setCustomFieldList(List<CustomFieldBean> customFieldList) {
        this.customFieldList = customFieldList;
    }

    /**
     * useStatus and exchangeMode are Integer, so null marks a missing value. Check for null before
     * unboxing, or a NullPointerException follows.
     */
    private Integer useStatus;

    private Integer exchangeMode;

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }
}
