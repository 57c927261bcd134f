/*
 * Holds string and integer constants for the login, registration, verification and password
 * screens: server result codes, switch and type flags, intent values, input length limits and
 * SharedPreferences keys. Many share the same literal, such as "1" for SUCCESS, SEND_CODE_OFTEN
 * and LOGIN_TYPE_PASSWORD, so a value only has meaning next to the field it is compared with.
 */
package com.syvero.toon.user.login.config;

public class LoginConfigs {
    //错误码相关
    public static final String OPERATION_CODE = "0000";
    /**
     * FIAL and SUCCESS form the "0"/"1" pair for a general result, while the SEND_CODE and
     * VERIFY_CODE groups below reuse "1", "2" and "3" for their own outcomes.
     */
    public static final String FIAL = "0";//失败
    public static final String SUCCESS = "1";//成功
    public static final String SEND_CODE_OFTEN = "1";//发送验证码过于频繁
    public static final String SEND_CODE_TRANSFINITE = "2";//发送验证码次数达到上限
    public static final String VERIFY_CODE_SUCCESS = "1";//验证码校验通过
    public static final String VERIFY_CODE_ERROR = "2";//验证码错误
    public static final String VERIFY_CODE_EXPIRE = "3";//验证码过期

    //开关状态
    public static final String SWITCH_STATUS_ON = "1";//开关打开
    public static final String SWITCH_STATUS_OFF = "0";//开关关闭
    //login 相关
    public static final int INPUT_CODE_FIRST = 1;
    /**
     * The six INPUT_CODE values number positions 1 to 6, the same count as VERIFY_CODE_LENGTH.
     */
    public static final int INPUT_CODE_SECOND = 2;
    public static final int INPUT_CODE_THIRD = 3;
    public static final int INPUT_CODE_FORTH = 4;
    public static final int INPUT_CODE_FIFTH = 5;
    public static final int INPUT_CODE_SISTH = 6;
    public static final int LoginErrorOneTimesChance = 1;//登录错误第1次出现的弹框
    public static final int LoginErrorTwoTimesChance = 2;//登录错误第2次出现的弹框
    public static final String IS_CHANGE_DEVICE = "1";//切换设备
    public static final String functionType = "1";//不需要验证，直接更新
    public static final int inputBg = 1;
    public static final int inputErrorBg = 2;

    //Intent传递相关
    public static final String TYPE_VERIFY_CODE = "1";//验证码界面
    public static final String TYPE_VERIFY_EMAIL_CODE = "2";//输入邮箱验证码

    public static final String IS_BUILD_CARD = "1";//是否创建公共号
    public static final String IS_USER_HAS_REGISTER = "1";//用户已注册
    public static final String IS_USER_ACCOUNT_EXCEPTION = "2";//账号异常

    /**
     * REQUEST_CODE (0) and SUCCESS_SELECT_COUNTRY_CODE (100) are plain ints with different values,
     * so one cannot be taken for the other.
     */
    public static final int REQUEST_CODE = 0;
    public static final int SUCCESS_SELECT_COUNTRY_CODE = 100;

    /**
     * TYPE_REGISTER_AND_LOGIN, TYPE_SETTING_PASSWORD and TYPE_FIND_PASSWORD hold descriptive
     * strings rather than digits, so they cannot collide with the numeric codes in this class.
     */
    public static final String TYPE_REGISTER_AND_LOGIN = "type_register_and_lgoin";//注册登录和注册公共号登录走这里
    public static final String TYPE_SETTING_PASSWORD = "type_setting_password";
    //登录方式相关
    public static final String LOGIN_TYPE_STATUS = "1";//登录方式切换状态
    public static final String LOGIN_TYPE_PASSWORD = "1";//密码登录
    public static final String LOGIN_TYPE_CODE = "2";//验证码登录
    // 密码等级，是否设置过密码
    public static final String IS_SET_PASSWORD = "1";
    //常量，是否跳转到注册设置密码
    public static final String REGISTER_NO_SETTING_PASSWORD = "0";//跳转到注册不设置密码
    public static final String REGISTER_SETTING_PASSWORD = "1";    //跳转到注册设置密码界面
    //常量，是否需要强制更新
    public static final String IS_NEED_UPDATE = "0";
    /**
     * Both update flags hold "0", so a comparison against either gives the same answer.
     */
    public static final String IS_NEED_FORCE_UPDATE = "0";
    //是否登录保护
    public static final String IS_LOGIN_PROTECT_STATUS = "1";
    //是否设置邮箱
    public static final String IS_SET_EMAIL = "1";
    //是否设置密保问题
    public static final String IS_SET_SAFE_QUESTION = "1";
    //传递类型
    public static final String PHONE = "phone";//手机号
    public static final String ENTER_TYPE_LOGIN = "1";//从登录页进入
    public static final String ENTER_TYPE_REGISTER = "2";//从注册页面进入
    public static final String ENTER_TYPE_FIND_PASSWORD = "0";//找回密码
    public static final String TYPE_FIND_PASSWORD = "type_find_password";//修改密码和找回密码走这里 type_setting_password

    //常量，是否拥有旧密码 0不需要，1需要验证
    public static final String isHasOldPwd = "0";

    //根据升级信息跳转
    public static final String CREATE_CARD_NO_TITLE = "0";//跳到创建名片界面，无标题
    public static final String AGAIN_CREATE_CARD_EXIST_TITLE = "1";//跳到创建名片界面，2个title

    /**
     * Sixty seconds in milliseconds: 60 * 1000 = 60000.
     */
    public static final int VERIFY_TIMER_MAX = 60 * 1000;//验证码账号60秒倒计时

    //账号互动相关
    public static final String FIND_PASSWORD_SETTING_PASSWORD = "2";
    public static final String COMMON_SET_SETTING_PASSWORD = "3";            //公共号添加设置密码界面
    public static final String ACCOUNT_CLOSE = "4";//关闭
    /**
     * IsKicked is a key name whose string equals the field name, unlike the value constants around
     * it.
     */
    public static final String IsKicked = "IsKicked";//KEY 是否被踢了

    //验证身份
    public static final String TYPE_FIND_PWD = "type_find_pwd";//验证身份的种类

    /**
     * These three identity-check types use "10" to "12", apart from the single-digit codes used
     * elsewhere in this class.
     */
    public static final String TYPE_FIND_PWD_CODE = "10";    //通过手机验证码找回密码
    public static final String TYPE_FIND_PWD_EMAIL = "11";//	通过邮箱找回密码
    public static final String TYPE_FIND_PWD_QUESTION = "12";    //通过密保问题找回密码

    //登录输入相关
    public static final int PHONE_NUMBER_LENGTH = 11;//手机号长度
    /**
     * With the phone length above, these give the input limits: 11 digits for a phone number, 8 to
     * 16 characters for a password and 6 for a verification code.
     */
    public static final int PASSWORD_MIN_LENGTH = 8;//密码最短长度
    public static final int PASSWORD_MAX_LENGTH = 16;//密码最长长度
    public static final int VERIFY_CODE_LENGTH = 6;//验证码长度

    //客服与账号变动电话的配置（SharedPreferences 的键）
    public static final String GET_CONFIGS_TIM = "get_configs_time";//上次获取配置的时间
    /**
     * Like GET_CONFIGS_TIM, these are SharedPreferences keys rather than stored values, so
     * changing their strings would stop values saved under the old keys from being found.
     */
    public static final String ACCOUNT_CLOSURE_PHONE = "account_closure_phone";//账号变动电话
    public static final String ACCOUNT_CLOSURE_TIP = "account_closure_tip";//封号提示
    public static final String CUSTOM_PHONE = "custom_phone";//客服电话
}
