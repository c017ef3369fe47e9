package com.elrino.firstopen.vsltemplatecore.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [OnboardingConfig] is the configuration for the onboarding screen.
 * @property listOnboarding The [List] of [IOnboardingData] to be displayed in the onboarding screen.
 */
data class OnboardingConfig(
    /**
     * The [layoutId] is the layout id of the onboarding screen.
     */
    val layoutId: Int,
    /**
     * The [listOnboarding] is the list of [IOnboardingData] to be displayed in the onboarding screen.
     */
    val listOnboarding: List<IOnboardingData>,
) {
    /**
     * [IOnboardingData] is the interface for the onboarding data.
     * Implement this interface to create a new onboarding data.
     * Use [OnboardingContent] or [OnboardingAdFullScreen] to create a new onboarding data.
     */
    interface IOnboardingData : Parcelable {

        val nativeAd: NativeAdConfig

        /**
         * Returns the same value as nativeAd, for callers that want a getter method.
         */
        val nativeAdConfig get() = nativeAd

        /**
         * [OnboardingContent] is the content of the onboarding screen.
         * @property layoutId The [layoutId] is the layout id of the onboarding screen.
         * @property nativeAd The [nativeAd] is the native ad configuration for the onboarding screen.
         *
         */
        @Parcelize
        data class OnboardingContent(
            /**
             * The [layoutId] is the layout id of the onboarding screen.
             */
            val layoutId: Int,
            /**
             * The [nativeAd] is the native ad configuration for the onboarding screen.
             */
            override val nativeAd: NativeAdConfig,
        ) : IOnboardingData

        /**
         * [OnboardingAdFullScreen] is the content of the onboarding screen.
         * You can use this class to add an onboarding screen that only has full screen native ad.
         * @property layoutId The [layoutId] is the layout id of the onboarding screen.
         * @property nativeAd The [nativeAd] is the native ad configuration for the onboarding screen.
         */
        @Parcelize
        data class OnboardingAdFullScreen(
            /**
             * The [layoutId] is the layout id of the onboarding screen.
             */
            val layoutId: Int,
            override val nativeAd: NativeAdConfig,
        ) : IOnboardingData
    }
}
