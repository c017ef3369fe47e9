/*
 * Singleton entry point of the second template, built on the core SDK. init runs the core init,
 * then installs this template's prefs store and remote config with the application. startMain may
 * log the configured ad IDs, then hands off to the core start on every path.
 */
package com.elrino.firstopen.vsltemplate2

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.ads.control.ads.AperoAd
import com.elrino.firstopen.vsltemplate2.data.prefs.VslTemplate2PrefsManager
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplatecore.VslFirstOpenSDKCore

object VslTemplate2FirstOpenSDK : VslFirstOpenSDKCore() {
    /**
     * Built on the first getConfig call; in this object only the tester logging in startMain calls
     * it, so the initializer is not created otherwise.
     */
    private val configLazy = lazy {
        VslTemplate2ConfigInitializer()
    }

    private fun getConfig() = configLazy.value

    override val TAG: String
        get() = "VslTemplate2FirstOpenSDK"

    override fun init(application: Application) {
        super.init(application)
        VslTemplate2PrefsManager.getInstance().install(application)
        vslTemplate2RemoteConfig.init(application)
        Log.i(TAG, "Using version 2.1.0")
    }

    override fun startMain(context: Context, bundle: Bundle?) {
        // Logging runs only when the ad library's tester-message flag is set.
        if (AperoAd.getInstance().isShowMessageTester) {
            logInfo("Banner splash: ${getConfig().splashConfig.banner}")
            logInfo("Inter splash: ${getConfig().splashConfig.interstitialAd}")

            logInfo("LFO1: ${getConfig().languageConfig.nativeAd1.nativeAdIds}")
            logInfo("LFO2: ${getConfig().languageConfig.nativeAd2.nativeAdIds}")

            logInfo("Question1: ${getConfig().questionConfig.nativeAd1.nativeAdIds}")
            logInfo("Question2: ${getConfig().questionConfig.nativeAd2.nativeAdIds}")

            // An onboarding entry that the list does not have is logged as null.
            logInfo("OB1: ${getConfig().onboardingConfig.listOnboarding.getOrNull(0)?.nativeAdConfig?.nativeAdIds}")
            logInfo("OB2: ${getConfig().onboardingConfig.listOnboarding.getOrNull(1)?.nativeAdConfig?.nativeAdIds}")
            logInfo("OB3: ${getConfig().onboardingConfig.listOnboarding.getOrNull(2)?.nativeAdConfig?.nativeAdIds}")
            logInfo("OB4: ${getConfig().onboardingConfig.listOnboarding.getOrNull(3)?.nativeAdConfig?.nativeAdIds}")
        }

        super.startMain(context, bundle)
    }
}
