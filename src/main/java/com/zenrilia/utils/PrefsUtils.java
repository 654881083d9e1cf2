/*
 * Reads and writes single values in named private SharedPreferences files. Flags can only be set
 * to true. getFlag returns false for a flag never set, and getString2 returns the given default
 * for a missing key. Writes use commit, which saves synchronously and blocks the calling thread
 * until the write is done.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils {

    public static void setFlag(Context context, String prefName, String flagName) {
        getEditor(context, prefName).putBoolean(flagName, true).commit();
    }

    public static boolean getFlag(Context context, String prefName, String flagName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(flagName, false);
    }

    public static void setString(Context context, String prefName, String key, String value) {
        getEditor(context, prefName).putString(key, value).commit();
    }

    public static String getString2(Context context, String prefName, String key,
                                    String defaultValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).
                getString(key, defaultValue);
    }

    private static SharedPreferences.Editor getEditor(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
    }

}
