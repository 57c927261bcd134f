/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (stubs/, see README): the cursor type that the
 * SQLiteDatabase stand-in returns; it adds nothing to android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
