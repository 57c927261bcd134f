package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 密保问题
 */
public class TNPUserGetSecretQuestionOutput implements Serializable {
}
