/*
 * Wraps one private SharedPreferences file named toon_user_info2. Objects are Java-serialized,
 * Base64-encoded and stored as strings, and are read back by the reverse steps; the agreement flag
 * is stored as a plain boolean. The file and its single editor are static fields opened only
 * inside getInstance, so every other method relies on getInstance having run first.
 */
package com.syvero.user.login.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.common.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class UserSharePreferenceUtils {
    //存储
    private static SharedPreferences saveInfo;
    /**
     * One editor shared by all writes. Each write commits synchronously.
     */
    private static SharedPreferences.Editor saveEditor;
    private volatile static UserSharePreferenceUtils uniqueInstance;

    private UserSharePreferenceUtils() {

    }


    /**
     * Double-checked locking on the volatile field. The preferences file and editor are opened
     * only when the instance is first created.
     */
    public static UserSharePreferenceUtils getInstance() {
        if (null == uniqueInstance) {
            synchronized (UserSharePreferenceUtils.class) {
                if (null == uniqueInstance) {
                    uniqueInstance = new UserSharePreferenceUtils();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences("toon_user_info2", Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * SharedPreferences中存储对象
     *
     * @param objKey   key
     * @param obj      实体对象
     */
    public boolean setObject(String objKey , Object obj) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // obj must be Serializable. Otherwise writeObject throws an IOException and the method
            // returns false.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String objectVal = Base64.encode(baos.toByteArray());
            saveEditor.putString(objKey, objectVal);
            // Returns the result of the synchronous commit, which is false if the write to disk
            // failed.
            return saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * SharedPreferences中获取存储的对象
     *
     * @param objKey key
     * @return T 对象
     */
    public <T> T getObject(String objKey, Class<T> clzz) {
        T result = null;
        if (saveInfo.contains(objKey)) {
            String objectVal = saveInfo.getString(objKey, null);
            if (objectVal == null) {
                return result;
            }
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                result = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * @return 获取隐私状态
     */
    public boolean getUserAgreement() {
        // Defaults to true when the flag has never been stored.
        return saveInfo.getBoolean("userAgreement", true);
    }

    /**
     * @param check 是否选择
     */
    public void putUserAgreement(boolean check) {
        saveEditor.putBoolean("userAgreement", check);
        // Commits synchronously, like setObject.
        saveEditor.commit();

    }
}
