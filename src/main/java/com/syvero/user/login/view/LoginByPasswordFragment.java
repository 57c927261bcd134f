/*
 * Password login screen that collects a phone number, zone code and password, and hands login,
 * forgot-password and country selection to a presenter. onCreateContentView builds and styles the
 * views, fills the phone number and zone code, and wires the listeners. A shared text watcher
 * turns the login button on or off as both fields change. On each resume, the presenter may call
 * back into checkAgreementPrompt, which fetches the agreement config and shows a dialog.
 * isDialogShow keeps that dialog from stacking. Switching to code login passes the phone and
 * display zone code in a Bundle whose keys setPhone reads back.
 */
package com.syvero.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.utils.AndroidUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.view.VersionTipDialog;
import com.syvero.toon.user.login.config.LoginConfigs;
import com.syvero.user.login.contract.LoginByPasswordContract;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.presenter.LoginByPasswordPresenter;
import com.syvero.user.login.util.AppListConfigUtils;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.login.util.RegisterProtocolUtils;
import com.syvero.user.login.util.UserSharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.user.R;

/**
 * The host activity must implement ChangeViewListener (checked in onAttach). The presenter is made
 * in onCreateContentView and released in onDestroy.
 */
public class LoginByPasswordFragment extends BaseFragment implements View.OnClickListener, RippleView.OnRippleCompleteListener, LoginByPasswordContract.View {
    private LoginByPasswordContract.Presenter mPresenter;
    private RippleView rvEnter;
    private EditTextWithDel etPhoneNum;
    private EditTextWithDel etPassword;
    private TextView tvPhoneCode;
    //键盘隐藏区域
    private LinearLayout llWholeView;
    private View mView;
    /**
     * Display and network forms of the zone code are kept in step. Both are replaced together in
     * onActivityResult and setPhone, and the defaults "+86" and "0086" form one such pair.
     */
    private String zoneCodeViewShow = "+86";
    private String zoneCodeForNet = "0086";
    /**
     * Kept across view re-creation. It is filled before switching to code login, so a rebuilt view
     * can show the same number again.
     */
    private String phoneNum = "";
    /**
     * True only while the login button is in its enabled style, so the watcher resets the style
     * only on the enabled-to-disabled change.
     */
    private boolean isChange = false;
    private ChangeViewListener mListener;
    protected TextView tvPassword;
    protected TextView tvEnter;
    protected TextView tvMessageLogin;
    protected TextView tvForgetPassword;
    /**
     * Set once the agreement dialog is created and cleared by either dialog button. While it is
     * set, onResume skips the agreement check and showProtocolDialog does nothing.
     */
    private boolean isDialogShow = false;
    /**
     * Cached agreement config. Once a non-null result is stored, showProtocolView reuses it
     * instead of fetching again.
     */
    private Map<String, String> configParams;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // Clears the stored user id each time the header is built, so the login screen starts with
        // no user id saved. The header is built but its layout is hidden.
        SharedPreferencesUtil.getInstance().removeUserid();
        Header.Builder builder = new Header.Builder(getActivity(), headerLayout);
        headerLayout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The header may not exist yet on this path, so it is hidden only when present.
        if (mHeader != null) {
            mHeader.hideHeader();
        }
        // The presenter is built from LoginByPasswordPresenter with this fragment as the view.
        mPresenter = (LoginByPasswordContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginByPasswordPresenter.class, this);
        mView = View.inflate(getActivity(), R.layout.activity_login_by_password, null);
        llWholeView = (LinearLayout) mView.findViewById(R.id.ll_phone_num);
        ImageView toonImg = (ImageView) mView.findViewById(R.id.img_toon);
        tvPhoneCode = (TextView) mView.findViewById(R.id.btn_phone_code);
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        etPassword = (EditTextWithDel) mView.findViewById(R.id.et_password);
        tvForgetPassword = (TextView) mView.findViewById(R.id.tv_forget_password);
        tvMessageLogin = (TextView) mView.findViewById(R.id.tv_message_login);
        tvPassword = (TextView) mView.findViewById(R.id.tv_password);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);
        //Setting default ripple color
        rvEnter.setRippleColor(R.color.c12);
        // The button starts disabled, with no ripple and the faded colour. PhoneNumTextWatcher
        // later applies the enabled state once both fields are valid.
        rvEnter.setEnabled(false);//login click
        //Setting the ripple spread duration
        rvEnter.setRippleDuration(0);
        rvEnter.setBackgroundResource(R.drawable.login_gray);
        GradientDrawable grad = (GradientDrawable)rvEnter.getBackground();
        grad.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR,"#503395FF"));
        toonImg.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_48,R.drawable.login_toon_bg));
        tvPhoneCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_AREA_COLOR, R.color.c1));
        tvPhoneCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_AREA_FONT,16f));
        etPhoneNum.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT,16f));
        etPassword.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT,16f));
        tvEnter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR, R.color.c20));
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT,17f));
        LinearLayout.LayoutParams rvParam = (LinearLayout.LayoutParams) rvEnter.getLayoutParams();
        // The default width is six sevenths of the screen, using integer division, converted to
        // dp. For example, 1080 px gives 1080 / 7 = 154, times 6 = 924 px, which is then turned
        // back into px by getPxFromDp. Configured values replace the default.
        rvParam.width = (int)ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_WIDTH, AndroidUtils.px2dpf2(ScreenUtil.widthPixels / 7 * 6));
        rvParam.height = (int)ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_HEIGHT, 45f);
        rvEnter.setLayoutParams(rvParam);
        //如果手机号不为空
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            etPhoneNum.setSelection(etPhoneNum.length());
        } else {//为空取上次登录的手机号
            phoneNum = SharedPreferencesUtil.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNum)) {
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(etPhoneNum.length());
            }
        }
        setViewListener();
        if (getArguments() != null) {
            setPhone(getArguments());
        }
        // Runs last, so the zone label and hint match whatever zone code the arguments left in
        // place.
        updatePhoneNumTip();
        setForgetPasswordColor();
        return mView;
    }

    //互斥弹框的恢复
    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the agreement dialog is already up, which avoids a second copy on resume.
        // It is also skipped after onDestroy has cleared the presenter.
        if (mPresenter != null && !isDialogShow) {
            mPresenter.checkAgreement();
        }
    }

    /**
     * 检查协议阅读情况
     */
    @Override
    public void checkAgreementPrompt() {
        // A stored true means the user has not accepted yet. Disagreeing keeps it true and
        // accepting stores false, so after acceptance this prompt no longer appears.
        if (UserSharePreferenceUtils.getInstance().getUserAgreement()) {
            // Posts to the UI thread before fetching the config and showing the dialog. A null
            // config result shows nothing.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> keyList = new ArrayList<String>();
                    keyList.add("USER_AGREEMENT_AND_PRIVACY_CONTENT");
                    AppListConfigUtils.getInstance().getAppConfigValue(keyList, new AppListConfigUtils.AppConfigCallback() {
                        @Override
                        public void onResult(Map<String, String> params) {
                            if (params != null) {
                                configParams = params;
                                showProtocolView();
                            }
                        }
                    });
                }
            });
        }
    }


    protected void setForgetPasswordColor() {
        // Sets both links to c1 after the view is built, replacing any colour set in the layout.
        tvForgetPassword.setTextColor(getResources().getColor(R.color.c1));
        tvMessageLogin.setTextColor(getResources().getColor(R.color.c1));
    }

    private void setViewListener() {
        tvPhoneCode.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        rvEnter.setOnRippleCompleteListener(this);
        tvMessageLogin.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        // A separate watcher is added to each field, but every watcher checks both fields, so
        // editing either one updates the button.
        etPassword.addTextChangedListener(new PhoneNumTextWatcher());
        etPhoneNum.addTextChangedListener(new PhoneNumTextWatcher());
    }

    /**
     * 查阅用户服务协议页面
     */
    private void showProtocolView() {
        // Only fetches when nothing is cached. A null fetch result leaves the cache empty and
        // shows no dialog. Either way, the dialog receives the value stored under
        // USER_AGREEMENT_AND_PRIVACY_CONTENT.
        if (configParams == null) {
            List<String> keyList = new ArrayList<String>();
            keyList.add("USER_AGREEMENT_AND_PRIVACY_CONTENT");
            AppListConfigUtils.getInstance().getAppConfigValue(keyList, new AppListConfigUtils.AppConfigCallback() {
                @Override
                public void onResult(Map<String, String> params) {
                    if (params != null) {
                        configParams = params;
                        showProtocolDialog(configParams.get("USER_AGREEMENT_AND_PRIVACY_CONTENT"));
                    }
                }
            });
        } else {
            showProtocolDialog(configParams.get("USER_AGREEMENT_AND_PRIVACY_CONTENT"));
        }
    }

    /**
     * 查阅用户服务协议的弹窗
     */
    public void showProtocolDialog(String content) {
        // Same as the two-argument form with an empty title.
        showProtocolDialog("", content);
    }

    /**
     * 查阅用户服务协议的弹窗
     */
    public void showProtocolDialog(String title, String content) {
        // Only one agreement dialog is created at a time. The flag is set right after creation and
        // cleared by the buttons.
        if (!isDialogShow) {
            new RegisterProtocolUtils().createDialog(getContext(), title,
                    content,
                    getResources().getString(R.string.register_protocol_nouser),
                    getResources().getString(R.string.register_protocol_agree),
                    getResources().getColor(R.color.protocol_nouse),
                    getResources().getColor(R.color.protocol_agree), new VersionTipDialog.DialogClickBtnListener() {
                        @Override
                        public void clickLeft() {
                            // Left is the disagree button: the flag stays true, so the dialog
                            // returns next time, and the host activity finishes.
                            isDialogShow = false;
                            //点击不同意，关闭当前界面
                            UserSharePreferenceUtils.getInstance().putUserAgreement(true);
                            getActivity().finish();
                        }

                        @Override
                        public void clickRight() {
                            // Right is the agree button: storing false stops checkAgreementPrompt
                            // from showing the dialog again.
                            isDialogShow = false;
                            //点击继续使用，记录点击继续使用。并且不再显示该弹窗
                            UserSharePreferenceUtils.getInstance().putUserAgreement(false);
                        }
                    }, new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // The first back press finishes the activity and returns false,
                            // leaving the key unconsumed. Repeated back events and every other key
                            // return true, so they are consumed and do not close the dialog.
                            boolean flag = true;
                            if ((keyCode == KeyEvent.KEYCODE_BACK) //监控/拦截/屏蔽返回键
                                    && (event.getRepeatCount() == 0)) {
                                getActivity().finish();
                                flag = false;
                            }
                            return flag;
                        }
                    });
            isDialogShow = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with ClassCastException if the host cannot switch between login views,
        // because the code-login paths need mListener.
        if (activity instanceof ChangeViewListener) {
            mListener = (ChangeViewListener) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginByPasswordFragment.Listener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_phone_code) {
            //选择手机区号界面
            mPresenter.openSelectCountry();
        } else if (id == R.id.tv_forget_password) {
            // Needs at least 11 characters before going on. For example, a 10-digit entry shows
            // the notice and returns with the password untouched. Otherwise the password is
            // cleared and the network zone code is passed along.
            if (etPhoneNum.getText().toString().length() < 11) {
                showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
                return;
            }
            etPassword.setText(null);
            mPresenter.openForgetPassword(zoneCodeForNet, etPhoneNum.getText().toString());
        } else if (id == R.id.tv_message_login) {//短信验证码登录
            // Saves the typed number into phoneNum before makeBundle, so the code-login view gets
            // the current text and not a stale value.
            if (mListener == null) return;
            phoneNum = etPhoneNum.getText().toString();
            etPassword.setText(null);
            mListener.showChangeView("1",makeBundle());
        } else if (id == R.id.ll_phone_num) {
            // Tapping the phone area outside the inputs hides the keyboard.
            SysUtils.dismissKeyBoard(getActivity());
        }

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the login button's ripple triggers this. It fires after the ripple finishes, which
        // is 400 ms once the button is enabled.
        int i = rippleView.getId();
        if (i == R.id.rv_enter) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Records the RegLogin analytics event with the typed phone number, then asks the
                // presenter to log in with the network zone code.
                jsonObject.put("phoneNum", etPhoneNum.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataUtils.track("RegLogin", jsonObject);
            mPresenter.checkLogin(zoneCodeForNet, etPhoneNum.getText().toString(), etPassword.getText().toString());
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String message) {
        new DialogUtilRouter().showDialogOneBtn(getActivity(), title, message);
    }

    @Override
    public void openLoginByCode() {
        // Called by the presenter. Like the SMS-login link it carries the current number and zone
        // code over, but it does not clear the password.
        if (mListener == null) return;
        phoneNum = etPhoneNum.getText().toString();
        mListener.showChangeView("1",makeBundle());
    }

    /**
     * 渲染对应区号的输入框的提示
     */
    private void updatePhoneNumTip() {
        // "0086" shows "+86" with the phone hint and "0000" shows "+00" with the operation-number
        // hint. Any other code shows the network form itself, replacing the display form set just
        // before this call.
        if (TextUtils.equals("0086", zoneCodeForNet)) {
            tvPhoneCode.setText("+86");
            etPhoneNum.setHint(getString(R.string.input_phone));
        } else if (TextUtils.equals("0000", zoneCodeForNet)) {
            tvPhoneCode.setText("+00");
            etPhoneNum.setHint(getString(R.string.operation_num));
        } else {
            tvPhoneCode.setText(zoneCodeForNet);
            etPhoneNum.setHint(getString(R.string.input_phone));
        }
    }


    @Override
    public void setPresenter(LoginByPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the host activity. It is used as the dialog context and can be null while the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results that carry no selected country code. After that, only result code 100 is
        // applied.
        if (data == null || data.getStringExtra("select_country_code") == null) {
            return;
        }
        if (resultCode == 100) {
            // Changing the zone clears the password and sets both zone code forms. The network
            // form comes from LoginUtils.selectTeleCode.
            etPassword.setText(null);
            zoneCodeViewShow = data.getStringExtra("select_country_code");
            tvPhoneCode.setText(zoneCodeViewShow);
            zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
            //渲染提示  输入手机号或运营号
            updatePhoneNumTip();
        }
    }

    /**
     * 回显的数据
     *
     * @param bundle
     */
    public void setPhone(Bundle bundle) {
        // Each key is applied only when non-empty, so a Bundle with just "phone" keeps the current
        // zone code, and the other way round. These keys match those written by makeBundle.
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("phone"))) {
                phoneNum = bundle.getString("phone");
                etPhoneNum.setText(phoneNum);
                etPhoneNum.setSelection(phoneNum.length());
            }
            if (!TextUtils.isEmpty(bundle.getString("code"))) {
                zoneCodeViewShow = bundle.getString("code");
                tvPhoneCode.setText(zoneCodeViewShow);
                zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                updatePhoneNumTip();
            }
        }
    }

    private Bundle makeBundle() {
        Bundle bundle = new Bundle();
        // Carries the display form of the zone code. The receiving view runs it through
        // selectTeleCode again.
        bundle.putString("phone", phoneNum);
        bundle.putString("code", zoneCodeViewShow);
        return bundle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources. Nulling it stops onResume from using it
        // afterwards.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * setRipple
     */
    public class PhoneNumTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //判断手机号是否输入完整来设置背景
        @Override
        public void afterTextChanged(Editable s) {
            // Enabled only when the phone length equals PHONE_NUMBER_LENGTH and the password
            // length is between PASSWORD_MIN_LENGTH and PASSWORD_MAX_LENGTH, both ends included.
            // Either field can be the one being edited.
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH &&
                    etPassword.getText().toString().length() >= LoginConfigs.PASSWORD_MIN_LENGTH &&
                    etPassword.getText().toString().length() <= LoginConfigs.PASSWORD_MAX_LENGTH) {
                isChange = true;
                rvEnter.setEnabled(true);//Available to click
                //Setting the ripple spread duration
                rvEnter.setRippleDuration(400);
                //Set the background
                GradientDrawable grad = (GradientDrawable)rvEnter.getBackground();
                grad.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, R.color.c3));
            } else if (isChange) {
                isChange = false;
                rvEnter.setEnabled(false);//Unavailable
                //Setting the ripple spread duration
                rvEnter.setRippleDuration(0);
                //Set the background
                GradientDrawable grad = (GradientDrawable)rvEnter.getBackground();
                grad.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));
            }
        }
    }
}
