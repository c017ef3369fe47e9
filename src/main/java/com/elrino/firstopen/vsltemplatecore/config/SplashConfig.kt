package com.elrino.firstopen.vsltemplatecore.config

/**
 * [SplashConfig] is the configuration for the splash screen.
 * @property banner The list of banner ad ids for the splash screen.
 * @property interstitialAd The list of interstitial ad ids for the splash screen.
 */
data class SplashConfig(
    val banner: List<String>,
    val interstitialAd: List<String>
)
