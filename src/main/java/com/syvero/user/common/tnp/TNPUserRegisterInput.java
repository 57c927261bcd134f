package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 注册并设置密码
 */
public class TNPUserRegisterInput implements Serializable {
}
