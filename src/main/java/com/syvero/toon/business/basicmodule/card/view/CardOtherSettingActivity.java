/*
 * Shows a settings screen for one card and lets the user delete it. The card object arrives as the
 * serializable "data" intent extra in initDataFromFront. initDataForActivity then hands it to a
 * new CardOtherSettingPresenter through loadData. When the ripple on the delete row finishes,
 * onComplete asks the presenter to delete the card by its feed id. The presenter reports back
 * through the contract methods showToast, showDialog and showEmptyView, and onDestroy shuts it
 * down before the base class is destroyed.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.contract.CardOtherSettingContract;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.business.basicmodule.card.presenter.CardOtherSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.ui.view.CCardPopupWindow;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;

public class CardOtherSettingActivity extends BaseTitleActivity implements CardOtherSettingContract.View, RippleView.OnRippleCompleteListener {

    private RippleView rvDeleteCard;
    private View rootView;
    private CardOtherSettingContract.Presenter mPresenter;
    /**
     * Read once in initDataFromFront, then used by loadData and by onComplete for the feed id.
     */
    private TNPGetListCardResult mCardData;
    /**
     * Holds the popup from the latest showDialog call so the popup's own click listener can
     * dismiss it.
     */
    private CCardPopupWindow deleteFriendPopupWindow;

    @Override
    public Header onCreateHeader(RelativeLayout containerLayout) {
        Header.Builder hb = new Header.Builder(this, containerLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.card_setting_other);
        return hb.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // getSerializableExtra returns null when the intent has no "data" extra, so this field can
        // stay null.
        mCardData = (TNPGetListCardResult)getIntent().getSerializableExtra("data");
    }

    @Override
    public View onCreateContentView() {
        // Kept in a field because showDialog anchors its popup to this view.
        rootView = initView();
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here, after initDataFromFront has filled mCardData, so loadData
        // receives the card.
        mPresenter = new CardOtherSettingPresenter(this);
        mPresenter.loadData(mCardData);
    }

    @Override
    public void showEmptyView() {
        showNoDataView(R.drawable.icon_empty_develop, "other_no_data_string", 160, 160);
    }

    @Override
    public void setPresenter(CardOtherSettingContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling.
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showDialog(int confirmMsg, String refuseMsg, ICardOtherSettingDialogCallBack callBack) {
        // Each call builds a new popup and overwrites the field. Any button tap first dismisses
        // the popup and then picks a callback by button id; a null callback is skipped and other
        // ids do nothing.
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (deleteFriendPopupWindow != null){
                    deleteFriendPopupWindow.dismiss();
                }
                if (v.getId() == R.id.accept) {
                    if(callBack != null) {
                        callBack.doCancel();
                    }
                } else if (v.getId() == R.id.reject) {
                    if(callBack != null){
                        callBack.doOk();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The first button gets text size 14 and 15dp by 10dp padding converted to pixels, and it
        // wraps its content. Its text comes from the confirmMsg string resource id.
        deleteFriendPopupWindow.getButton1().setTextSize(14);
        deleteFriendPopupWindow.getButton1().setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(10), ScreenUtil.dp2px(15), ScreenUtil.dp2px(10));
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteFriendPopupWindow.getButton1().setText(confirmMsg);

        // The second button is styled and labelled only when refuseMsg has text. For null or "" it
        // is set to GONE, so the popup shows one button.
        if(!TextUtils.isEmpty(refuseMsg)) {
            deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.guide_red));
            deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
            deleteFriendPopupWindow.getButton2().setText(refuseMsg);
        } else {
            deleteFriendPopupWindow.getButton2().setVisibility(View.GONE);
        }
        // Shown at the bottom, centred horizontally over rootView, with no offset.
        deleteFriendPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // rvDeleteCard must already be set by initView, or this call throws.
        rvDeleteCard.setOnRippleCompleteListener(this);
    }

    private View initView() {
        // This local rootView shadows the field; onCreateContentView stores the returned view.
        View rootView = View.inflate(this, R.layout.activity_card_other_setting, null);

        rvDeleteCard = (RippleView) rootView.findViewById(R.id.rv_delete_card);

        return rootView;
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, then the references are cleared before the base class
        // is destroyed.
        mPresenter.onDestroyPresenter();
        setNull(mPresenter);
        setNull(mCardData);
        super.onDestroy();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the delete row is handled; ripples from any other id are ignored.
        switch (rippleView.getId()) {
            case R.id.rv_delete_card:
                mPresenter.deleteCard(mCardData.getFeedId());
                break;
        }
    }
}
