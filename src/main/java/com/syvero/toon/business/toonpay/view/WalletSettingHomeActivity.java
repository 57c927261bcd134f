/*
 * Shows the wallet settings screen, which has one row whose click is forwarded to the presenter as
 * an account-number setting action. The presenter is created after the layout is inflated and
 * released in onDestroy. getTitleContent exposes the header's current title text.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletSettingHomeContract;
import com.syvero.toon.business.toonpay.presenter.WalletSettingHomePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletSettingHomeActivity extends BaseTitleActivity implements WalletSettingHomeContract.View {

    private WalletSettingHomeContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder headBuilder = new Header.Builder(this, rlHeader);
        headBuilder.setTitle(R.string.wallet_toonpay_setting);
        headBuilder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return headBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = initView();
        // The row's listener reads mPresenter only when clicked, so assigning it after inflation
        // is enough. Both this line and setPresenter write the same field.
        mPresenter = new WalletSettingHomePresenter(this);
        return view;
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_wallet_setting, null);
        RelativeLayout accountNumberSetting = (RelativeLayout) view.findViewById(R.id.wallet_account_number_setting);
        accountNumberSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAccountNumberSettingClick();
            }
        });
        return view;
    }

    @Override
    public void setPresenter(WalletSettingHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public String getTitleContent() {
        // Returns an empty string, never null, when the header or its title view is missing.
        // Otherwise it returns the title view's current text, such as the settings title set in
        // onCreateHeader.
        TextView title = null;
        if (mHeader != null) {
            title = mHeader.getTitleView();
            return title != null ? title.getText().toString() : "";
        }
        return "";
    }
}
