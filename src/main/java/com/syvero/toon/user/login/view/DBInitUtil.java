package com.syvero.toon.user.login.view;

/**
 * 打开当前用户的数据库 (database issue finishes this)
 */
public class DBInitUtil {
}
