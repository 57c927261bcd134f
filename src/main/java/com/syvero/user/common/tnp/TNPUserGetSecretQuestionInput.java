package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取密保问题
 */
public class TNPUserGetSecretQuestionInput implements Serializable {
}
