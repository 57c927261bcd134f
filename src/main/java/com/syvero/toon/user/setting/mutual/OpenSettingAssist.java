/*
 * Collects the Intent calls for the user settings screens: each method either starts another
 * screen, sometimes with extras or for a result, or hands a value back to the screen that opened
 * the caller through setResult with RESULT_OK and then closes it. Some methods finish the caller
 * right after starting the next screen, so back navigation skips it, while others leave it open
 * underneath. Extra keys are string literals, and each receiving screen has to read the same key
 * to get its data. The class holds no fields, so any instance can be used.
 */
package com.syvero.toon.user.setting.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserCollection;
import com.syvero.toon.common.toontnp.user.TNPUserCommonInfo;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.common.toontnp.user.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.toon.user.login.view.SettingPasswordActivity;
import com.syvero.toon.user.setting.view.AccountSettingActivity;
import com.syvero.toon.user.setting.view.AddCommonInformationActivity;
import com.syvero.toon.user.setting.view.AddOrEditCommonPositionActivity;
import com.syvero.toon.user.setting.view.ChangePasswordActivity;
import com.syvero.toon.user.setting.view.ChangePhoneNumActivity;
import com.syvero.toon.user.setting.view.CommonInformationsActivity;
import com.syvero.toon.user.setting.view.EditCommonInformationActivity;
import com.syvero.toon.user.setting.view.MyCollectionsActivity;
import com.syvero.toon.user.setting.view.NewFunctionIntroductionActivity;
import com.syvero.toon.user.setting.view.SelectQuestionActivity;
import com.syvero.toon.user.setting.view.ServiceProtocolActivity;
import com.syvero.toon.user.setting.view.SetBirthdayActivity;
import com.syvero.toon.user.setting.view.SetEmailActivity;
import com.syvero.toon.user.setting.view.SetQuestionActivity;
import com.syvero.toon.user.setting.view.UserAgreementActivity;

import java.util.List;

public class OpenSettingAssist {

    /**
     * Finishing after the start takes the caller off the back stack, so leaving the email screen
     * does not return to it.
     */
    public void openSetEmail( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, SetEmailActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void openChangePassword( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike the email and password screens, the caller stays open underneath.
     */
    public void openChangePhoneNum( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, ChangePhoneNumActivity.class);
        activity.startActivity(intent);
    }

    public void openSettingPassword( Activity activity,String type) {
        Intent intent=new Intent();
        intent.setClass(activity, SettingPasswordActivity.class);
        // The type string travels under "type_setting_password"; the password screen must read
        // that key.
        intent.putExtra("type_setting_password",type);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns the entry at position under "commonInformationBean" and closes the caller; a
     * position outside the list makes get throw IndexOutOfBoundsException before anything is sent.
     */
    public void openSendCommonInformation(Activity activity, List<TNPUserCommonInfo> tnpUserCommonInformations, int position) {
        Intent intent=new Intent();
        intent.putExtra("commonInformationBean",tnpUserCommonInformations.get(position));
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    /**
     * Sends both the chosen entry and its index under "position"; no result is requested, so
     * nothing comes back to the caller.
     */
    public void openEditInformation( Activity activity, int position, List<TNPUserCommonInfo> tnpUserCommonInformations) {
        Intent intent=new Intent();
        intent.setClass(activity, EditCommonInformationActivity.class);
        intent.putExtra("editCommonInformationBean",tnpUserCommonInformations.get(position));
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    public void openAddInformation( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, AddCommonInformationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The result arrives in the caller's onActivityResult tagged with requsetCode; note the extra
     * key is "commonLocationId" with a capital L.
     */
    public void openAddLocation(Activity activity, String title, String backTitle, String locationTitle, String locationDetail, String commonlocationid, int requsetCode) {
        Intent intent = new Intent(activity, AddOrEditCommonPositionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("locationTitle", locationTitle);
        intent.putExtra("locationDetail", locationDetail);
        intent.putExtra("commonLocationId", commonlocationid);
        activity.startActivityForResult(intent, requsetCode);
    }

    /**
     * Sends the position back under "tnpUserCommonLocations", the same key and behaviour as
     * openSendVicinityActivity, so a receiver cannot tell the two apart.
     */
    public void openSendCommonLocation( Activity activity,TNPUserCommonPosition tnpUserCommonLocation) {
        Intent intent=new Intent();
        intent.putExtra("tnpUserCommonLocations",tnpUserCommonLocation);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    public void openSendVicinityActivity( Activity activity,TNPUserCommonPosition tnpUserCommonLocation) {
        Intent intent=new Intent();
        intent.putExtra("tnpUserCommonLocations",tnpUserCommonLocation);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    public void openNewFunctionIntroduction( Activity activity) {
        Intent intent = new Intent(activity, NewFunctionIntroductionActivity.class);
        activity.startActivity(intent);
    }

    public void openUserProtocolToon( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, UserAgreementActivity.class);
        activity.startActivity(intent);
    }

    public void openServiceUserProtocolToon( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, ServiceProtocolActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the chosen collection back under "collectionBean" and closes the caller.
     */
    public void openSendCollection( Activity activity,TNPUserCollection tnpUserCollect) {
        Intent intent=new Intent();
        intent.putExtra("collectionBean",tnpUserCollect);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    public void openMyCollection( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, MyCollectionsActivity.class);
        activity.startActivity(intent);
    }

    public void openCommonInformation( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, CommonInformationsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * overridePendingTransition is called right after startActivity so the two custom animations
     * apply to this switch; the date travels under the key "birthady".
     */
    public void openSetMyBirthday( Activity activity,String birthay) {
        Intent intent=new Intent();
        intent.setClass(activity, SetBirthdayActivity.class);
        intent.putExtra("birthady",birthay);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.out_left_in, R.anim.out_left_out);
        activity.finish();
    }

    public void openSafeAccount( Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts the question screen with request code 0, passing the birthday under "birthady", and
     * finishes the caller.
     */
    public void openSetQusetion(Activity activity, String birthday) {
        Intent intent=new Intent(activity, SetQuestionActivity.class);
        intent.putExtra("birthady",birthday);
        activity.startActivityForResult(intent,0);
        activity.finish();
    }

    /**
     * Same as openSetMyBirthday but with the default transition animation.
     */
    public void openSetBirthday( Activity activity,String birthay) {
        Intent intent=new Intent();
        intent.setClass(activity, SetBirthdayActivity.class);
        intent.putExtra("birthady",birthay);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Packs the slot index and the three current question choices into one Bundle as Serializable
     * values; the caller stays open, so the answer arrives in its onActivityResult with request
     * code 0.
     */
    public void openSelectQuestion(Activity activity, int index, TNPUserGetListAllSecretQuestionOutput selectQuestionBeanFirstAnswer, TNPUserGetListAllSecretQuestionOutput selectQuestionBeanSecondAnswer, TNPUserGetListAllSecretQuestionOutput selectQuestionBeanThirdAnswer) {
        Intent intent=new Intent();
        intent.setClass(activity, SelectQuestionActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("selectQuestionLocation",index);
        bundle.putSerializable("selectQuestionFirst",selectQuestionBeanFirstAnswer);
        bundle.putSerializable("selectQuestionSecond",selectQuestionBeanSecondAnswer);
        bundle.putSerializable("selectQuestionThird",selectQuestionBeanThirdAnswer);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,0);
    }
}
