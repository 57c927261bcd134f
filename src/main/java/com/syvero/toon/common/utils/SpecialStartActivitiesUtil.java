/*
 * Replaces a class with its prefixed variant, found by name, when starting activities and creating
 * objects. One shared instance holds the prefix, and until initSpecialName sets a non-empty prefix
 * every lookup returns the class passed in. getCurrentVersionClass builds the candidate name and
 * loads it with Class.forName, falling back to the original class when none exists.
 * getCurrentVersionObj and the start methods all go through it.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Constructor;

/**
 * 版本定制：initSpecialName 给出前缀（如 "DC"）后，同一包中名为前缀加类名的类存在时，
 * 打开页面和创建对象都用它代替原类
 */
public class SpecialStartActivitiesUtil {

    private static final SpecialStartActivitiesUtil sInstance = new SpecialStartActivitiesUtil();

    /**
     * Empty means no variants are looked up. It is never null, because initSpecialName maps null
     * to empty.
     */
    private String mSpecialName = "";

    public static SpecialStartActivitiesUtil getInstance() {
        return sInstance;
    }

    public void initSpecialName(String specialName) {
        mSpecialName = specialName == null ? "" : specialName;
    }

    public Class<?> getCurrentVersionClass(Class<?> cls) {
        // A class whose simple name already starts with the prefix is returned as it is, so the
        // prefix is never added twice.
        if (mSpecialName.length() > 0 && !cls.getSimpleName().startsWith(mSpecialName)) {
            String name = cls.getName();
            int dot = name.lastIndexOf('.');
            // Example: com.a.LoginActivity with prefix "DC" looks for com.a.DCLoginActivity. dot +
            // 1 keeps the trailing dot, and a class with no package gives an empty package part.
            String special = name.substring(0, dot + 1) + mSpecialName + cls.getSimpleName();
            try {
                // The lookup runs again on every call; nothing is cached.
                return Class.forName(special);
            } catch (ClassNotFoundException e) {
                // no version class: the base class is used
            }
        }
        return cls;
    }

    /**
     * Creates the version class with the constructor whose parameters take the given arguments.
     */
    public Object getCurrentVersionObj(Class<?> cls, Object... args) {
        Class<?> target = getCurrentVersionClass(cls);
        // Uses the first public constructor whose parameter count matches and whose parameters
        // accept each non-null argument; a null argument matches any parameter. getConstructors
        // has no fixed order, so when several constructors fit, which one runs is not fixed.
        for (Constructor<?> constructor : target.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < types.length; i++) {
                // Primitive parameters are compared through their wrapper types, because arguments
                // such as an int arrive boxed as Integer.
                if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                    match = false;
                    break;
                }
            }
            if (match) {
                try {
                    return constructor.newInstance(args);
                } catch (Exception e) {
                    // Wraps any failure inside the constructor call, including a null passed for a
                    // primitive parameter.
                    throw new IllegalStateException("cannot create " + target.getName(), e);
                }
            }
        }
        throw new IllegalStateException("no constructor of " + target.getName() + " for the arguments");
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // char is the only primitive left at this point, because void cannot be a parameter type.
        return Character.class;
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, null, cls);
    }

    public void startActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, getCurrentVersionClass(cls));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to activity.onActivityResult with requestCode; no task flag is added
     * because the caller is always an activity.
     */
    public void startActivityForResult(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, getCurrentVersionClass(cls));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
