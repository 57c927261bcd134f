/*
 * Drives the phone-number and SMS-code login screen and relays user actions to a
 * LoginByCodeContract presenter, which calls back into the update methods here.
 * onCreateContentView inflates and styles the views, wires listeners and restores a saved or
 * handed-over phone number and zone code. A shared text watcher enables the send-code link and the
 * enter button from the field lengths, and submits the login by itself once both fields reach full
 * length. Fields hold the zone code in two forms, the countdown time and the retry counter across
 * calls. The agreement checkbox mirrors an inverted stored flag, and a protocol dialog is shown
 * whenever that flag says the user has not yet agreed.
 */
package com.syvero.user.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.syvero.user.login.contract.LoginByCodeContract;
import com.syvero.user.login.listener.ChangeViewListener;
import com.syvero.user.login.presenter.LoginByCodePresenter;
import com.syvero.user.login.util.AppListConfigUtils;
import com.syvero.user.login.util.LoginUtils;
import com.syvero.user.login.util.RegisterProtocolUtils;
import com.syvero.user.login.util.UserSharePreferenceUtils;
import com.syvero.user.setting.mutual.OpenSettingAssist;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import syvero.com.user.R;

/**
 * Needs a host activity that implements ChangeViewListener, which onAttach enforces. The presenter
 * is created in onCreateContentView and released in onDestroy, so it is null outside the view's
 * lifetime.
 */
public class LoginByCodeFragment extends BaseFragment implements View.OnClickListener, RippleView.OnRippleCompleteListener, LoginByCodeContract.View {

    public EditText etVerifyCode;
    protected TextView tvEnter;
    protected TextView tvLoginWay;
    private View mView;
    /**
     * Replaced by setPresenter if the presenter calls it, and set to null in onDestroy; onResume
     * checks for null, most other uses do not.
     */
    private LoginByCodeContract.Presenter mPresenter;
    private TextView tvZoneCode;       //	区号
    private EditTextWithDel etPhoneNum; //手机号码
    private TextView tvaAgainSendCode;
    private RippleView rvEnter;
    private String zoneCodeViewShow = "+86"; //页面显示的手机区号
    private String zoneCodeForNet = "0086";  //网络请求的手机区号
    private String phoneNum = "";        //手机号码
    /**
     * Starts at -1 so the first send after a number change increments it to 0; its string value is
     * sent as the retry argument of getMobileAuthCode.
     */
    private int retry = -1;         //获取验证码时候的 retry 标记
    private boolean isSendFirst = false;    //判断是否第一次获取验证码
    /**
     * Seeded with a placeholder so the first send nearly always counts as a new number and resets
     * retry.
     */
    private String lastPhoneNum = "110";
    /**
     * Holds the current text of tvLoginWay; onClick compares it with the password-login string to
     * choose between switching views and opening the options menu.
     */
    private String showString;
    private ChangeViewListener mListener;
    /**
     * Last countdown value from updateGetCodeButton in milliseconds; a nonzero value makes
     * initData ask the presenter to redraw the countdown after the view is rebuilt.
     */
    private long mTime = 0;
    /**
     * The text watcher reads this too, so typing never re-enables the send link while a countdown
     * is running.
     */
    private boolean isClickEnabled = true;    //设置获取验证码按钮是否可点
    private LinearLayout llWholeView;//用来控制键盘的显示和隐藏
    private TextView protocol_tv;
    private CheckBox protocol_rb;
    /**
     * Guards against stacking protocol dialogs; set after creating one, cleared by either dialog
     * button, and read by onResume to skip the agreement check.
     */
    boolean isDialogShow = false;
    /**
     * Cached config values for the agreement text; stays null until the first successful fetch, so
     * a failed fetch is retried on the next call.
     */
    private Map<String, String> configParams;

    /**
     * Clears the stored user id whenever the header is built and hides the header container, so
     * this screen shows no title bar.
     */
    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        SharedPreferencesUtil.getInstance().removeUserid();
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        relativeLayout.setVisibility(View.GONE);
        return builder.build();
    }

    /**
     * Builds the view in a fixed order: presenter first (initData and later callbacks need it),
     * then lookups, styling, listeners, initData and the protocol text. The enter button starts
     * disabled with no ripple until the watcher sees complete input.
     */
    @Override
    public View onCreateContentView() {
        if (null != mHeader) {
            mHeader.hideHeader();
        }
        // The presenter object comes from SpecialStartActivitiesUtil, given the presenter class
        // and this view, and is cast to the contract interface.
        mPresenter = (LoginByCodeContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(
                LoginByCodePresenter.class, this);
        mView = View.inflate(getActivity(), R.layout.activity_login_by_code, null);
        llWholeView = (LinearLayout) mView.findViewById(R.id.ll_phone_num);
        ImageView toonImg = (ImageView) mView.findViewById(R.id.img_toon);
        tvaAgainSendCode = (TextView) mView.findViewById(R.id.tv_code_again);
        tvZoneCode = (TextView) mView.findViewById(R.id.tv_phone_code);
        etPhoneNum = (EditTextWithDel) mView.findViewById(R.id.et_phone_num);
        etVerifyCode = (EditText) mView.findViewById(R.id.et_verify_code);
        tvLoginWay = (TextView) mView.findViewById(R.id.tv_login_way);
        tvEnter = (TextView) mView.findViewById(R.id.tv_enter);
        protocol_tv = (TextView) mView.findViewById(R.id.protocol_tv);
        protocol_rb = (CheckBox) mView.findViewById(R.id.protocol_rb);
        rvEnter = (RippleView) mView.findViewById(R.id.rv_enter);
        rvEnter.setRippleColor(R.color.c12);
        rvEnter.setEnabled(false);
        rvEnter.setRippleDuration(0);

        toonImg.setBackgroundDrawable(ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_48, R.drawable.login_toon_bg));
        tvZoneCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_AREA_COLOR, R.color.c1));
        tvZoneCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_AREA_FONT, 16));

        //设置验证码和手机号码的hintTextColor和hintSize
        etVerifyCode.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));
        etPhoneNum.setHintTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_COLOR, R.color.c27));
        etPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_30_0_HINT_FONT, 16));
        //设置button的长度和高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rvEnter.getLayoutParams();
        // Default width is six sevenths of the screen, computed in integer pixels before
        // converting to dp; for a 1080 px screen, 1080 / 7 = 154, times 6 = 924 px.
        params.width = (int) ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_WIDTH, AndroidUtils.px2dpf2(ScreenUtil.widthPixels / 7 * 6));
        params.height = (int) ToonConfigs.getInstance().getPxFromDp(UserCustomConfigs.BUTTON_25_0_HEIGHT, 45);
        rvEnter.setLayoutParams(params);
        GradientDrawable gradientDrawable = (GradientDrawable) rvEnter.getBackground();
        gradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));

        tvEnter.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_25_0_COLOR, R.color.c20));
        tvEnter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(UserCustomConfigs.TEXT_25_0_FONT, 17));

        // phoneNum is still empty on first creation, so only the disabled colour is applied; the
        // enabled branch is reached when the view is rebuilt with an 11-character number held in
        // phoneNum.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
        } else {
            tvaAgainSendCode.setEnabled(true);
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
        }

        setViewListener();
        initData();
        setLoginWayColor();
        // The stored agreement flag means "not yet agreed", so the checkbox shows its negation.
        protocol_rb.setChecked(!UserSharePreferenceUtils.getInstance().getUserAgreement());
        setProtocolContent();
        return mView;
    }

    /**
     * Re-checks the agreement on every resume so the prompt reappears after returning from the web
     * pages, unless a protocol dialog is already open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && !isDialogShow) {
            mPresenter.checkAgreement();
        }
    }

    /**
     * Prefers a phone number already held in memory, falling back to the stored mobile; arguments
     * applied last override both, so a view switch carries the number typed on the other screen.
     */
    private void initData() {
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            // 光标移到末尾
            etPhoneNum.setSelection(etPhoneNum.length());
        } else {
            phoneNum = SharedPreferencesUtil.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNum)) {
                etPhoneNum.setText(phoneNum);
                // 光标移到末尾
                etPhoneNum.setSelection(etPhoneNum.length());
            }
        }

        tvZoneCode.setText(zoneCodeViewShow);   //设置手机区号前缀 默认 +86
        // Derives the network form of the zone code from the displayed one so both stay in step,
        // starting from the "+86" default.
        zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
        // Once a code has been requested, the link offers more login ways instead of going
        // straight to password login.
        if (isSendFirst) {
            showString = getString(R.string.user_more_way_login);
            tvLoginWay.setText(showString);
        } else {
            showString = getString(R.string.user_password_way_login);
            tvLoginWay.setText(showString);
        }
        tvEnter.setText(getString(R.string.user_login_start));
        tvaAgainSendCode.setText(getString(R.string.user_send_message));
        if (mTime != 0) {
            mPresenter.showTime(mTime);
        }
        if (getArguments() != null) {
            setPhone(getArguments()); // 切换登录方式，回显手机号，区号等
        }
    }

    /**
     * Both text fields share the watcher logic so either edit re-evaluates the full button state.
     */
    private void setViewListener() {
        rvEnter.setOnRippleCompleteListener(this);
        tvaAgainSendCode.setOnClickListener(this);
        tvLoginWay.setOnClickListener(this);
        tvZoneCode.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        etPhoneNum.addTextChangedListener(new PhoneTextWatcher());
        etVerifyCode.addTextChangedListener(new PhoneTextWatcher());
        protocol_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                protocol_rb.setChecked(isChecked);
                UserSharePreferenceUtils.getInstance().putUserAgreement(!isChecked);
                if (!isChecked) {
                    showProtocolView();
                }
            }
        });
    }


    /**
     * Colours, backgrounds and click handlers are applied to fixed character ranges of the
     * protocol_content string, 7 to 13 and 14 to 20, so changing that text or its translations
     * needs these offsets updated to match.
     */
    private void setProtocolContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.protocol_content));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), 14, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                // Opens the privacy page by config key in the in-app web view.
                openSettingAssist.openToonWebView(getActivity(), "USER_PRIVACY_ADDRESS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan1, 7, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), 7, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), 14, 20, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OpenSettingAssist openSettingAssist = new OpenSettingAssist();
                // Opens the user agreement page by config key in the same web view helper.
                openSettingAssist.openToonWebView(getActivity(), "USER_AGREEMENT_ADDRESS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan2, 14, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        protocol_tv.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans would draw but not react to taps.
        protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Protected so a subclass can give the login-way link a different colour.
     */
    protected void setLoginWayColor() {
        tvLoginWay.setTextColor(getResources().getColor(R.color.c1));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing early here keeps later mListener calls from hitting a null or wrong host.
        if (!(activity instanceof ChangeViewListener)) {
            throw new ClassCastException(activity.toString()
                    + " must implement LoginByCodeFragment.Listener");
        }

        mListener = (ChangeViewListener) activity;
    }

    @Override
    public void showOneButtonNoticeDialog(String strTitle, String strMessage) {
        new DialogUtilRouter().showDialogOneBtn(getActivity(), strTitle, strMessage);
    }

    /**
     * 更新获取验证码按钮的倒计时显示和状态
     *
     * @param time 剩余时间（毫秒），0 表示倒计时结束
     */
    @Override
    public void updateGetCodeButton(long time) {
        mTime = time;
        if (0 == time) {
            //倒计时结束,可以继续点击获取验证码按钮
            isClickEnabled = true;
            tvaAgainSendCode.setText(getResources().getString(R.string.user_send_message));
        } else {
            isClickEnabled = false;
            tvaAgainSendCode.setText(getResources().getString(R.string.user_send_message) + "(" + time / 1000 + ")");
        }
        tvaAgainSendCode.setEnabled(isClickEnabled);
        if (isClickEnabled) {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
        } else {
            tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only result code 100 carrying a "select_country_code" extra; any other result
        // leaves the zone code unchanged.
        if (data != null && data.getStringExtra("select_country_code") != null && resultCode == 100) {
            zoneCodeViewShow = data.getStringExtra("select_country_code");
            zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
            // A "0000" network code leaves this screen instead of showing the zone: the typed
            // number is saved and handed to view "2" with the selected display code in the bundle.
            if ("0000".equals(zoneCodeForNet)) {
                //选中其他区号，切换至 邮箱密码登录
                phoneNum = etPhoneNum.getText().toString();
                etVerifyCode.setText(null);
                mListener.showChangeView("2", makeBundle());
            } else {
                tvZoneCode.setText(zoneCodeViewShow);
            }
        }

    }

    @Override
    public void updateEditTextContext() {
        etVerifyCode.setText("");
    }

    @Override
    public void updateCodeEtHint(String mHintString) {
        etVerifyCode.setHint(mHintString);
    }

    @Override
    public void setPresenter(LoginByCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Dispatches by view id; only the ids registered in setViewListener are wired up in this
     * fragment.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_code_again) {
            String newPhoneNum = etPhoneNum.getText().toString();
            // Example: sending twice to the same number gives retry 0 then 1 and tracks
            // "RegSendVerCode" then "RegReVerCode"; editing the number between sends resets it so
            // the next send tracks 0 again.
            if (!lastPhoneNum.equals(newPhoneNum)) {
                //如果前后两次输入的手机号不同，说明重新更换了手机号，需要将retry重置为-1
                lastPhoneNum = newPhoneNum;
                retry = -1;
            }

            isSendFirst = true;
            showString = getString(R.string.user_more_way_login);
            tvLoginWay.setText(showString);
            //每次获取验证码时候，retry +1
            retry++;

            //获取验证码 上报统计数据
            JSONObject jsonObject = new JSONObject();
            // A JSON failure is only printed, so tracking still goes ahead with a possibly empty
            // object.
            try {
                jsonObject.put("phoneNum", etPhoneNum.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (retry == 0) {
                SensorsDataUtils.track("RegSendVerCode", jsonObject);
            } else {
                SensorsDataUtils.track("RegReVerCode", jsonObject);
            }

            // The zone code and phone are read when tapped, while "1" is passed as a constant
            // argument.
            mPresenter.getMobileAuthCode(zoneCodeForNet, retry + "", "1", etPhoneNum.getText().toString());
        } else if (id == R.id.tv_toon_protocol_show) {
            /*用户协议与隐私条款*/
            mPresenter.openAgreement();
        } else if (id == R.id.tv_phone_code) {
            mPresenter.openSelectCountry();
        } else if (id == R.id.tv_login_way) {
            // Before any code is sent the link goes straight to view "2"; afterwards it opens the
            // choice of voice or password login.
            if (getString(R.string.user_password_way_login).equals(showString)) {
                phoneNum = etPhoneNum.getText().toString();
                etVerifyCode.setText(null);
                mListener.showChangeView("2", makeBundle());
            } else {
                showGetCodePopupWindow();
            }
        } else if (id == R.id.btn_first) {
            // Rejects numbers shorter than 11 characters before asking the presenter for a voice
            // code.
            if (etPhoneNum.getText().toString().length() < 11) {
                showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
            } else {
                mPresenter.showVoiceCodeDialog(etPhoneNum.getText().toString(), zoneCodeForNet);
            }

        } else if (id == R.id.btn_second) {
            //切换到密码登录方式
            phoneNum = etPhoneNum.getText().toString();
            etVerifyCode.setText(null);
            mListener.showChangeView("2", makeBundle());
        } else if (id == R.id.ll_phone_num) {
            SysUtils.dismissKeyBoard(getActivity());
        }
    }

    /**
     * The dialog returns the tapped row index: 0 is the voice-code option with the same length
     * check as btn_first, 1 switches to view "2" like btn_second. Any non-Integer result is
     * ignored.
     */
    public void showGetCodePopupWindow() {
        List<String> mList = new ArrayList<String>();
        mList.add(getString(R.string.user_voice_login));
        mList.add(getString(R.string.user_password_login));
        DialogUtilRouter util = new DialogUtilRouter();
        util.dialogOperate(getActivity(), mList, null, 1, false, null, mPresenter.getConfig(), new Resolve() {
            @Override
            public void call(Object result) {
                if (result instanceof Integer) {
                    if (((Integer) result) == 0) {
                        if (etPhoneNum.getText().toString().length() < 11) {
                            showOneButtonNoticeDialog("", getString(R.string.user_input_correct_phone));
                        } else {
                            mPresenter.showVoiceCodeDialog(etPhoneNum.getText().toString(), zoneCodeForNet);
                        }
                    } else if (((Integer) result) == 1) {
                        phoneNum = etPhoneNum.getText().toString();
                        etVerifyCode.setText(null);
                        mListener.showChangeView("2", makeBundle());
                    }
                }
            }
        });
    }

    /**
     * Manual submit path from the enter button; it has the same agreement check as the watcher's
     * automatic submit.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == R.id.rv_enter) {
            if (protocol_rb.isChecked()) {
                mPresenter.loginWithVCode(etPhoneNum.getText().toString(),
                        etVerifyCode.getText().toString().trim(), zoneCodeForNet);
            } else {
                showOneButtonNoticeDialog(getActivity().getString(R.string.prompt),
                        getString(R.string.user_agree_agreement));
            }

        }
    }

    /**
     * Uses the phoneNum field, not the edit text, so callers copy the typed number into phoneNum
     * first.
     */
    private Bundle makeBundle() {
        Bundle userInfo = new Bundle();
        userInfo.putString("phone", phoneNum);
        userInfo.putString("code", zoneCodeViewShow);
        return userInfo;
    }

    /**
     * Each key is applied only when non-empty, so a bundle with just a phone keeps the current
     * zone code.
     */
    public void setPhone(Bundle userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getString("phone"))) {
                phoneNum = userInfo.getString("phone");
                etPhoneNum.setText(phoneNum);
                // 光标移到末尾
                etPhoneNum.setSelection(phoneNum.length());
            }

            if (!TextUtils.isEmpty(userInfo.getString("code"))) {
                String code = userInfo.getString("code");
                // "+00" and "0000" are not kept on this screen; they fall back to "+86" to avoid
                // re-selecting the zone that sent the user away.
                if (TextUtils.equals(code, "+00") || TextUtils.equals(code, "0000")) {
                    zoneCodeViewShow = "+86";
                    tvZoneCode.setText(zoneCodeViewShow);
                    zoneCodeForNet = new LoginUtils().selectTeleCode(zoneCodeViewShow);
                } else {
                    zoneCodeViewShow = code;
                    tvZoneCode.setText(userInfo.getString("code"));
                    zoneCodeForNet = new LoginUtils().selectTeleCode(code);
                }
            }
        }
    }

    /**
     * 未同意协议时弹出协议对话框
     */
    @Override
    public void checkAgreementPrompt() {
        if (UserSharePreferenceUtils.getInstance().getUserAgreement()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProtocolView();
                }
            });
        }
    }

    /**
     * Fetches the agreement text once through AppListConfigUtils and then reuses the cache; if the
     * callback receives null, nothing is shown.
     */
    private void showProtocolView() {
        if (configParams == null) {
            List<String> apiArrayList = new ArrayList<>();
            apiArrayList.add("USER_AGREEMENT_AND_PRIVACY_CONTENT");
            AppListConfigUtils.getInstance().getAppConfigValue(apiArrayList, new AppListConfigUtils.AppConfigCallback() {
                @Override
                public void onResult(Map<String, String> ApiMaps) {
                    if (ApiMaps != null) {
                        configParams = ApiMaps;
                        showProtocolDialog(ApiMaps.get("USER_AGREEMENT_AND_PRIVACY_CONTENT"));
                    }
                }
            });
        } else {
            showProtocolDialog(configParams.get("USER_AGREEMENT_AND_PRIVACY_CONTENT"));
        }
    }

    /**
     * Shows the agreement dialog with an empty title.
     */
    public void showProtocolDialog(String content) {
        showProtocolDialog("", content);
    }

    /**
     * Left button: declines, stores "not agreed" and closes the host activity. Right button:
     * checks the box and stores "agreed". Both clear isDialogShow so the dialog can be shown
     * again.
     */
    public void showProtocolDialog(String title, String content) {
        if (!isDialogShow) {
            new RegisterProtocolUtils().createDialog(getContext(), title, content,
                    getResources().getString(R.string.register_protocol_nouser),
                    getResources().getString(R.string.register_protocol_agree),
                    getResources().getColor(R.color.protocol_nouse),
                    getResources().getColor(R.color.protocol_agree), new VersionTipDialog.DialogClickBtnListener() {
                        @Override
                        public void clickLeft() {
                            isDialogShow = false;
                            protocol_rb.setChecked(false);
                            UserSharePreferenceUtils.getInstance().putUserAgreement(true);
                            getActivity().finish();
                        }

                        @Override
                        public void clickRight() {
                            isDialogShow = false;
                            protocol_rb.setChecked(true);
                            UserSharePreferenceUtils.getInstance().putUserAgreement(false);
                        }
                    }, new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consumes every key except the first Back press, which closes the
                            // host activity instead of just dismissing the dialog.
                            boolean ret = true;
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                getActivity().finish();
                                ret = false;
                            }
                            return ret;
                        }
                    });
            isDialogShow = true;
        }
    }

    /**
     * Runs on each edit of either field and recomputes both buttons from the current lengths,
     * whichever field changed.
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Below full length the send link is always disabled; at full length it is re-enabled
            // only when no countdown is running.
            if (etPhoneNum.getText().toString().length() < LoginConfigs.PHONE_NUMBER_LENGTH) {
                tvaAgainSendCode.setEnabled(false);
                tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_PRESS_COLOR, R.color.c9));
            } else {
                if (isClickEnabled) {
                    tvaAgainSendCode.setEnabled(true);
                    tvaAgainSendCode.setTextColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.TEXT_30_0_HINT_NORMAL_COLOR, R.color.c1));
                }

            }

            // Filling both fields to their configured lengths enables the button and also submits
            // at once, so typing the last code digit logs in without tapping enter, provided the
            // agreement box is checked.
            if (etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH
                    && etVerifyCode.getText().toString().length() == LoginConfigs.VERIFY_CODE_LENGTH) {
                rvEnter.setEnabled(true);
                rvEnter.setRippleDuration(400);
                GradientDrawable gradientDrawable = (GradientDrawable) rvEnter.getBackground();
                gradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_0_COLOR_NORMAL, R.color.c3));
                // If the agreement box is unchecked, a notice is shown on each edit that completes
                // the input instead of logging in.
                if (protocol_rb.isChecked()) {
                    SysUtils.dismissKeyBoard(getActivity());
                    mPresenter.loginWithVCode(etPhoneNum.getText().toString(),
                            etVerifyCode.getText().toString().trim(), zoneCodeForNet);
                } else {
                    showOneButtonNoticeDialog(getActivity().getString(R.string.prompt),
                            getString(R.string.user_agree_agreement));
                }

            } else {
                // Any shorter input returns the button to its disabled look with no ripple,
                // matching the state set in onCreateContentView.
                rvEnter.setEnabled(false);
                rvEnter.setRippleDuration(0);
                GradientDrawable gradientDrawable = (GradientDrawable) rvEnter.getBackground();
                gradientDrawable.setColor(ToonConfigs.getInstance().getColor(UserCustomConfigs.BUTTON_25_1_COLOR, "#503395FF"));

            }
        }
    }

    /**
     * Stops the presenter and its countdown timer before dropping the reference, so no tick
     * reaches a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter.cancelCountDownTimer();
            mPresenter = null;
        }
    }

}
