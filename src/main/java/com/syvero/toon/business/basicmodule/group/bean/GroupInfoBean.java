/*
 * Wraps one TNPGroupOutputForm and turns its raw fields into display values, keeping a camera
 * path, group feed id and card feed id alongside. The constructor installs an empty form so the
 * derived getters can run before setGroupInfo is called. setGroupInfo swaps in the whole form, and
 * passing null would make every derived getter throw. Most getters forward a field as is, while
 * description, location, type and category add fallbacks or code mapping.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupTagOutput;

public class GroupInfoBean {
    private String cameraPath;
    private TNPGroupOutputForm groupInfo;
    private String groupFeedId;
    private String category;
    private String cardFeedId;

    public GroupInfoBean(){
        this.groupInfo = new TNPGroupOutputForm();
    }

    public void setGroupInfo(TNPGroupOutputForm groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public void setCameraPath(String cameraPath) {
        this.cameraPath = cameraPath;
    }

    public TNPGroupOutputForm getGroupInfo() {
        return groupInfo;
    }

    public String getAvatar(){
        return groupInfo.getGroupLogo();
    }

    public String getBackGroundUrl() {
        return groupInfo.getGroupBlackImg();
    }

    public String getGroupName() {
        return groupInfo.getName();
    }

    public String getGroupSpread() {
        return groupInfo.getSpreadTitle();
    }

    public String getGroupDesc() {
        // A missing description becomes an empty string, so callers never receive null here.
        return groupInfo.getDes() == null ? "" : groupInfo.getDes();
    }

    /**
     * Returns the raw subcategory with no fallback, unlike getCategory.
     */
    public String getGroupSortValue(){
        return groupInfo.getBroadcastSubCategory();
    }

    public String getGroupAddress(){
        return groupInfo.getAddress();
    }

    public String getGroupLocation(){
        String location = null;
        // Appending an empty string makes the switch work whatever type the code has. A null code
        // becomes "null", matches no case, and the method returns null, as it does for any code
        // other than 0, 1 and 2.
        switch (groupInfo.getIsSpecifyLocation()+""){
            case "0":
                location = "指定位置";
                break;
            case "1":
                location = "隐藏位置";
                break;
            case "2":
                location = "未指定";
                break;
        }
        return location;
    }

    public String getGroupType(){
        String type;
        // A null or empty tag list falls back to ANOYMOUS ("5").
        if(groupInfo.getGroupTagList() == null || groupInfo.getGroupTagList().isEmpty()){
            type = GroupConfigs.ANOYMOUS;
        }else{
            // map tag type codes (900..903) to group type values
            type = String.valueOf(((TNPGroupTagOutput) groupInfo.getGroupTagList().get(0)).getTagType());
            // Only the first tag counts, and contains is used: tag type 902 gives "13", while a
            // type such as 42 matches nothing and is returned as "42".
            if(type.contains("900")){
                type = "5";
            }else if(type.contains("901")){
                type = "12";
            }else if(type.contains("902")){
                type = "13";
            }else if(type.contains("903")){
                type = "14";
            }
        }
        return type;
    }

    public String getCategory() {
        // Subcategory wins, and the top-level category is used only if it is null or empty; for
        // example, subcategory "" with category "7" gives "7".
        return TextUtils.isEmpty(groupInfo.getBroadcastSubCategory()) ? groupInfo.getBroadcastCategory() : groupInfo.getBroadcastSubCategory();
    }
}
