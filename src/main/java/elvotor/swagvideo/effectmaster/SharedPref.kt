/*
 * Wraps the "ads_pref" preferences file as a single process-wide instance. initPrefs must run
 * before getPrefsInstance, which otherwise throws IllegalStateException. Reads fall back to empty
 * or false defaults, and writes use apply.
 */
package elvotor.swagvideo.effectmaster

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.Volatile

class SharedPref(context: Context) {
    private val sharePref: SharedPreferences
    private val KEY_SELECTED_LANGUAGE_CODE = "KEY_SELECTED_LANGUAGE"
    fun getValue(key: String): String {
        return sharePref.getString(key, "") ?: ""
    }

    fun setValue(key: String, value: String) {
        sharePref.edit().putString(key, value).apply()
    }

    fun getBooleanValue(key: String): Boolean {
        return sharePref.getBoolean(key, false)
    }

    var selectedLanguageCode: String
        get() = sharePref.getString(KEY_SELECTED_LANGUAGE_CODE, "") ?: ""
        set(languageCode) {
            sharePref.edit()
                .putString(KEY_SELECTED_LANGUAGE_CODE, languageCode)
                .apply()
        }


    init {
        // Uses the application context so the singleton holds no Activity.
        sharePref = context.applicationContext.getSharedPreferences("ads_pref", Context.MODE_PRIVATE)
    }

    companion object {
        @Volatile
        private var instance: SharedPref? = null
        /**
         * Uses double-checked locking on the volatile field. A later call with another context is
         * ignored once an instance exists.
         */
        fun initPrefs(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SharedPref(context)
                    }
                }
            }
        }

        fun getPrefsInstance(): SharedPref {
                // checkNotNull throws IllegalStateException with this message when initPrefs was
                // never called.
                return checkNotNull(instance) { "SharedPref not initialized!" }
            }
    }
}
