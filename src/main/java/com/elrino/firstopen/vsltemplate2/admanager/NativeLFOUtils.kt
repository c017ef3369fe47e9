/*
 * Starts the second language screen's ad load early, only when remote config allows that screen's
 * ad.
 */
package com.elrino.firstopen.vsltemplate2.admanager

import android.app.Activity
import com.elrino.firstopen.core.ads.NativeAdManager

object NativeLFOUtils {
    /** Preloads the second language screen's ad while the first one shows. */
    fun preloadNativeDupAtLFO1(activity: Activity) {
        val config = NativeLFOConfig.adLFO2Config
        if (config.canShowAds) NativeAdManager.preload(activity, config.adConfig)
    }
}
