// Stand-in for the MMKV SDK: keeps its calls working on the platform's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context sContext;
    private static MMKV sDefault;
    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        if (sDefault == null) {
            sDefault = new MMKV(sContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
        }
        return sDefault;
    }

    // Each write is stored at once, as MMKV does; the editor is returned for callers that commit again.
    private static SharedPreferences.Editor save(SharedPreferences.Editor editor) {
        editor.commit();
        return editor;
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return save(mPrefs.edit().putString(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return save(mPrefs.edit().putInt(key, value));
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return save(mPrefs.edit().putBoolean(key, value));
    }

    public SharedPreferences.Editor putFloat(String key, float value) {
        return save(mPrefs.edit().putFloat(key, value));
    }

    public SharedPreferences.Editor remove(String key) {
        return save(mPrefs.edit().remove(key));
    }

    public SharedPreferences.Editor clear() {
        return save(mPrefs.edit().clear());
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return mPrefs.getFloat(key, defaultValue);
    }
}
