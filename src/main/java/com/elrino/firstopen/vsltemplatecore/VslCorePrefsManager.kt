/*
 * Keeps first-open flow flags and the chosen language code in a named SharedPreferences file, read
 * and written through Kotlin properties. Setters use apply, so each write shows up in memory at
 * once and reaches disk in the background.
 */
package com.elrino.firstopen.vsltemplatecore

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

abstract class VslCorePrefsManager {
    /**
     * Stays unset until install runs, and reading or writing any property before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var prefs: SharedPreferences

    internal var canShowLFO: Boolean
        get() = prefs.getBoolean(ARG_KEY_SHOW_LFO, true)
        set(value) {
            prefs.edit().putBoolean(ARG_KEY_SHOW_LFO, value).apply()
        }

    internal var canShowOnboarding: Boolean
        get() = prefs.getBoolean(ARG_KEY_SHOW_ONBOARDING, true)
        set(value) {
            prefs.edit().putBoolean(ARG_KEY_SHOW_ONBOARDING, value).apply()
        }

    internal var isCompletedLFO: Boolean
        get() = prefs.getBoolean(ARG_KEY_COMPLETED_LFO, false)
        set(value) {
            prefs.edit().putBoolean(ARG_KEY_COMPLETED_LFO, value).apply()
        }

    /**
     * Falls back to "en" when the key is missing or holds null.
     */
    internal var selectedLanguageCode: String
        get() = prefs.getString(ARG_KEY_SELECTED_LANGUAGE, "en") ?: "en"
        set(value) {
            prefs.edit().putString(ARG_KEY_SELECTED_LANGUAGE, value).apply()
        }


    /**
     * Calling this again points every property at the newly named file.
     */
    internal fun install(application: Application, name: String) {
        prefs =
            application.getSharedPreferences(
                name, Context.MODE_PRIVATE
            )
    }

    protected companion object {
        const val ARG_KEY_SHOW_LFO = "ARG_KEY_SHOW_LFO"
        const val ARG_KEY_COMPLETED_LFO = "ARG_KEY_COMPLETED_LFO"
        const val ARG_KEY_SHOW_ONBOARDING = "ARG_KEY_SHOW_ONBOARDING"
        const val ARG_KEY_SELECTED_LANGUAGE = "ARG_KEY_SELECTED_LANGUAGE"
    }
}
