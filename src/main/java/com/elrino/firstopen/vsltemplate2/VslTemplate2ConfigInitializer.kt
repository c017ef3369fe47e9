/*
 * Reads the template config held by the SDK, cast to VslTemplate2Config on each access, and
 * exposes its splash, language, onboarding and question parts.
 */
package com.elrino.firstopen.vsltemplate2

/** The template config the splash set through setConfigTemplate (its initTemplate1Config). */
internal val templateConfig: VslTemplate2Config
    get() = VslTemplate2FirstOpenSDK.configTemplate as VslTemplate2Config

/**
 * [VslTemplate2ConfigInitializer] gives the SDK the parts of the current template config.
 */
internal class VslTemplate2ConfigInitializer {
    /**
     * Each getter re-reads templateConfig, so it reflects the config set last.
     */
    val splashConfig get() = templateConfig.splashConfig
    val languageConfig get() = templateConfig.languageConfig
    val onboardingConfig get() = templateConfig.onboardingConfig
    val questionConfig get() = templateConfig.questionConfig
}
