package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 设置密码或密码保护开关
 */
public class TNPUserSetPasswordInput implements Serializable {
}
