/*
 * Shows one input step for granting, as a card page or a phone-number page chosen by the int extra
 * walletEnterType. onCreateContentView inflates a hint, an input field and a next button that
 * starts disabled, passes the extras to a WalletInputInfoContract presenter, and setData then
 * adjusts title, hint and length limit. Each text change is passed to the presenter, and a click
 * on next calls onClickNext. setButtonStatus, getInputContent and showDialog are the calls this
 * view offers back to the presenter. The single ask dialog is created lazily and reused for every
 * message.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletInputInfoContract;
import com.syvero.toon.business.toonpay.presenter.WalletInputInfoPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;

public class WalletInputInfoActivity extends BaseTitleActivity implements WalletInputInfoContract.View {

    private WalletInputInfoContract.Presenter mPresenter;

    private TextView inputHint;
    private EditText etInputContent;
    private Button btnNext;
    /**
     * One dialog instance is created on the first showDialog call and kept for all later messages.
     */
    private DialogViewsTypeAsk dialog;

    /**
     * 0 selects the card page and 1 the phone page in setData; it keeps the default 0 when the
     * intent has no extras or no such key, so the card layout is the fallback.
     */
    private int enterType;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.toon_grant_by_card));
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {

        View view = initView();

        // The presenter is only created when the intent carries extras; without them mPresenter
        // stays null, so text changes and onDestroy skip it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Both extras are passed unchanged to the presenter; a missing walletEnterFeedId gives
            // null.
            String currentCardId = getIntent().getStringExtra("walletEnterFeedId");
            enterType = getIntent().getIntExtra("walletEnterType", 0);
            mPresenter = new WalletInputInfoPresenter(this, currentCardId, enterType);
        }

        // Runs after enterType is read, so the page type is known; the title change inside is
        // skipped silently if the header is not set yet.
        setData();

        return view;

    }

    private View initView() {

        View view = View.inflate(getContext(), R.layout.activity_wallet_input_info, null);

        inputHint = (TextView) view.findViewById(R.id.wallet_grant_input_hint);
        etInputContent = (EditText) view.findViewById(R.id.et_wallet_grant_input_content);
        btnNext = (Button) view.findViewById(R.id.bt_wallet_grant_next);
        // Starts disabled; only setButtonStatus turns it on.
        btnNext.setEnabled(false);

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //next btn and input listeners
        initListener();
    }

    public void initListener() {
        //click next btn
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickNext();
            }
        });
        // Forwards the whole current text on every change, whether typing, deleting or pasting,
        // not just the changed part; the before and after callbacks stay empty.
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mPresenter != null) {
                    mPresenter.onTextChanged(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    private void setData() {
        // Any enterType other than 0 or 1 leaves the title from onCreateHeader and the layout's
        // default hint untouched.
        switch (enterType) {
            case 0:
                //grant card page
                setTitleContent(getResources().getString(R.string.toon_grant_by_card));
                inputHint.setText(getContext().getResources().getString(R.string.toon_grant_card));
                etInputContent.setHint(R.string.toon_grant_by_card_hint);
                break;
            case 1:
                //grant phone page
                setTitleContent(getResources().getString(R.string.toon_grant_by_phone));
                inputHint.setText(getContext().getResources().getString(R.string.toon_grant_phone_number));
                etInputContent.setHint(R.string.toon_grant_by_phone_hint);
                // Phone mode caps the input at 11 characters; setFilters replaces any filters the
                // layout defined, and card mode sets none.
                etInputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            default:
                break;
        }
    }

    @Override
    public String getInputContent() {
        // Returns the raw text, untrimmed, and an empty string when nothing was typed.
        return etInputContent.getText().toString();
    }

    @Override
    public void setButtonStatus(boolean canClick) {
        btnNext.setEnabled(canClick);
    }

    @Override
    public void showDialog(String title) {
        // The OK action only dismisses the dialog and cancel does nothing; the confirm label is
        // set once, when the dialog is built.
        if (dialog == null) {
            dialog = new DialogViewsTypeAsk(this, false, new DialogViewsTypeAsk.DialogViews_ask() {
                @Override
                public void doOk() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void doCancel() {
                }
            });
            dialog.setConfirm(getResources().getString(R.string.door_guard_confirm));
        }
        // A dialog that is already up is closed and reopened with the new title, so only the
        // latest message is visible.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setTitleText(title);
        dialog.show();
    }

    private void setTitleContent(String content) {
        // Does nothing when the header or its title view is missing.
        if (mHeader != null && mHeader.getTitleView() != null) {
            mHeader.getTitleView().setText(content);
        }
    }

    @Override
    public String getTitleContent() {
        String content = "";
        // Reads back whatever setData or onCreateHeader last put in the title, or an empty string
        // without a header.
        if (mHeader != null && mHeader.getTitleView() != null) {
            content = mHeader.getTitleView().getText().toString();
        }
        return content;
    }

    @Override
    public void setPresenter(WalletInputInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = null;
    }
}
