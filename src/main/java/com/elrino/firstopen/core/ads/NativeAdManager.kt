/*
 * Loads native ads by trying a placement's ad ids one after another, keeps at most one finished ad
 * per id list, and shows ads into a container. preload stores a successful load in preloaded. show
 * takes and removes that ad if one is there, and otherwise starts its own load, so only a preload
 * that has already finished saves the wait.
 */
package com.elrino.firstopen.core.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdCallback
import com.ads.control.ads.wrapper.ApAdError
import com.ads.control.ads.wrapper.ApNativeAd
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig

/**
 * Loads native ads through the ad SDK, trying a config's ids in order (highest floor first), and
 * keeps preloaded ads until a screen shows them.
 */
internal object NativeAdManager {
    /**
     * Keyed by the id list itself, so two placements with equal lists share one slot.
     */
    private val preloaded = HashMap<List<String>, ApNativeAd>()

    fun load(activity: Activity, config: NativeAdConfig, onResult: (ApNativeAd?) -> Unit, index: Int = 0) {
        // Ends the fallback. With ids [a, b] and both failing, calls run at index 0, 1 and 2, and
        // index 2 reports null; an empty list reports null at once.
        if (index >= config.listAd.size) return onResult(null)
        AperoAd.getInstance().loadNativeAdResultCallback(activity, config.listAd[index], config.layoutAds,
            object : AperoAdCallback() {
                override fun onNativeAdLoaded(nativeAd: ApNativeAd) = onResult(nativeAd)
                override fun onAdFailedToLoad(adError: ApAdError?) = load(activity, config, onResult, index + 1)
            })
    }

    fun preload(activity: Activity, config: NativeAdConfig) {
        // An ad already held for these ids is kept and no second load starts. A failed load leaves
        // no entry, so a later preload retries.
        if (preloaded.containsKey(config.listAd)) return
        load(activity, config, { ad -> if (ad != null) preloaded[config.listAd] = ad })
    }

    /** Shows the placement's ad in [container]; with no ad the container is hidden and [onNoAd] runs. */
    fun show(activity: Activity, config: NativeConfig, container: FrameLayout, onNoAd: () -> Unit = {}) {
        val noAd = { container.visibility = View.GONE; onNoAd() }
        if (!config.canShowAds) return noAd()
        container.visibility = View.VISIBLE
        // Removing consumes the ad, so each preloaded ad is shown once.
        val ad = preloaded.remove(config.adConfig.listAd)
        if (ad != null) return AperoAd.getInstance().populateNativeAdView(activity, ad, container)
        container.removeAllViews()
        config.adConfig.layoutAdsLoading?.let { LayoutInflater.from(activity).inflate(it, container, true) }
        load(activity, config.adConfig, { loaded ->
            if (loaded != null) AperoAd.getInstance().populateNativeAdView(activity, loaded, container) else noAd()
        })
    }
}
