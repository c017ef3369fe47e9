/*
 * Gives the question screen's two ad placements, each a new NativeConfig that pairs the config's
 * ad with its remote switch, and preloads their ads.
 */
package com.elrino.firstopen.vsltemplate2.admanager

import android.app.Activity
import com.elrino.firstopen.core.ads.NativeAdManager
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplate2.templateConfig

object NativeQuestionUtils {
    val adQuestion1Config: NativeConfig
        get() = NativeConfig(templateConfig.questionConfig.nativeAd1, vslTemplate2RemoteConfig.questionShowNativeQuestion1)
    val adQuestion2Config: NativeConfig
        get() = NativeConfig(templateConfig.questionConfig.nativeAd2, vslTemplate2RemoteConfig.questionShowNativeQuestion2)

    fun preloadQuestion1(activity: Activity) {
        NativeAdManager.preload(activity, adQuestion1Config.adConfig)
    }

    fun preloadQuestion2(activity: Activity) {
        // The second ad is preloaded only when its switch is on, so the first answer pick can use
        // it at once.
        if (adQuestion2Config.canShowAds) NativeAdManager.preload(activity, adQuestion2Config.adConfig)
    }
}
