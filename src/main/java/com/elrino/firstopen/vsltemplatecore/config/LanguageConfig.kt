/*
 * Holds the language screens' layout ids, their two native ad configs, the listed languages and an
 * optional starting code.
 */
package com.elrino.firstopen.vsltemplatecore.config

import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel

/**
 * [LanguageConfig] is the configuration for the language screens: their layouts, the native ads of
 * the first and second screen, the languages listed and the code picked before the user picks.
 */
data class LanguageConfig(
    val languageLayoutId: Int,
    val languageItemLayoutId: Int,
    val languageNativeAdConfig: NativeAdConfig,
    val languageNativeAdDupConfig: NativeAdConfig,
    val listLanguage: List<VslTemplate2LanguageModel>,
    val defaultLanguageCode: String? = null
) {
    /**
     * Aliases: nativeAd1 feeds the first screen's placement and nativeAd2 the second's, through
     * NativeLFOConfig.
     */
    val nativeAd1: NativeAdConfig get() = languageNativeAdConfig
    val nativeAd2: NativeAdConfig get() = languageNativeAdDupConfig
}
