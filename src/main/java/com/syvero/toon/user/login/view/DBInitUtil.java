/*
 * Creating an instance is the whole job: the constructor opens both databases of the user whose id
 * is stored in shared preferences.
 */
package com.syvero.toon.user.login.view;

import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.dao.ToonEncryDB;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 打开当前用户的数据库
 */
public class DBInitUtil {

    public DBInitUtil() {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // The plain database opens first: the encrypted one copies its tables from it on its
        // first opening.
        ToonDB.create(userId);
        ToonEncryDB.create(userId);
    }
}
