/*
 * Holds the splash, language, onboarding and question settings of the second template and passes
 * the first three to the core config. The init block makes construction fail through require
 * unless native 2 of the language config lists exactly four ad IDs and the onboarding list has a
 * full-screen entry whose native config also lists exactly four.
 */
package com.elrino.firstopen.vsltemplate2

import com.elrino.firstopen.vsltemplate2.config.QuestionConfig
import com.elrino.firstopen.vsltemplatecore.VslCoreTemplateConfig
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.elrino.firstopen.vsltemplatecore.config.SplashConfig

data class VslTemplate2Config(
    override val splashConfig: SplashConfig,
    override val languageConfig: LanguageConfig,
    override val onboardingConfig: OnboardingConfig,
    val questionConfig: QuestionConfig
) : VslCoreTemplateConfig(
    splashConfig = splashConfig,
    languageConfig = languageConfig,
    onboardingConfig = onboardingConfig,
) {
    init {
        require(languageConfig.nativeAd2.nativeAdIds.size == 4) {
            "[LanguageConfig] Please ensure to provide a total of 4 ad units for native 2"
        }

        require(onboardingConfig.listOnboarding.any { it is IOnboardingData.OnboardingAdFullScreen }) {
            "[OnboardingConfig] Missing FullScreen Onboarding"
        }

        // The any-check above runs first, so find cannot give null here and the cast cannot fail.
        val onboardingFullScreen =
            onboardingConfig.listOnboarding.find { it is IOnboardingData.OnboardingAdFullScreen } as IOnboardingData.OnboardingAdFullScreen
        require(onboardingFullScreen.nativeAdConfig.nativeAdIds.size == 4) {
            "[OnboardingConfig] Please ensure to provide a total of 4 ad units for fullscreen"
        }
    }
}
