/*
 * First language-selection screen of the second template. On create it starts a coroutine that
 * waits for a language to be chosen, then preloads ads for later screens, picked by remote-config
 * switches. Choosing a language opens the second language screen only when that screen is enabled;
 * the next-button override logs the LFO1 and LFO flow completion events.
 */
package com.elrino.firstopen.vsltemplate2.language

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.utils.FirebaseAnalyticsUtils
import com.elrino.firstopen.vsltemplate2.admanager.NativeLFOConfig
import com.elrino.firstopen.vsltemplate2.admanager.NativeLFOUtils
import com.elrino.firstopen.vsltemplate2.admanager.NativeOBUtils
import com.elrino.firstopen.vsltemplate2.admanager.NativeQuestionUtils
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class VslTemplate2Language1Activity : VslTemplate2LanguageActivity() {
    /**
     * With the question flow on, only the first question native may load; with it off, the first
     * onboarding native and the two-floor full-screen native each load behind their own flag. The
     * LFO2 duplicate native load runs in a lifecycle-bound coroutine, separate from that choice.
     */
    private fun preloadAds() {
        if (vslTemplate2RemoteConfig.lfo2Enable) {
            lifecycleScope.launch {
                NativeLFOUtils.preloadNativeDupAtLFO1(this@VslTemplate2Language1Activity)
            }
        }

        if (vslTemplate2RemoteConfig.showQuestionFlow) {
            if (vslTemplate2RemoteConfig.questionShowNativeQuestion1) {
                NativeQuestionUtils.preloadQuestion1(this@VslTemplate2Language1Activity)
            }
        } else {
            if (vslTemplate2RemoteConfig.obShowNativeOb1) {
                NativeOBUtils.preloadNativeContentByIndex(this@VslTemplate2Language1Activity, 0)
            }
            if (vslTemplate2RemoteConfig.obShowNativeHighOBFullScr) {
                NativeOBUtils.preloadNativeFullScr2Floor(this@VslTemplate2Language1Activity)
            }
        }
    }

    override val nativeAdConfiguration: NativeConfig
        get() = NativeLFOConfig.adLFO1Config

    override fun onButtonLanguageNextListener() {
        FirebaseAnalyticsUtils.logEventCompleteLFO1()
        FirebaseAnalyticsUtils.logEventCompleteLFOFlow()
    }

    override fun onLanguageSelected(language: VslTemplate2LanguageModel) {
        // With LFO2 off this override neither logs nor navigates on selection.
        if (vslTemplate2RemoteConfig.lfo2Enable) {
            FirebaseAnalyticsUtils.logEventCompleteLFO1()
            openNextLFO(VslTemplate2Language2Activity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Waits for the first language state that passes the filter
        lifecycleScope.launch {
            // The value is discarded; the coroutine is cancelled with the lifecycle scope if no
            // choice comes.
            languageState.filter { it.languageSelected != null }.first()
        }

        preloadAds()
    }
}
