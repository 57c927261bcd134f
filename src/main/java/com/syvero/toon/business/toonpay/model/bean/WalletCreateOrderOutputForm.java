package com.syvero.toon.business.toonpay.model.bean;

import java.io.Serializable;

/**
 * 创建订单（createOrder）的出参；调用方不读其字段
 */
public class WalletCreateOrderOutputForm implements Serializable {
}
