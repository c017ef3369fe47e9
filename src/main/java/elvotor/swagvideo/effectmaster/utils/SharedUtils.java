/*
 * Static Java-friendly wrappers over the SharedPref singleton's string getValue and setValue, so
 * callers need not go through its Companion object. setPref does exactly what set does.
 */
package elvotor.swagvideo.effectmaster.utils;

import elvotor.swagvideo.effectmaster.SharedPref;

/**
 * The legacy screens' names for SharedPref getValue/setValue.
 */
public class SharedUtils {
    public static String get(String key) {
        return SharedPref.Companion.getPrefsInstance().getValue(key);
    }

    public static void set(String key, String value) {
        SharedPref.Companion.getPrefsInstance().setValue(key, value);
    }

    public static void setPref(String key, String value) {
        set(key, value);
    }
}
