/*
 * Stores and reads values in one private "config" preferences file held in a static field, so init
 * must run before any get or put. The runtime type of the value, or of the default, picks the
 * typed getter or setter.
 */
package com.music.like.util;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences 工具:值的类型由默认值决定。
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or any type not handled above, lands here. A default that is neither
        // null nor a String throws ClassCastException at the cast.
        return sp.getString(key, (String) defaultObject);
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Values of other types, null included, are stored as their String.valueOf text, so
            // null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
