/*
 * Shows the wallet home screen: a header with the wallet title and a back button, a balance text
 * and eight clickable rows, each of which hands its action to a WalletHomeContract presenter.
 * onCreateContentView inflates the layout and stores the widgets in fields, then builds the
 * presenter and passes it the launching intent. setViewListener later wires the rows, so it
 * depends on the fields that initView filled. Every onResume asks the presenter for the balance,
 * which is shown through setBalanceData, and onDestroy releases the presenter.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.WalletHomeContract;
import com.syvero.toon.business.toonpay.presenter.WalletHomePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletHomeActivity extends BaseTitleActivity implements WalletHomeContract.View, View.OnClickListener {

    /**
     * Public key and result values for a result code, with "0" for success and "1" for failure.
     */
    public static final String RESULTCODE = "resultCode";
    public static final String RESULTSUCCESS = "0";
    public static final String RESULTFAILED = "1";


    private WalletHomeContract.Presenter mPresenter;

    private TextView balanceWallet;
    private RelativeLayout rlWalletToonRecord;
    private RelativeLayout rlWalletScanner;
    private RelativeLayout rlWalletTransfer;
    private RelativeLayout rlWalletQrcode;
    private RelativeLayout rlWalletRecharge;
    private RelativeLayout rlWalletGift;
    private RelativeLayout rlWalletCards;
    private RelativeLayout rlWalletRmbRecord;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getResources().getString(R.string.credit_wallet));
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
        // Widgets are looked up before the presenter is created and given the intent, so any view
        // method it calls during setup finds its fields already set.
        View view = initView();
        mPresenter = new WalletHomePresenter(this);
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_wallet, null);
        balanceWallet = (TextView) view.findViewById(R.id.tv_balance_wallet);
        rlWalletToonRecord = (RelativeLayout) view.findViewById(R.id.rl_wallet_toon_record);
        rlWalletScanner = (RelativeLayout) view.findViewById(R.id.rl_wallet_scanner);
        rlWalletTransfer = (RelativeLayout) view.findViewById(R.id.rl_wallet_transfer);
        rlWalletQrcode = (RelativeLayout) view.findViewById(R.id.rl_wallet_qrcode);
        rlWalletRecharge = (RelativeLayout) view.findViewById(R.id.rl_wallet_recharge);
        rlWalletGift = (RelativeLayout) view.findViewById(R.id.rl_wallet_gift);
        rlWalletCards = (RelativeLayout) view.findViewById(R.id.rl_wallet_cards);
        rlWalletRmbRecord = (RelativeLayout) view.findViewById(R.id.rl_wallet_rmb_record);
        return view;
    }

    @Override
    public void setViewListener() {
        // Runs the base wiring first, then this screen's rows; it relies on initView having filled
        // the row fields, otherwise the setOnClickListener calls would hit null.
        super.setViewListener();
        initListener();
    }

    private void initListener() {
        // All eight rows share this activity as their listener, and onClick tells them apart by
        // view id.
        rlWalletToonRecord.setOnClickListener(this);

        rlWalletScanner.setOnClickListener(this);
        rlWalletTransfer.setOnClickListener(this);
        rlWalletQrcode.setOnClickListener(this);
        rlWalletRecharge.setOnClickListener(this);
        rlWalletGift.setOnClickListener(this);
        rlWalletCards.setOnClickListener(this);
        rlWalletRmbRecord.setOnClickListener(this);
    }

    @Override
    public void setBalanceData(String banlance) {
        balanceWallet.setText(banlance);
    }
    @Override
    public String getTitleContent() {

        String content = "";
        if (mHeader != null && mHeader.getTitleView() != null) {
            content = mHeader.getTitleView().getText().toString();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
        }
        return content;
    }

    @Override
    public void setPresenter(WalletHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wallet_toon_record:
                mPresenter.toonRecord();
                break;
            case R.id.rl_wallet_scanner:
                mPresenter.toonPayScanner();
                break;
            case R.id.rl_wallet_transfer:
                mPresenter.toonTransferAccount();
                break;
            case R.id.rl_wallet_qrcode:
                mPresenter.toonShowQRCode();
                break;
            case R.id.rl_wallet_recharge:
                mPresenter.toonRecharge();
                break;
            case R.id.rl_wallet_gift:
                mPresenter.toonGift();
                break;
            case R.id.rl_wallet_cards:
                mPresenter.toonCards();
                break;
            case R.id.rl_wallet_rmb_record:
                mPresenter.toonRMBRecord();
                break;
            default:
                break;
        }
    }
}
