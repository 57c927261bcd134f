/*
 * Builds and shows a RegisterProtocolDialog with the given titles, button texts, colors and click
 * listener. It then makes the dialog ignore outside touches and routes key events to the supplied
 * key listener.
 */
package com.syvero.user.login.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.user.common.view.VersionTipDialog;
import com.syvero.user.login.view.RegisterProtocolDialog;

public class RegisterProtocolUtils {
    public void createDialog(Context mContext, String title, String title2, String left,
                             String right, int leftColor, int rightColor, VersionTipDialog.DialogClickBtnListener listenerPd, DialogInterface.OnKeyListener keyListener){
        Dialog pd = new RegisterProtocolDialog(mContext, title, title2, left, right, leftColor, rightColor, listenerPd);
        pd.show();
        // Outside touches no longer cancel the dialog, and key handling is left to keyListener.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnKeyListener(keyListener);
    }
}
