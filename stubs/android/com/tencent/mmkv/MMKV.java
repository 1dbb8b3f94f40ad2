// Stand-in for the MMKV SDK: keeps its calls working on the platform's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context sContext;
    private static final MMKV sDefault = new MMKV();

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        return sDefault;
    }

    // The store of the context last initialized, so a store kept by a caller follows it.
    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    // Each write is stored at once, as MMKV does; the editor is returned for callers that commit again.
    private static SharedPreferences.Editor save(SharedPreferences.Editor editor) {
        editor.commit();
        return editor;
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return save(prefs().edit().putString(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return save(prefs().edit().putInt(key, value));
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return save(prefs().edit().putBoolean(key, value));
    }

    public SharedPreferences.Editor putFloat(String key, float value) {
        return save(prefs().edit().putFloat(key, value));
    }

    public SharedPreferences.Editor remove(String key) {
        return save(prefs().edit().remove(key));
    }

    public SharedPreferences.Editor clear() {
        return save(prefs().edit().clear());
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }
}
