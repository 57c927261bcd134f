/*
 * Drives the screen that reminds the user to create a group. Back presses and address-book results
 * close the hosting Activity. When fromWhere is "1", they first set a RESULT_OK result holding a
 * CreateGroupOutput with status code "3" under the key "create_group_result_for_h5". The two click
 * handlers open the address-book list through a provider looked up on each call.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.basicmodule.group.contract.CreateGroupRemindContract;
import com.syvero.toon.common.toontnp.group.CreateGroupOutput;
import com.syvero.toon.common.utils.PublicProviderUtils;

public class CreateGroupRemindPresenter implements CreateGroupRemindContract.Presenter {
    private CreateGroupRemindContract.View mView;
    /**
     * The origin flag is compared only with "1". Any other value, including null, closes the
     * screen without setting a result.
     */
    private String fromWhere;

    public CreateGroupRemindPresenter(CreateGroupRemindContract.View createGroupRemindView,String fromWhere) {
        this.mView = createGroupRemindView;
        this.fromWhere = fromWhere;
    }

    @Override
    public void onBackPressed() {
        if(mView != null){
            // The view's context must be an Activity, because the cast fails otherwise.
            Activity activity = (Activity)mView.getContext();
            if (TextUtils.equals(fromWhere, "1")){ // h5 调用原生的跳转
                Intent resultIntent = new Intent();
                CreateGroupOutput createGroupOutput = new CreateGroupOutput();
                createGroupOutput.setStatusCode("3");
                resultIntent.putExtra("create_group_result_for_h5", createGroupOutput);
                // The result is set before finish() so that the Activity that launched this screen
                // can read the output in its own result callback.
                activity.setResult(Activity.RESULT_OK, resultIntent);
            }
            activity.finish();
        }
    }

    @Override
    public void openPhoneClick() {
        if(mView != null) {
            // The provider is resolved on every click. If the lookup returns null, the click does
            // nothing.
            IAddressBookProvider mFM = PublicProviderUtils.getProvider(IAddressBookProvider.class);
            if (mFM != null) {
                // The last argument is 2 here and 1 in haveFriendNumClick. These are the same
                // values that onActivityResult switches on.
                mFM.openAddressBookList((Activity) mView.getContext(), mView.getContext().getString(R.string.group_create_title), 1, 0, 2);
            }
        }
    }

    @Override
    public void haveFriendNumClick() {
        if(mView != null) {
            IAddressBookProvider mFM = PublicProviderUtils.getProvider(IAddressBookProvider.class);
            if (mFM != null) {
                mFM.openAddressBookList((Activity) mView.getContext(), mView.getContext().getString(R.string.group_create_title), 0, 1, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = (Activity)mView.getContext();
        // Only request codes 1 and 2 are handled, and both end the screen in the same way as
        // onBackPressed. Any other code is ignored.
        switch (requestCode){
            case 1:
                if(mView != null) {
                    if (TextUtils.equals(fromWhere, "1")){ // h5 调用原生的跳转
                        Intent resultIntent = new Intent();
                        CreateGroupOutput createGroupOutput = new CreateGroupOutput();
                        createGroupOutput.setStatusCode("3");
                        resultIntent.putExtra("create_group_result_for_h5", createGroupOutput);
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                    }
                    activity.finish();
                }
                activity.finish();
                break;
            case 2:
                if(mView != null) {
                    if (TextUtils.equals(fromWhere, "1")){ // h5 调用原生的跳转
                        Intent resultIntent = new Intent();
                        CreateGroupOutput createGroupOutput = new CreateGroupOutput();
                        createGroupOutput.setStatusCode("3");
                        resultIntent.putExtra("create_group_result_for_h5", createGroupOutput);
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                    }
                    activity.finish();
                }
                activity.finish();
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Once both fields are cleared, onBackPressed and the two click handlers return without
        // doing anything.
        this.fromWhere = null;
        mView = null;
    }


}
