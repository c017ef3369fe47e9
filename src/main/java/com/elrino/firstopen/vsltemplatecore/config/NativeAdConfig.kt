/*
 * Read by NativeAdManager: listAd sets the fallback order and keys preloaded ads, and a null
 * layoutAdsLoading means no loading view is inflated.
 */
package com.elrino.firstopen.vsltemplatecore.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [NativeAdConfig] is one native ad placement: its ad unit ids (tried in order, highest floor
 * first), the layout the ad is shown with and the layout shown while it loads.
 */
@Parcelize
data class NativeAdConfig(
    val listAd: List<String>,
    val layoutAds: Int,
    val layoutAdsLoading: Int? = null
) : Parcelable {
    val nativeAdIds: List<String> get() = listAd
}
