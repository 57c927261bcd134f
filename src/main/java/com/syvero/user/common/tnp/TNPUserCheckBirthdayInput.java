package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 校验出生日期
 */
public class TNPUserCheckBirthdayInput implements Serializable {
}
