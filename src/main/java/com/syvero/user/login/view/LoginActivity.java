/*
 * Hosts the login screen and passes the launching intent's "phone" and "code" extras as arguments
 * to the first fragment. An optional "prompt" extra is shown once in a one-button dialog after
 * that fragment is placed.
 */
package com.syvero.user.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.syvero.toon.common.base.BaseActivity;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.listener.ChangeViewListener;

import syvero.com.user.R;

/**
 * 登录页：装着验证码登录与密码登录两个 Fragment，先显示验证码登录；两者经 showChangeView 切换，
 * 并带着手机号与区号。选择区号的结果交给当前的 Fragment
 */
public class LoginActivity extends BaseActivity implements ChangeViewListener {

    /**
     * 被迫下线后是否还没有重新登录；登录成功时复位
     */
    public static boolean isFirstKick = false;

    /**
     * Tracks the fragment shown last so onActivityResult can forward results to it.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Bundle bundle = new Bundle();
        bundle.putString("phone", getIntent().getStringExtra("phone"));
        bundle.putString("code", getIntent().getStringExtra("code"));
        showChangeView("1", bundle);
        String prompt = getIntent().getStringExtra("prompt");
        if (!TextUtils.isEmpty(prompt)) {
            new DialogUtilRouter().showDialogOneBtn(this, "", prompt);
        }
    }

    @Override
    public void showChangeView(String type, Bundle bundle) {
        // Any type other than "1" shows the password fragment. Each call creates a fresh fragment,
        // so only the bundle passed in carries data across a switch.
        mCurrentFragment = "1".equals(type) ? new LoginByCodeFragment() : new LoginByPasswordFragment();
        mCurrentFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the swap happen even after the activity state was saved, at
        // the cost of that swap being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_container, mCurrentFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
