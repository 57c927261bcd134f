/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (stubs/, see README): the served
 * SQLCipher AAR runs only on a device's native libraries, so this class hands on to
 * android.database.sqlite and loads no native code.
 */
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {

    /**
     * SQLCipher loads its native libraries here; android.database.sqlite needs none.
     */
    public static void loadLibs(Context context) {
    }
}
