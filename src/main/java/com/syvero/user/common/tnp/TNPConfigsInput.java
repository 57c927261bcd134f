package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取客服电话与账号变动电话的配置
 */
public class TNPConfigsInput implements Serializable {
}
