package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 校验密保问题
 */
public class TNPUserCheckSecretQuestionInput implements Serializable {
}
