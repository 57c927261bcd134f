/*
 * Collects a real name and an account number in two text fields and leaves submission to a
 * presenter, which works through the contract's View getters and setters. onCreateContentView
 * inflates the layout and then creates the presenter. setViewListener then connects the confirm
 * button to Presenter.commit and adds two text watchers that decide when the button is enabled.
 * The presenter can read and fill both fields and read or change the button label. onDestroy
 * releases the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletAccountNumberSettingContract;
import com.syvero.toon.business.toonpay.presenter.WalletAccountNumberSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletAccountNumberSettingActivity extends BaseTitleActivity implements WalletAccountNumberSettingContract.View {

    public static final String ACCOUNT_NUMBER_SETTING_REQUESTCODE = "account_number_setting_requestcode";
    private EditText etRealName;
    private EditText etAccountNumber;
    private Button btConfirm;
    /**
     * Assigned directly in onCreateContentView and again whenever setPresenter is called, so the
     * last assignment is the one onDestroy releases.
     */
    private WalletAccountNumberSettingContract.Presenter mPresenter;
    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle(R.string.wallet_account_number_setting);
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // The view is built first, so the field and button references are already set when this
        // presenter receives the activity.
        mPresenter = new WalletAccountNumberSettingPresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_wallet_account_number_setting, null);
        etRealName = (EditText) view.findViewById(R.id.wallet_real_name);
        etAccountNumber = (EditText) view.findViewById(R.id.wallet_account_number);
        btConfirm = (Button) view.findViewById(R.id.bt_wallet_grant_confirm);
        // Starts disabled, and only the text watchers below switch it on, once both fields hold
        // text.
        btConfirm.setEnabled(false);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is left entirely to the presenter; the only check the activity makes
                // is the button's enabled state.
                mPresenter.commit();
            }
        });
        // The confirm button is enabled only while both fields are filled in
        etAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read again on every change instead of using s, so the other
                // field is checked too; for example, typing "1" while the name is empty keeps the
                // button disabled.
                if(TextUtils.isEmpty(etAccountNumber.getText().toString()) || TextUtils.isEmpty(etRealName.getText().toString()))
                    btConfirm.setEnabled(false);
                else
                    btConfirm.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the watcher above, so editing either field re-checks the same condition;
        // clearing the name while the number is filled disables the button again.
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(etAccountNumber.getText().toString()) || TextUtils.isEmpty(etRealName.getText().toString()))
                    btConfirm.setEnabled(false);
                else
                    btConfirm.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String getRealName() {
        return etRealName.getText().toString();
    }

    @Override
    public void setRealName(String name) {
        // setText fires the text watchers, so a presenter that fills both fields also enables the
        // confirm button.
        etRealName.setText(name);
    }

    @Override
    public String getAccountNumber() {
        return etAccountNumber.getText().toString();
    }

    @Override
    public void setAccountNumber(String accountNumber) {
        etAccountNumber.setText(accountNumber);
    }

    /**
     * Takes a string resource id, which setText resolves; getButtonText returns the resulting
     * label as a String.
     */
    @Override
    public void setButtonText(int string) {
        btConfirm.setText(string);
    }

    @Override
    public String getButtonText() {
        return btConfirm.getText().toString();
    }

    @Override
    public void setPresenter(WalletAccountNumberSettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and calls mPresenter without a null check, relying on the
        // value onCreateContentView or setPresenter stored.
        mPresenter.onDestroyPresenter();
    }
}
