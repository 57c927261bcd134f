package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录前校验验证码
 */
public class TNPUserCheckVCodeBeforeLoginInput implements Serializable {
}
