package com.syvero.toon.business.toonpay.model.bean;

import java.io.Serializable;

/**
 * 创建订单（createOrder）的入参，随结果页传递；调用方不读其字段
 */
public class WalletCreateOrderInputForm implements Serializable {
}
