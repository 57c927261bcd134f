/*
 * Serializable IRouter parameters for the relation page. One constructor covers the card-to-card
 * case (from and to feed ids, entry type, source, phone); the other covers the phone-contacts case
 * (source, entry type, itemMap, phoneList). Fields of the case not used stay null or 0, and
 * reMobilePhone, joinMethod and userIdMap are set only through setters.
 */
package com.syvero.toon.router.provider.card;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 打开关系处理页（交换名片、加入群组、手机联系人加好友）的参数
 */
public class RelationOfCardBean implements IRouter, Serializable {

    private String fromFeedId;

    private String toFeedId;

    private int entryType;

    private String fromWhere;

    private String mobilePhone;

    private String reMobilePhone;

    private String joinMethod;

    /**
     * Stored by reference, not copied. Serializing this bean needs the passed list to be
     * Serializable as well.
     */
    private List<String> phoneList;

    /**
     * Declared as HashMap, which is Serializable. The maps are held by reference, so later changes
     * to the caller's map show up here.
     */
    private HashMap<String, String> itemMap;

    private HashMap<String, String> userIdMap;

    public RelationOfCardBean() {
    }

    /**
     * In the card-to-card form, phoneList, itemMap and userIdMap stay null.
     */
    public RelationOfCardBean(String fromFeedId, String toFeedId, int entryType, String fromWhere, String mobilePhone) {
        this.fromFeedId = fromFeedId;
        this.toFeedId = toFeedId;
        this.entryType = entryType;
        this.fromWhere = fromWhere;
        this.mobilePhone = mobilePhone;
    }

    /**
     * 手机联系人加好友：itemMap 为手机号到联系人名称，phoneList 为选中的手机号
     */
    public RelationOfCardBean(String fromWhere, int entryType, HashMap<String, String> itemMap, List<String> phoneList) {
        // In the contacts form, fromFeedId, toFeedId and mobilePhone stay null, so readers of this
        // bean must check which case they received.
        this.fromWhere = fromWhere;
        this.entryType = entryType;
        this.itemMap = itemMap;
        this.phoneList = phoneList;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getReMobilePhone() {
        return reMobilePhone;
    }

    public void setReMobilePhone(String reMobilePhone) {
        this.reMobilePhone = reMobilePhone;
    }

    /**
     * joinMethod is a String here, while TNPGetListSceneCardResult returns it as an int.
     */
    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    /**
     * The getters return the stored collections themselves, not copies.
     */
    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public HashMap<String, String> getItemMap() {
        return itemMap;
    }

    public void setItemMap(HashMap<String, String> itemMap) {
        this.itemMap = itemMap;
    }

    public HashMap<String, String> getUserIdMap() {
        return userIdMap;
    }

    public void setUserIdMap(HashMap<String, String> userIdMap) {
        this.userIdMap = userIdMap;
    }
}
