package com.elrino.firstopen.vsltemplatecore

import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.SplashConfig

/**
 * [VslCoreTemplateConfig] This is a basic configuration class for a template.
 * It is used to store the splash configuration, language configuration and onboarding configuration.
 * @property splashConfig The [SplashConfig] for the splash screen.
 * @property languageConfig The [LanguageConfig] for the language selection screen.
 * @property onboardingConfig The [OnboardingConfig] for the onboarding screen.
 */
open class VslCoreTemplateConfig(
    /**
     * The [SplashConfig] for the splash screen.
     */
    open val splashConfig: SplashConfig,
    /**
     * The [LanguageConfig] for the language selection screen.
     */
    open val languageConfig: LanguageConfig,
    /**
     * The [OnboardingConfig] for the onboarding screen.
     */
    open val onboardingConfig: OnboardingConfig
)
