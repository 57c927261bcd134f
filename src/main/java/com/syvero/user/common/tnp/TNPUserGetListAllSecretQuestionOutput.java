package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 选择密保问题页面间传递的一个密保问题
 */
public class TNPUserGetListAllSecretQuestionOutput implements Serializable {
}
