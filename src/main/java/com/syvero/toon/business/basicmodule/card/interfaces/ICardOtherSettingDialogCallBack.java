/*
 * Confirm-dialog answers; CardOtherSettingPresenter deletes the card only in doOk.
 */
package com.syvero.toon.business.basicmodule.card.interfaces;

/**
 * 名片设置页确认框的两个按钮
 */
public interface ICardOtherSettingDialogCallBack {

    void doOk();

    void doCancel();
}
