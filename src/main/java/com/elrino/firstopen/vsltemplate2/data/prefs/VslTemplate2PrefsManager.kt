/*
 * Process-wide prefs store for the second template; getInstance uses double-checked locking on a
 * volatile field, and install binds it to the application under this template's own prefs name.
 */
package com.elrino.firstopen.vsltemplate2.data.prefs

import android.app.Application

import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplatecore.VslCorePrefsManager

class VslTemplate2PrefsManager : VslCorePrefsManager() {
    companion object {
        @Volatile
        private var instance: VslTemplate2PrefsManager? = null
        fun getInstance(): VslTemplate2PrefsManager =
            instance ?: synchronized(this) {
                instance ?: VslTemplate2PrefsManager().also { instance = it }
            }
    }

    fun install(application: Application) {
        super.install(
            application,
            "vsl_template2_prefs"
        )
    }

    internal fun isCompletedTutorialFlow(): Boolean {
        return isCompletedLFO && !canShowOnboarding
    }

    /**
     * Example: with LFO done, onboarding still showable and passLFOCriteria false, LFO shows
     * again; if LFO is not done it shows whatever the other flags say.
     */
    fun canShowLFO(): Boolean {
        return !isCompletedLFO || (canShowOnboarding && !vslTemplate2RemoteConfig.passLFOCriteria)
    }

}
