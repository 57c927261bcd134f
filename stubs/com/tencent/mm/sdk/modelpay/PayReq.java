/*
 * Stand-in for the WeChat pay request of the old WeChat SDK (stubs/, see README): the fields the
 * app fills; nothing sends it, as no WeChat is installed.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
