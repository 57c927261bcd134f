/*
 * Collects a payment password from a grid of keys shown on screen. Taps on the grid edit the
 * password view's text directly, and a text watcher on that view forwards the trimmed text to the
 * presenter after each edit. As a result, every digit or deletion reaches the presenter exactly
 * once, through the watcher. The presenter is built while the content view is created, is handed
 * the launching intent, and is released in onDestroy.
 */
package com.syvero.toon.business.toonpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.adapter.WalletPaymentManageInputPwdAdapter;
import com.syvero.toon.business.toonpay.contract.WalletPaymentManageInputPasswordContract;
import com.syvero.toon.business.toonpay.presenter.WalletPaymentManageInputPasswordPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

public class WalletPaymentManageInputPasswordActivity extends BaseTitleActivity implements WalletPaymentManageInputPasswordContract.View{

    @Override
    public Header onCreateHeader(RelativeLayout rlHeader) {
        Header.Builder headBuilder = new Header.Builder(this, rlHeader);
        headBuilder.setTitle("支付密码");
        headBuilder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return headBuilder.build();
    }

    private TextView mTitle;
    private WalletPasswordView mPwdView;
    private GridView mGridView;
    private WalletPaymentManageInputPwdAdapter mAdapter;

    @Override
    public View onCreateContentView() {
        // initView must run first so the views exist before the presenter is built. The intent is
        // handed over only after mPresenter has been assigned during that construction.
        View view =  initView();
        // 构造时通过setPresenter回传presenter
        new WalletPaymentManageInputPasswordPresenter(this);
        mPresenter.setIntentData(getIntent());
        return view;
    }

    private View initView() {
        View view=View.inflate(this, R.layout.activity_wallet_payment_manage_input_password, null);

        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mPwdView = (WalletPasswordView) view.findViewById(R.id.pwd_view);
        mGridView = (GridView) view.findViewById(R.id.gv_keyboard);

        mAdapter = new WalletPaymentManageInputPwdAdapter(this);
        mGridView.setAdapter(mAdapter);

        return view;
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        //密码输入变化的回调
        mPwdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every edit, including the appends and deletions made by the grid
                // listener below. A cleared password arrives as an empty string, never null.
                mPresenter.dealPwd(s.toString().trim());
            }

        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid items are strings. "*" is the delete key, any other non-empty string is
                // appended as a digit, and an empty item does nothing.
                String tv_num=(String) mGridView.getAdapter().getItem(position);
                if (TextUtils.equals("*", tv_num)) {
                    //删除
                    if(mPwdView.getText().length()==0){
                        // With nothing to delete, delete would get a start of -1, which is out of
                        // range, so the tap is ignored and no text change reaches the presenter.
                        return;
                    }
                    // Removes only the last character. For "123" this is delete(2, 3), which
                    // leaves "12", and the watcher then passes "12" to dealPwd.
                    mPwdView.getText().delete(mPwdView.getText().length() - 1, mPwdView.getText().length());
                } else {
                    //点击数字
                    if (!TextUtils.isEmpty(tv_num)) {
                        //后续由mPwdView的TextChangedListener处理
                        mPwdView.getText().append(tv_num);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is assigned only through setPresenter during presenter construction, so this
        // call relies on onCreateContentView having run.
        mPresenter.onDestroyPresenter();
    }

    private WalletPaymentManageInputPasswordContract.Presenter mPresenter;

    @Override
    public void setPresenter(WalletPaymentManageInputPasswordContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
