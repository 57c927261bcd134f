/*
 * Shows a read-only preview of a card identified by the "feedId" intent extra. initDataForActivity
 * creates a CardPreviewPresenter, registers its refresh receiver and loads the card. The presenter
 * then pushes each field back through the show* methods, and most of them either fill a row or
 * hide it when the value is empty. The header's edit button, the QR-code row, back presses and
 * activity results are all handed on to the presenter. The contact fields are disabled EditTexts,
 * so they display text without allowing edits.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.adapter.CardCustomFieldAdapter;
import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.basicmodule.card.contract.CardPreviewContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardPreviewPresenter;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MarkWordWrapView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

public class CardPreviewActivity extends BaseTitleActivity implements CardPreviewContract.View, View.OnClickListener {
    //名片信息显示
    private TextView tvCategoryValue1, tvCategoryValue2, tvCategoryValue3, tvCardNum, tvCardLevelNumber;
    private ShapeImageView sivAvatar;
    private TextView tvTitle, tvSubtitle;
    private LinearLayout llSex, llBirthday, llLocation, llCredit, llCreditLevel;
    private View vSexDriver, vAgeDriver;
    private TextView tvCreditTitle;
    private RelativeLayout rlQrcode;
    private RelativeLayout rlIntroduce;
    private RelativeLayout rlRank;
    private EditText etIntroduce;

    //自定义社交字段
    private NoScrollListView lvField;
    private TextView tvTitleField;
    /**
     * Created lazily by the first non-empty showSocialContent call and reused for every later
     * refresh.
     */
    private CardCustomFieldAdapter cardCustomFieldAdapter;

    private CardPreviewContract.Presenter mPresenter;
    /**
     * Stays null when the extra is missing and is passed to loadCardData as it is.
     */
    private String mFeedId;

    //兴趣
    private LinearLayout llInterestLayout;
    private MarkWordWrapView mwwvInterest;
    private View vInterestTopDriver, vInterestBottomDriver, vInterestDriverSplit;

    //其他联系方式
    private TextView tvTitleOtherLink;
    private View vOtherLinkDriverBegin;//其他联系方式分割线，有其他联系方式时才显示
    private View vOtherLinkDriverEnd;//其他联系方式的分割线
    private LinearLayout llOtherLinkPhone;
    private TextView tvOtherLinkPhone;
    private EditText etOtherLinkPhone;
    private LinearLayout llOtherLinkEmail;
    private TextView tvOtherLinkEmail;
    private EditText etOtherLinkEmail;
    private LinearLayout llOtherLinkNetAddress;
    private TextView tvOtherLinkNetAddress;
    private EditText etOtherLinkNetAddress;
    private LinearLayout llOtherLinkAddress;
    private TextView tvOtherLinkAddress;
    private EditText etOtherLinkAddress;

    @Override
    public void initDataFromFront() {
        // Both the extras bundle and the string are checked, so a missing extra leaves mFeedId
        // unassigned instead of failing.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("feedId") != null) {
            mFeedId = getIntent().getExtras().getString("feedId");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout containerLayout) {
        Header.Builder hb = new Header.Builder(this, containerLayout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Goes through onBackPressed so the back arrow also runs presenter.insertData, the
                // same as the hardware back key.
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.person_info)
                .setRightButton(R.string.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Edit handling is left entirely to the presenter; mPresenter is read when
                        // the click happens.
                        mPresenter.onRightButtonClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = initView();
        return rootView;
    }

    @Override
    public void initDataForActivity() {
        // The order matters: the presenter is created, its refresh receiver is registered, and
        // then the card for mFeedId is loaded.
        mPresenter = new CardPreviewPresenter(this);
        mPresenter.registerRefreshReceiver();
        mPresenter.loadCardData(mFeedId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before its reference and the feed id are cleared and the base
        // class is destroyed.
        mPresenter.onDestroyPresenter();
        setNull(mPresenter);
        setNull(mFeedId);
        super.onDestroy();
    }

    @Override
    public void setPresenter(CardPreviewContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Only the QR-code row gets a click listener here; onClick routes it to the presenter.
        rlQrcode.setOnClickListener(this);
    }

    private View initView() {
        View rootView = View.inflate(this, R.layout.activity_card_preview_layout, null);
        //名片信息显示
        sivAvatar = (ShapeImageView) rootView.findViewById(R.id.siv_avatar);
        // The arrow in the shared header layout is hidden on this screen.
        rootView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_name);
        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        View depiveDriver = rootView.findViewById(R.id.v_driver_buttom);
        // The bottom divider's parent must give it RelativeLayout params, otherwise this cast
        // throws. It gets a 10dp left margin converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) depiveDriver.getLayoutParams();
        layoutParams.setMargins(ScreenUtil.dp2px(10), 0, 0, 0);
        depiveDriver.setLayoutParams(layoutParams);
        tvCardNum = (TextView) rootView.findViewById(R.id.tv_value_card_num);
        rlQrcode = (RelativeLayout) rootView.findViewById(R.id.rl_qrcode);
        tvCardLevelNumber = (TextView) rootView.findViewById(R.id.tv_level);
        llCredit = (LinearLayout) rootView.findViewById(R.id.ll_credit);
        tvCreditTitle = (TextView) rootView.findViewById(R.id.tv_credit_title);
        llCreditLevel = (LinearLayout) rootView.findViewById(R.id.ll_credit_level);
        tvCategoryValue1 = (TextView) rootView.findViewById(R.id.tv_item_card_social_layout_category_value_1);
        tvCategoryValue2 = (TextView) rootView.findViewById(R.id.tv_item_card_social_layout_category_value_2);
        tvCategoryValue3 = (TextView) rootView.findViewById(R.id.tv_item_card_social_layout_category_value_3);
        llSex = (LinearLayout) rootView.findViewById(R.id.ll_item_card_social_layout_category_key_1);
        vSexDriver = rootView.findViewById(R.id.v_card_social_sex_driver);
        llBirthday = (LinearLayout) rootView.findViewById(R.id.ll_item_card_social_layout_category_key_2);
        vAgeDriver = rootView.findViewById(R.id.v_card_social_age_driver);
        llLocation = (LinearLayout) rootView.findViewById(R.id.ll_item_card_social_layout_category_key_3);
        rlIntroduce = (RelativeLayout) rootView.findViewById(R.id.rl_introduce);
        etIntroduce = (EditText) rootView.findViewById(R.id.et_introduce);

        //自定义社交字段
        lvField = (NoScrollListView) rootView.findViewById(R.id.lvs_activity_card_preview_list);
        tvTitleField = (TextView) rootView.findViewById(R.id.tv_activity_card_preview_other_hint);
        //兴趣
        llInterestLayout = (LinearLayout) rootView.findViewById(R.id.ll_activity_card_preview_interest);
        vInterestTopDriver = rootView.findViewById(R.id.v_interest_driver_top);
        vInterestBottomDriver = rootView.findViewById(R.id.v_interest_driver_bottom);
        vInterestDriverSplit = rootView.findViewById(R.id.v_interest_driver_split);
        mwwvInterest = (MarkWordWrapView) rootView.findViewById(R.id.miv_activity_card_preview_interest);
        //其他联系方式
        tvTitleOtherLink = (TextView) rootView.findViewById(R.id.tv_title_other_link);
        vOtherLinkDriverBegin = rootView.findViewById(R.id.v_other_link_driver_begin);
        vOtherLinkDriverEnd = rootView.findViewById(R.id.v_other_link_driver_end);
        llOtherLinkPhone = (LinearLayout) rootView.findViewById(R.id.other_link_call);
        // All four contact rows reuse the same child ids, so each name and content view is looked
        // up inside its own row, not from rootView.
        tvOtherLinkPhone = (TextView) llOtherLinkPhone.findViewById(R.id.other_link_list_show_name);
        // Only the phone row turns this divider visible.
        llOtherLinkPhone.findViewById(R.id.v_align_title_divider).setVisibility(View.VISIBLE);
        etOtherLinkPhone = (EditText) llOtherLinkPhone.findViewById(R.id.other_link_list_show_content);
        // Disabled so the field only displays text; the same holds for the email, web address and
        // address fields below.
        etOtherLinkPhone.setEnabled(false);
        llOtherLinkEmail = (LinearLayout) rootView.findViewById(R.id.other_link_emails);
        tvOtherLinkEmail = (TextView) llOtherLinkEmail.findViewById(R.id.other_link_list_show_name);
        etOtherLinkEmail = (EditText) llOtherLinkEmail.findViewById(R.id.other_link_list_show_content);
        etOtherLinkEmail.setEnabled(false);
        llOtherLinkNetAddress = (LinearLayout) rootView.findViewById(R.id.other_link_netAddress);
        tvOtherLinkNetAddress = (TextView) llOtherLinkNetAddress.findViewById(R.id.other_link_list_show_name);
        etOtherLinkNetAddress = (EditText) llOtherLinkNetAddress.findViewById(R.id.other_link_list_show_content);
        etOtherLinkNetAddress.setEnabled(false);
        llOtherLinkAddress = (LinearLayout) rootView.findViewById(R.id.other_link_address);
        tvOtherLinkAddress = (TextView) llOtherLinkAddress.findViewById(R.id.other_link_list_show_name);
        etOtherLinkAddress = (EditText) llOtherLinkAddress.findViewById(R.id.other_link_list_show_content);
        etOtherLinkAddress.setEnabled(false);
        return rootView;
    }

    @Override
    public void showOtherLinkTitle(boolean isShow) {
        // The title and both dividers always switch together; both ternaries give VISIBLE for true
        // and GONE for false.
        tvTitleOtherLink.setVisibility(isShow ? View.VISIBLE : View.GONE);
        vOtherLinkDriverBegin.setVisibility(isShow ? View.VISIBLE : View.GONE);
        vOtherLinkDriverEnd.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSocialContent(List<CustomFieldBean> list) {
        // The list must not be null. An empty list hides both the heading and the list view.
        if (list.size() == 0) {//判断自定义社交字段是否为空
            tvTitleField.setVisibility(View.GONE);
            lvField.setVisibility(View.GONE);
        } else {
            tvTitleField.setVisibility(View.VISIBLE);
            lvField.setVisibility(View.VISIBLE);
            // The first non-empty list creates and attaches the adapter; later lists go to
            // refreshData on the same adapter.
            if (cardCustomFieldAdapter == null) {
                cardCustomFieldAdapter = new CardCustomFieldAdapter(getContext(), list, false);
                lvField.setAdapter(cardCustomFieldAdapter);
            } else {
                cardCustomFieldAdapter.refreshData(list);
            }

        }
    }

    @Override
    public void showPhone(String showPhone, int showControl) {
        // The row appears only if the text is non-empty and showControl is non-zero. For example,
        // showControl 0 hides the row even when a number is present, and so does a null or ""
        // number.
        if (!TextUtils.isEmpty(showPhone) && showControl != 0) {
            tvOtherLinkPhone.setText(R.string.c_other_link_call);
            etOtherLinkPhone.setText(showPhone);
            tvOtherLinkPhone.setTextColor(getResources().getColor(R.color.c9));
            // Moves the cursor to the end of the shown text when the EditText's content is
            // Spannable.
            CharSequence text = etOtherLinkPhone.getText();
            if (text != null && (text instanceof Spannable)) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            llOtherLinkPhone.setVisibility(View.VISIBLE);
        } else {
            llOtherLinkPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmail(String showEmail, int showControl) {
        // Same rule as the phone row: both a non-empty value and a non-zero showControl are
        // needed.
        if (!TextUtils.isEmpty(showEmail) && showControl != 0) {
            tvOtherLinkEmail.setTextColor(getResources().getColor(R.color.c9));
            tvOtherLinkEmail.setText(R.string.c_other_link_emails);
            etOtherLinkEmail.setText(showEmail);
            llOtherLinkEmail.setVisibility(View.VISIBLE);
        } else {
            llOtherLinkEmail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddress(String showAddress, int showControl) {
        // Same rule: the address row stays GONE unless the text is non-empty and showControl is
        // not 0.
        if (!TextUtils.isEmpty(showAddress) && showControl != 0) {
            tvOtherLinkAddress.setTextColor(getResources().getColor(R.color.c9));
            tvOtherLinkAddress.setText(R.string.c_other_link_address);
            etOtherLinkAddress.setText(showAddress);
            llOtherLinkAddress.setVisibility(View.VISIBLE);
        } else {
            llOtherLinkAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetAddress(String showNetAddress, int showControl) {
        // Same rule applies to the web address row.
        if (!TextUtils.isEmpty(showNetAddress) && showControl != 0) {
            tvOtherLinkNetAddress.setText(R.string.c_other_link_net_address);
            tvOtherLinkNetAddress.setTextColor(getResources().getColor(R.color.c9));
            etOtherLinkNetAddress.setText(showNetAddress);
            llOtherLinkNetAddress.setVisibility(View.VISIBLE);
        } else {
            llOtherLinkNetAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInterest(String interestContent) {
        // Non-empty text shows the interest layout and its three dividers and renders the text as
        // marks. Empty or null text hides all four views.
        if (!TextUtils.isEmpty(interestContent)) {
            llInterestLayout.setVisibility(View.VISIBLE);
            vInterestBottomDriver.setVisibility(View.VISIBLE);
            vInterestTopDriver.setVisibility(View.VISIBLE);
            vInterestDriverSplit.setVisibility(View.VISIBLE);
            mwwvInterest.setChangeColor(false);
            mwwvInterest.setBackground(R.drawable.sort_background);
            mwwvInterest.showText(interestContent);
        } else {
            llInterestLayout.setVisibility(View.GONE);
            vInterestBottomDriver.setVisibility(View.GONE);
            vInterestTopDriver.setVisibility(View.GONE);
            vInterestDriverSplit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBirthday(String showBirthday) {
        ViewUtils.showView(tvCategoryValue2, showBirthday, llBirthday);
        // The divider's visibility depends only on whether the birthday string is empty, separate
        // from what showView does.
        vAgeDriver.setVisibility(TextUtils.isEmpty(showBirthday) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSex(String showSex) {
        ViewUtils.showView(tvCategoryValue1, showSex, llSex);
        // The sex divider follows the same emptiness rule as the birthday divider.
        vSexDriver.setVisibility(TextUtils.isEmpty(showSex) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAvatar(String avatarId) {
        AvatarUtils.showAvatar(getContext(), "1", avatarId, sivAvatar);
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        tvSubtitle.setText(subtitle);
    }

    @Override
    public void showCardNumber(String cardNumber) {
        tvCardNum.setText(cardNumber);
    }

    @Override
    public void showLocation(String location) {
        ViewUtils.showView(tvCategoryValue3, location, llLocation);
    }

    @Override
    public void showSocialLevel(String socialLevel) {
    }

    @Override
    public void showServiceLevel(String serviceLevel, String serviceIds) {
        // The credit row, its title and its level container are all driven by ViewUtils from the
        // level and ids strings.
        ViewUtils.showServiceLevel(getContext(), llCredit, tvCreditTitle, llCreditLevel, serviceLevel, serviceIds);
    }

    @Override
    public void showIntroduce(String showIntroduce) {
        ViewUtils.showView(etIntroduce, showIntroduce, rlIntroduce);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the QR-code row id is acted on; any other id passes through with no effect.
        switch (v.getId()) {
            case R.id.rl_qrcode:
                mPresenter.openQrcode();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // insertData runs before the default back handling, while the activity is still alive.
        mPresenter.insertData();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the presenter unchanged after the base class has seen it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
