/*
 * The second language screen shows the second language ad and logs each language pick, the
 * completion of this screen and the completion of the whole language flow.
 */
package com.elrino.firstopen.vsltemplate2.language

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.utils.FirebaseAnalyticsUtils
import com.elrino.firstopen.vsltemplate2.admanager.NativeLFOConfig
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel

class VslTemplate2Language2Activity : VslTemplate2LanguageActivity() {
    override val nativeAdConfiguration: NativeConfig
        get() = NativeLFOConfig.adLFO2Config

    override fun onButtonLanguageNextListener() {
        // Runs before the base class hands the pick to the navigator, so both events are logged
        // before the screen finishes.
        FirebaseAnalyticsUtils.logEventCompleteLFO2()
        FirebaseAnalyticsUtils.logEventCompleteLFOFlow()
    }

    override fun onLanguageSelected(language: VslTemplate2LanguageModel) {
        FirebaseAnalyticsUtils.logEventSelectLanguage(language.code)
    }
}
