/*
 * Pairs the recorder screen with its presenter. The view shows prompts and receives the upload
 * result and status codes, while the presenter drives recording, playback, discarding and upload.
 */
package com.syvero.toon.common.media.widget;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.media.bean.VoiceResultBean;

public class SoundRecorderContract {
    interface View extends IBaseView<Presenter>{

        void showTextViewPrompt(String msg);

        void setParms(VoiceResultBean bean);

        void updateViewStatus(int status);

    }

    interface Presenter extends IBasePresenter<View>{
        void startRecord();
        void stopRecord();
        void play();
        void pause();
        void reset();
        void upload(int storeId, String bucket);
    }
}
