package com.syvero.toon.pay.bean;

import java.io.Serializable;

/**
 * 一条交易记录：币种 coinType（"1" 现金、"2" TOONPAY 币），支付状态 payStatus（"10"、"60"、"99"），
 * 金额（符号 "+" 为收入、"-" 为支出）与交易双方（aliasType "0" 为账号，"1" 为名片 feedId）
 */
public class TNTResponseOrderTradeRecord implements Serializable {

    public String coinType;
    public String payStatus;
    public Amount amount;
    public String exchangeType;
    public String goodsName;
    public String paySerial;
    public String finishTime;
    public String fromAliasType;
    public String fromAliasNo;
    public String toAliasType;
    public String toAliasNo;

    public static class Amount implements Serializable {
        public String symbol;
        public String displayValue;
    }
}
