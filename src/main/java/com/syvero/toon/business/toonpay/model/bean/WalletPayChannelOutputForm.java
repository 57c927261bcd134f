package com.syvero.toon.business.toonpay.model.bean;

import java.io.Serializable;

/**
 * payChannel 回调的出参；调用方不读其字段
 */
public class WalletPayChannelOutputForm implements Serializable {
}
