/*
 * Picks and preloads the onboarding pages' native ads, reading the page list from the template
 * config on each use.
 */
package com.elrino.firstopen.vsltemplate2.admanager

import android.app.Activity
import com.elrino.firstopen.core.ads.NativeAdManager
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplate2.templateConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData

object NativeOBUtils {
    private val pages get() = templateConfig.onboardingConfig.listOnboarding

    /** The ad placement of the onboarding page at [index]. */
    fun adOBConfig(index: Int): NativeConfig = pages[index].let {
        // Page indices count full-screen pages too. With pages [content, content, full-screen,
        // content], index 3 reads the ob4 switch and index 2 the full-screen switch. An index
        // outside the list throws.
        NativeConfig(it.nativeAdConfig,
            if (it is IOnboardingData.OnboardingAdFullScreen) vslTemplate2RemoteConfig.obShowNativeHighOBFullScr
            else vslTemplate2RemoteConfig.obShowNativeOb(index))
    }

    fun preloadNativeContentByIndex(activity: Activity, index: Int) {
        // Out-of-range indices and full-screen pages are ignored, so callers can pass the next
        // index without checking.
        if (index < pages.size && pages[index] is IOnboardingData.OnboardingContent) NativeAdManager.preload(activity, pages[index].nativeAdConfig)
    }

    /** Preloads the full-screen page's ad, its ids tried from the high floor down. */
    fun preloadNativeFullScr2Floor(activity: Activity) {
        pages.firstOrNull { it is IOnboardingData.OnboardingAdFullScreen }?.let { NativeAdManager.preload(activity, it.nativeAdConfig) }
    }
}
