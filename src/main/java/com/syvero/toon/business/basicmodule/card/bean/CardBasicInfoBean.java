/*
 * Holds a card under edit as two snapshots: the card as loaded and an edited copy. Plain getters
 * and setters read and write the edited copy, and the single-field change checks compare it with
 * the loaded one. Custom fields and "other contact" fields are kept beside the card. Custom fields
 * are copied into an editable list and a baseline list on the first getCustomFieldList call.
 * Other-contact fields are built from the local field config, filled with server values, then
 * compared with and committed from four user-entered strings. Both snapshots must be set first,
 * getCustomFieldList must run before isCustomChange, and getOtherLink before isOtherLinkChange or
 * getCommitOtherLink.
 */
package com.syvero.toon.business.basicmodule.card.bean;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.configs.CardSocialConfigs;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.dao.user.UserService;
import com.syvero.toon.common.dto.card.TNPInterest;
import com.syvero.toon.common.toontnp.card.TNPConfigFieldListBean;
import com.syvero.toon.common.toontnp.card.TNPConfigFieldValue;
import com.syvero.toon.common.toontnp.card.TNPCustomFieldListBean;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.card.TNPGetListConfigFieldValueResult;
import com.syvero.toon.core.utils.log.ToonLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardBasicInfoBean implements Serializable{
    /**
     * Edited snapshot; every setter here writes into it.
     */
    private TNPGetListCardResult newCardInfo;
    /**
     * Baseline snapshot as loaded. It must be a different object from newCardInfo, since with one
     * shared object every single-field change check returns false.
     */
    private TNPGetListCardResult oldCardInfo;
    /**
     * The editable list and its baseline stay null until getCustomFieldList builds them.
     */
    private ArrayList<CustomFieldBean> customFieldBeans;
    private ArrayList<CustomFieldBean> oldCustomFieldBeans;
    /**
     * Null until set or first addInterest; updateInterest turns it into the card's interest
     * string.
     */
    private List<TNPInterest> interests;
    /**
     * Null means not yet computed. After the first isOtherLinkChange call it holds that result for
     * good.
     */
    private Boolean isOtherLinkChange = null;
    //用以作对比，判断是否改变过
    private List<CardConfigFieldBean> otherLinkList;
    /**
     * The four user-entered values for field ids 4, 6, 7 and 83. They are never written into
     * otherLinkList; they are only compared against it and put into the commit list.
     */
    private String otherLinkPhone;
    private String otherLinkEmail;
    private String otherLinkAddress;
    private String otherLinkNetAddress;

    public TNPGetListCardResult getOldCardInfo() {
        return oldCardInfo;
    }

    public void setOldCardInfo(TNPGetListCardResult oldCardInfo) {
        this.oldCardInfo = oldCardInfo;
    }

    public TNPGetListCardResult getNewCardInfo() {
        return newCardInfo;
    }

    public void setNewCardInfo(TNPGetListCardResult newCardInfo) {
        this.newCardInfo = newCardInfo;
    }

    public String getBirthPlace() {
        return newCardInfo.getBirthPlace();
    }

    public String getShowBirthday() {
        return SocialPropertyUtils.getShowBirthday(newCardInfo.getBirthday());
    }

    public String getBirthday() {
        return newCardInfo.getBirthday();
    }

    public String getShowBloodType() {
        // Integer concatenated with an empty string, so a null blood type reaches the helper as
        // the text "null"; getShowSex does the same.
        return SocialPropertyUtils.getShowBloodType(newCardInfo.getBloodType() + "");
    }

    public Integer getBloodType() {
        return newCardInfo.getBloodType();
    }

    public String getShowSex() {
        return SocialPropertyUtils.getShowSex(newCardInfo.getSex() + "");
    }


    public Integer getSex() {
        return newCardInfo.getSex();
    }

    public String getInterest() {
        return newCardInfo.getInterest();
    }

    public String getLivePlace() {
        return newCardInfo.getLivePlace();
    }

    public String getOccupation() {
        return newCardInfo.getOccupation();
    }

    public String getProfessional() {
        return newCardInfo.getProfessional();
    }

    /**
     * Built once from oldCardInfo on first call. The baseline list holds separate copies of the
     * beans, so isCustomChange compares the edited beans with their values as loaded.
     */
    public List<CustomFieldBean> getCustomFieldList() {
        if (customFieldBeans == null) {
            customFieldBeans = new ArrayList<>();
            oldCustomFieldBeans = new ArrayList<>();
            // oldCardInfo must already be set. With no custom fields both lists stay empty, and
            // because customFieldBeans is no longer null the build is not repeated.
            if (oldCardInfo.getCustomFieldList() != null) {
                List<TNPCustomFieldListBean> list = oldCardInfo.getCustomFieldList();
                for (TNPCustomFieldListBean bean : list) {
                    CustomFieldBean fieldListBean = new CustomFieldBean();
                    fieldListBean.setFieldValue(bean.getFieldValue());
                    fieldListBean.setFieldName(bean.getFieldName());
                    fieldListBean.setFeedId(bean.getFeedId());
                    fieldListBean.setFieldId(bean.getFieldId());

                    customFieldBeans.add(fieldListBean);
                    // A separate copy is kept as the baseline.
                    CustomFieldBean oldFieldListBean = new CustomFieldBean();
                    oldFieldListBean.setFieldValue(bean.getFieldValue());
                    oldFieldListBean.setFieldName(bean.getFieldName());
                    oldFieldListBean.setFeedId(bean.getFeedId());
                    oldFieldListBean.setFieldId(bean.getFieldId());
                    oldCustomFieldBeans.add(oldFieldListBean);
                }
            }
        }


        return customFieldBeans;
    }

    public String getFeedId() {
        return newCardInfo.getFeedId();
    }

    public String getAvatarId() {
        return newCardInfo.getAvatarId();
    }

    public String getTitle() {
        return newCardInfo.getTitle();
    }

    public String getSubtitle() {
        return newCardInfo.getSubtitle();
    }

    public String getLocationMode() {
        // The status is turned into text, so a null status becomes "null", matches no case, and
        // the method returns null. Any value other than 0, 1 or 2 also returns null. For example,
        // status 1 returns fixed text and ignores locationDetail.
        String s = newCardInfo.getLbsStatus() + "";
        String location = null;
        switch (s) {
            case "0":
                location = newCardInfo.getLocationDetail();
                break;
            case "1":
                location ="实时位置";
                break;
            case "2":
                 location ="隐藏位置";
                break;
        }
        return location;
    }



    public String getSchool() {
        return newCardInfo.getSchool();
    }

    public void setLbsStatus(Integer lbsStatus) {
        newCardInfo.setLbsStatus(lbsStatus);
    }

    public void setLocationCoordinate(String locationCoordinate) {
        newCardInfo.setLocationCoordinate(locationCoordinate);
    }

    public void setLocationDetail(String locationDetail) {
        newCardInfo.setLocationDetail(locationDetail);
    }

    public void setAdCodes(String adCodes) {
        newCardInfo.setAdcodes(adCodes);
    }

    public void setProfessional(String professional) {
        newCardInfo.setProfessional(professional);
    }

    public void setOccupation(String occupation) {
        newCardInfo.setOccupation(occupation);
    }

    public void setSchool(String school) {
        newCardInfo.setSchool(school);
    }

    public void setBirthday(String birthday) {
        newCardInfo.setBirthday(birthday);
    }

    public void setSex(String sex) {
        // Empty input stores 0. Otherwise the stored code is the text's index in the sex options
        // array, so the second option stores 1 and text not in the array stores -1.
        if (TextUtils.isEmpty(sex)) {
            newCardInfo.setSex(0);

        } else {
            newCardInfo.setSex(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX).indexOf(sex));
        }
    }

    public List<TNPInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<TNPInterest> interests) {
        this.interests = interests;
    }

    public void setBloodType(String bloodType) {
        // Same mapping as setSex, using the blood type options array.
        if (TextUtils.isEmpty(bloodType)) {
            newCardInfo.setBloodType(0);

        } else {
            newCardInfo.setBloodType(Arrays.asList(CardSocialConfigs.SOCIAL_SIGNAL_ITEM_BLOOD_TYPE).indexOf(bloodType));
        }
    }

    public void setBirthplace(String birthplace) {
        newCardInfo.setBirthPlace(birthplace);
    }

    public void setResidence(String residence) {
        newCardInfo.setLivePlace(residence);
    }

    public Integer getLbsStatus() {
        return newCardInfo.getLbsStatus();
    }

    public void setTitle(String title) {
        newCardInfo.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        newCardInfo.setSubtitle(subtitle);
    }

    public void setAvatarId(String avatarId) {
        newCardInfo.setAvatarId(avatarId);
    }

    public boolean isAvatarChange() {
        return !TextUtils.equals(oldCardInfo.getAvatarId(), newCardInfo.getAvatarId());
    }

    public boolean isTitleChange() {
        return !TextUtils.equals(oldCardInfo.getTitle(), newCardInfo.getTitle());
    }

    public boolean isSubtitleChange() {
        return !TextUtils.equals(oldCardInfo.getSubtitle(), newCardInfo.getSubtitle());
    }

    public boolean isBirthdayChange() {
        return !TextUtils.equals(oldCardInfo.getBirthday(), newCardInfo.getBirthday());
    }

    public boolean isSexChange() {
        return oldCardInfo.getSex() != newCardInfo.getSex();
    }

    public boolean isLivePlaceChange() {
        return !TextUtils.equals(oldCardInfo.getLivePlace(), newCardInfo.getLivePlace());
    }

    public boolean isBirthPlaceChange() {
        return !TextUtils.equals(oldCardInfo.getBirthPlace(), newCardInfo.getBirthPlace());
    }

    public boolean isBloodTypeChange() {
        return oldCardInfo.getBloodType() != newCardInfo.getBloodType();
    }

    public boolean isOccupationChange() {
        return !TextUtils.equals(oldCardInfo.getOccupation(), newCardInfo.getOccupation());
    }

    public boolean isProfessionalChange() {
        return  !TextUtils.equals(oldCardInfo.getProfessional(), newCardInfo.getProfessional());
    }

    public boolean isSchoolChange() {
        return  !TextUtils.equals(oldCardInfo.getSchool(), newCardInfo.getSchool());
    }

    public boolean isInterestChange() {
        return !TextUtils.equals(oldCardInfo.getInterest(), newCardInfo.getInterest());
    }

    public boolean isLbsStatusChange() {
        return oldCardInfo.getLbsStatus() != newCardInfo.getLbsStatus();
    }

    public boolean isLocationDetailChange() {
        return  !TextUtils.equals(oldCardInfo.getLocationDetail(), newCardInfo.getLocationDetail());
    }


    public String getLocationCoordinate() {
        return newCardInfo.getLocationCoordinate();
    }

    public String getLocationDetail() {
        return newCardInfo.getLocationDetail();
    }

    public boolean isDataChange() {
        //只要对象内容一模一样就可以判断为没修改
        return !newCardInfo.equals(oldCardInfo) || isOtherLinkChange();
    }

    public boolean isCustomChange() {
        // getCustomFieldList must have run first so both lists exist. A size difference is a
        // change, e.g. adding one field gives 3 against 2 and returns true.
        if (customFieldBeans.size() != oldCustomFieldBeans.size()) {
            return true;
        }
        for (int i = 0; i < customFieldBeans.size(); i++) {
            CustomFieldBean now = customFieldBeans.get(i);
            CustomFieldBean old = oldCustomFieldBeans.get(i);
            // Entries are compared by position, on name and value only. feedId and fieldId are
            // ignored, and swapping two fields counts as a change.
            if (!TextUtils.equals(now.getFieldName(), old.getFieldName())
                    || !TextUtils.equals(now.getFieldValue(), old.getFieldValue())) {
                return true;
            }
        }
        return false;
    }

    public void addInterest(TNPInterest interestBean) {
        // The list is created on first add. The card's interest string is rebuilt from the whole
        // list each time, so isInterestChange sees the addition.
        if (interests == null) {
            interests = new ArrayList<>();
        }
        interests.add(interestBean);
        updateInterest();
    }

    public void updateInterest() {
        // Must be called after editing the list from getInterests directly, or the card's interest
        // string and isInterestChange fall behind.
        newCardInfo.setInterest(SocialPropertyUtils.getInterestStr(interests));
    }

    public String getIntroduce() {
        return newCardInfo.getSummary();
    }


    public void setIntroduce(String introduce) {
        newCardInfo.setSummary(introduce);
    }

    public boolean isIntroduceChange() {
        return !TextUtils.equals(oldCardInfo.getSummary(), newCardInfo.getSummary());
    }

    public void setBackgroundId(String backgroundId) {
        newCardInfo.setBackgroundId(backgroundId);
    }

    public String getBackgroundId() {
        return newCardInfo.getBackgroundId();
    }

    public boolean isBackgroundChange() {
        return !TextUtils.equals(oldCardInfo.getBackgroundId(), newCardInfo.getBackgroundId());
    }

    public String getAdCode() {
        return newCardInfo.getAdcodes();
    }

    private void addFieldValue(ArrayList<TNPConfigFieldValue> configFieldValueResults, CardConfigFieldBean cardConfigFieldBean,String fieldValue) {
        TNPConfigFieldValue configFieldValueResult = new TNPConfigFieldValue();
        configFieldValueResult.setFieldValue(cardConfigFieldBean.getFieldValue());
        configFieldValueResult.setFeedId(oldCardInfo.getFeedId());
        configFieldValueResult.setDisplayName(cardConfigFieldBean.getDisplayName());
        configFieldValueResult.setFieldId(cardConfigFieldBean.getFieldId() + "");
        configFieldValueResult.setStatus(cardConfigFieldBean.getStatus());
        configFieldValueResult.setFieldValue(fieldValue);
        configFieldValueResults.add(configFieldValueResult);
    }


    public List<CardConfigFieldBean> getOtherLink() {
        List<CardConfigFieldBean> otherLink = null;
        // With no edited card this returns null and leaves otherLinkList as it was.
        if(newCardInfo!=null){
            otherLink = getLocalData();
            //获取接口中返回的数据
            List<TNPGetListConfigFieldValueResult> netFiledValues = newCardInfo.getConfigFieldValueList();
            // Overlays server values onto the locally configured fields by matching field id. If
            // the server sends one id twice, the later value wins; a field the server does not
            // send keeps the empty value from getLocalData.
            if(otherLink != null && otherLink.size()>0 && netFiledValues != null && netFiledValues.size()>0){
                for (int i = 0; i < netFiledValues.size(); i++) {
                    for (int j = 0; j < otherLink.size(); j++) {
                        if(netFiledValues.get(i).getFieldId() == otherLink.get(j).getFieldId()){
                            otherLink.get(j).setFieldValue(netFiledValues.get(i).getFieldValue());
                        }
                    }
                }
            }
            // Stored so the change check and the commit list work on these same bean objects.
            otherLinkList = otherLink;
        }
        return otherLink;
    }

    //拉取本地需要初始化的数据
    private List<CardConfigFieldBean> getLocalData() {
        List<CardConfigFieldBean> translateList = new ArrayList<>();
        //获取本地数据库中的数据
        List<TNPConfigFieldListBean> localList = UserService.getCardFieldConfigService().getCardFieldConfigById("0"
                ,String.valueOf(4)
                ,String.valueOf(6)
                ,String.valueOf(83)
                ,String.valueOf(7));

        // One bean per config row, in the order the local store returns them. The value starts
        // empty until getOtherLink fills it.
        for (int i = 0; i < localList.size(); i++) {
            TNPConfigFieldListBean fieldConfig = localList.get(i);
            CardConfigFieldBean fieldValue = new CardConfigFieldBean();
            //存放显示中文名称
            fieldValue.setDisplayName(fieldConfig.getDisplayName());
            //存放填写字段
            fieldValue.setFieldValue("");
            try {
                // If either number fails to parse, the error is logged and the bean is still
                // added. Its id and status are then not set from the config, and a failed status
                // parse leaves the already parsed id in place.
                fieldValue.setFieldId(Integer.parseInt(fieldConfig.getFieldId()));
                fieldValue.setStatus(Integer.parseInt(fieldConfig.getStatus()));
            } catch (Exception e) {
                ToonLog.log_e(CardBasicInfoBean.class.getSimpleName(),"getLocalData 转换异常");
            }
            translateList.add(fieldValue);
        }
        return translateList;
    }

    public boolean isOtherLinkChange() {
        // Computed once and cached, so edits made after the first call do not change later
        // answers.
        if (isOtherLinkChange == null){
            isOtherLinkChange = hasChangeOtherLink();
            return isOtherLinkChange;
        }
        return isOtherLinkChange;

    }

    private boolean hasChangeOtherLink(){
        //用以作对比，判断是否改变过
        if(otherLinkList != null && !otherLinkList.isEmpty()){
            ArrayList<TNPConfigFieldValue> configFieldValueResults = new ArrayList<>();
            for (CardConfigFieldBean cardConfigFieldBean : otherLinkList) {
                switch (cardConfigFieldBean.getFieldId()) {
                    case 4:
                        if(!TextUtils.equals(cardConfigFieldBean.getFieldValue(),
                                otherLinkPhone) && cardConfigFieldBean.getStatus()==1){
                            return true;
                        }
                        break;
                    case 6:
                        if(!TextUtils.equals(cardConfigFieldBean.getFieldValue(),
                                otherLinkEmail) && cardConfigFieldBean.getStatus()==1){
                            return true;
                        }
                        break;
                    case 83:
                        if(!TextUtils.equals(cardConfigFieldBean.getFieldValue(),
                                otherLinkNetAddress) && cardConfigFieldBean.getStatus()==1){
                            return true;
                        }
                        break;
                    case 7:
                        if(!TextUtils.equals(cardConfigFieldBean.getFieldValue(),
                                otherLinkAddress) && cardConfigFieldBean.getStatus()==1){
                            return true;
                        }
                        break;
                }
            }
        }
        return false;
    }

    public List<TNPConfigFieldValue> getCommitOtherLink(){
        ArrayList<TNPConfigFieldValue> configFieldValueResults = new ArrayList<>();
        // otherLinkList must have been set by getOtherLink. Entries carry the feed id of the
        // loaded card.
        for (CardConfigFieldBean cardConfigFieldBean : otherLinkList) {
            TNPConfigFieldValue configFieldValueResult = new TNPConfigFieldValue();
            configFieldValueResult.setFieldValue(cardConfigFieldBean.getFieldValue());
            configFieldValueResult.setFeedId(oldCardInfo.getFeedId());
            configFieldValueResult.setDisplayName(cardConfigFieldBean.getDisplayName());
            configFieldValueResult.setFieldId(cardConfigFieldBean.getFieldId() + "");
            configFieldValueResult.setStatus(cardConfigFieldBean.getStatus());
            // For the four known ids the entered value replaces the loaded one. Any other id keeps
            // the loaded value from the bean.
            switch (cardConfigFieldBean.getFieldId()) {
                case 4:
                    configFieldValueResult.setFieldValue(otherLinkPhone);
                    break;
                case 6:
                    configFieldValueResult.setFieldValue(otherLinkEmail);
                    break;
                case 83:
                    configFieldValueResult.setFieldValue(otherLinkNetAddress);
                    break;
                case 7:
                    configFieldValueResult.setFieldValue(otherLinkAddress);
                    break;
            }
            configFieldValueResults.add(configFieldValueResult);

        }
        return configFieldValueResults;
    }

    public void setOtherLinkAddress(String otherLinkAddress) {
        this.otherLinkAddress = otherLinkAddress;
    }

    public void setOtherLinkPhone(String otherLinkPhone) {
        this.otherLinkPhone = otherLinkPhone;
    }

    public void setOtherLinkEmail(String otherLinkEmail) {
        this.otherLinkEmail = otherLinkEmail;
    }

    public void setOtherLinkNetAddress(String otherLinkNetAddress) {
        this.otherLinkNetAddress = otherLinkNetAddress;
    }

    public String getOtherLinkAddress() {
        return otherLinkAddress;
    }

    public String getOtherLinkPhone() {
        return otherLinkPhone;
    }

    public String getOtherLinkEmail() {
        return otherLinkEmail;
    }

    public String getOtherLinkNetAddress() {
        return otherLinkNetAddress;
    }
}
