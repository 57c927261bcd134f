/*
 * Records whether the group location is hidden or chosen and returns that choice to the calling
 * activity. Type "0" means a location is chosen and "1" means it is hidden. Picking hidden returns
 * the type at once. Picking a location opens a location screen with request code 0, and a
 * successful result there is returned as a TNPUserCommonPosition under "address".
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.basicmodule.group.bean.GroupSurroundLocationBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupSurroundLocationContract;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.common.configs.CommonConfig;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.taf.contentSharing.utils.imageTool.TextUtils;

public class GroupSurroundLocationPresenter implements GroupSurroundLocationContract.Presenter {

    private GroupSurroundLocationContract.View mView;
    private GroupSurroundLocationBean mBean;

    /**
     * type is "0" or "1" as read by setType; locationAddress is passed on to the location screen.
     */
    public GroupSurroundLocationPresenter(GroupSurroundLocationContract.View v,String type,String locationAddress) {
        mView=v;
        mBean=new GroupSurroundLocationBean();
        mBean.setType(type);
        mBean.setLocationAddress(locationAddress);
    }

    @Override
    public void setType() {
        // Any type other than "0" or "1" leaves the view as it is.
        if(TextUtils.equals(mBean.getType(),"0")){
            mView.setLocationChoose();
        }else if(TextUtils.equals(mBean.getType(),"1")){
            mView.setHiddenLocationChoose();
        }
    }

    @Override
    public void onHiddenLocationClick() {
        mView.setHiddenLocationChoose();
        mBean.setType("1");

        Activity activity= (Activity) mView.getContext();
        Intent intent=new Intent();
        // The result carries only "type", which is always "1" at this point.
        intent.putExtra("type",mBean.getType());
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    @Override
    public void onToLocationClick() {
        mView.setLocationChoose();
        mBean.setType("0");
        // Request code 0 is the one that onActivityResult checks for.
        new OpenGroupAssist().openGroupToLocation((Activity) mView.getContext(),mBean.getLocationAddress(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==0 && resultCode== Activity.RESULT_OK){
            // Only a successful result with extras is forwarded; otherwise the screen stays open.
            if (data.getExtras() != null) {
                // Read under the same key that GroupSpecLocationPresenter.saveCardLocation writes
                // its result to.
                TNPUserCommonPosition location = (TNPUserCommonPosition) data.getExtras().getSerializable(CommonConfig.LOCATION_DATA);
                Intent intent=new Intent();
                intent.putExtra("address",location);
                Activity activity= (Activity) mView.getContext();
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView =null;
        mBean=null;
    }
}
