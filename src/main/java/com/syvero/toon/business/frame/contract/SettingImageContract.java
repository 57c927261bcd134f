/*
 * Defines the view and presenter for setting an image from the camera or the gallery. The result
 * comes back through dealBackData with the activity request code, result code and intent. The view
 * shows the chosen url for a given image type.
 */
package com.syvero.toon.business.frame.contract;

import android.content.Intent;

import com.syvero.toon.router.provider.card.SettingImageBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface SettingImageContract {


    interface View extends IBaseExtraView{



        void showUrl(int imageType ,String url);

        void setTitle(int title);

    }

    interface Presenter extends IBasePresenter {

        void openCamera();

        void openGallery();

        void dealBackData(int requestCode, int resultCode, Intent data);

        void dealData(SettingImageBean imageBean);

        void dealBackButton();

    }

}
