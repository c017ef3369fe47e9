/*
 * Decides which first-open screen follows each step and records the step's outcome in prefs before
 * moving on. Screens call the complete methods. Each move starts the next activity or the main
 * screen and finishes the caller, so the back stack never keeps a finished step. The order is
 * splash, the language screens, the question screen when remote config enables it, onboarding,
 * then main.
 */
package com.elrino.firstopen.vsltemplate2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elrino.firstopen.vsltemplate2.data.prefs.VslTemplate2PrefsManager
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language1Activity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2QuestionActivity

/**
 * The order of the first-open steps; steps done are kept in [VslTemplate2PrefsManager] so the next
 * launch skips them.
 */
internal object VslTemplate2Navigator {
    private val prefs get() = VslTemplate2PrefsManager.getInstance()

    /** The language picked before the user picks (the splash's initDefaultLanguage or the config's). */
    var defaultLanguageCode: String? = null

    /**
     * A completed flow goes straight to main with no bundle, so no language code is passed along.
     */
    fun afterSplash(activity: Activity) = when {
        prefs.isCompletedTutorialFlow() -> {
            VslTemplate2FirstOpenSDK.startMain(activity, null)
            activity.finish()
        }
        prefs.canShowLFO() -> open(activity, VslTemplate2Language1Activity::class.java)
        else -> afterLFO(activity)
    }

    fun completeLFO(activity: Activity, languageCode: String) {
        // Both writes come before afterLFO, so the code is stored by the time finishFlow reads it.
        prefs.selectedLanguageCode = languageCode
        prefs.isCompletedLFO = true
        afterLFO(activity)
    }

    private fun afterLFO(activity: Activity) = when {
        !prefs.canShowOnboarding -> finishFlow(activity)
        vslTemplate2RemoteConfig.showQuestionFlow -> open(activity, VslTemplate2QuestionActivity::class.java)
        else -> open(activity, VslTemplate2OnboardingActivity::class.java)
    }

    fun completeQuestion(activity: Activity) = open(activity, VslTemplate2OnboardingActivity::class.java)

    fun completeOnboarding(activity: Activity) {
        // Cleared before finishing, so a later afterLFO goes straight to finishFlow.
        prefs.canShowOnboarding = false
        finishFlow(activity)
    }

    private fun finishFlow(activity: Activity) {
        val bundle = Bundle().apply {
            putString(VslTemplate2FirstOpenSDK.ARG_KEY_SELECTED_LANGUAGE_CODE, prefs.selectedLanguageCode)
        }
        VslTemplate2FirstOpenSDK.startMain(activity, bundle)
        activity.finish()
    }

    private fun open(activity: Activity, screen: Class<out Activity>) {
        activity.startActivity(Intent(activity, screen))
        activity.finish()
    }
}
