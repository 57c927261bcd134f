package com.syvero.toon.business.toonpay.model.bean;

import java.io.Serializable;

/**
 * 现金账户的一条账单，随详情页传递；调用方不读其字段
 */
public class TNTQueryBillOutputForm implements Serializable {
}
