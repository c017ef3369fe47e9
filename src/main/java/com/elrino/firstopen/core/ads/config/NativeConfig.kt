package com.elrino.firstopen.core.ads.config

import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig

/**
 * [NativeConfig] is a native ad placement of a screen: the ad config and whether remote config
 * lets it show.
 */
data class NativeConfig(
    val adConfig: NativeAdConfig,
    val canShowAds: Boolean
)
