/*
 * A serializable record of one card field: its display name, owning feed ID, value, numeric field
 * ID and privacy status. Lists of these are turned into a JSON array, and equality compares all
 * five fields.
 */
package com.syvero.toon.common.toontnp.card;

import com.syvero.toon.core.utils.log.ToonLog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TNPGetListConfigFieldValueResult implements Serializable {

    /**
     * 字段名，注意不展示字段名
     */
    private String displayName;
    /**
     * 名片ID
     */
    private String feedId;
    /**
     * 字段值
     */
    private String fieldValue;
    /**
     * 字段ID
     */
    private int fieldId;
    /**
     * 字段对应的设置的类型(隐私级别)
     */
    private int status;


    /**
     * Builds a JSONArray with one object per non-null element, in list order; null elements are
     * skipped, so the array can be shorter than the list. The list itself must not be null, since
     * the for-each loop dereferences it.
     */
    public static JSONArray vCardToJsonArray(List<TNPGetListConfigFieldValueResult> cardFieldValues) {
        JSONArray jsonArray = new JSONArray();
        for (TNPGetListConfigFieldValueResult cardFieldValue : cardFieldValues) {
            if (cardFieldValue != null) {
                JSONObject jsonObj = cardFieldValue.toJSON();
                jsonArray.put(jsonObj);
            }
        }
        return jsonArray;
    }

    /**
     * Writes four keys, all as strings, and leaves feedId out: fieldId 3, status 2 and a null
     * displayName give {"fieldId":"3","displayName":"","fieldValue":...,"status":"2"}. A null
     * displayName or fieldValue becomes an empty string.
     */
    private JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("fieldId", fieldId + "");
            object.put("displayName", displayName != null ? displayName : "");
            object.put("fieldValue", fieldValue != null ? fieldValue : "");
            object.put("status", status + "");
        } catch (JSONException e) {
            // On a JSONException the error is only logged, and the object is returned with
            // whatever keys were put before the failure.
            ToonLog.log_d("TNPGetListConfigFieldValueResult", e.getMessage());
        }
        return object;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TNPGetListConfigFieldValueResult that = (TNPGetListConfigFieldValueResult) o;

        return fieldId == that.fieldId &&
                status == that.status &&
                (displayName != null ? displayName.equals(that.displayName) : that.displayName == null) &&
                (feedId != null ? feedId.equals(that.feedId) : that.feedId == null) &&
                (fieldValue != null ? fieldValue.equals(that.fieldValue) : that.fieldValue == null);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, folded with the usual 31 multiplier and with null
        // counted as 0, so equal objects always hash alike.
        int result = displayName != null ? displayName.hashCode() : 0;
        result = 31 * result + (feedId != null ? feedId.hashCode() : 0);
        result = 31 * result + fieldId;
        result = 31 * result + (fieldValue != null ? fieldValue.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }
}
