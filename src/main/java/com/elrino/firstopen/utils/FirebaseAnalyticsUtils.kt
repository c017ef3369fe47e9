/*
 * Sends the first-open flow's named events, some with one parameter, to Firebase Analytics once
 * init has stored the instance.
 */
package com.elrino.firstopen.utils

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The first-open flow's analytics events.
 */
object FirebaseAnalyticsUtils {
    private var analytics: FirebaseAnalytics? = null

    fun init(application: Application) {
        analytics = FirebaseAnalytics.getInstance(application)
    }

    private fun log(event: String, params: Bundle? = null) {
        // Before init the instance is null and the safe call drops the event.
        analytics?.logEvent(event, params)
    }

    fun logEventCompleteLFO1() = log("lfo1_complete")

    fun logEventCompleteLFO2() = log("lfo2_complete")

    fun logEventCompleteLFOFlow() = log("lfo_flow_complete")

    fun logEventSelectLanguage(code: String) = log("lfo_select_language", Bundle().apply { putString("language", code) })

    fun logEventCompleteQuestion(answer: Int) = log("question_complete", Bundle().apply { putInt("answer", answer) })

    /**
     * The index is zero-based but the event name is one-based: index 0 logs onboarding_1_view.
     */
    fun logEventViewOnboarding(index: Int) = log("onboarding_${index + 1}_view")

    fun logEventCompleteOnboarding() = log("onboarding_complete")
}
