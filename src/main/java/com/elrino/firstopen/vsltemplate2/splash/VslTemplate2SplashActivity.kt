/*
 * Base splash for the first-open flow; subclasses give the layout, the template config, the
 * default language, the main-screen action and remote-config handling. onCreate starts a
 * remote-config fetch. When the fetch completes, the splash builds and registers the template
 * config and then tries the banner and interstitial ids in order. The navigator is called once the
 * interstitial step ends.
 */
package com.elrino.firstopen.vsltemplate2.splash

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdCallback
import com.ads.control.ads.wrapper.ApAdError
import com.elrino.firstopen.vsltemplate2.VslTemplate2Config
import com.elrino.firstopen.vsltemplate2.VslTemplate2FirstOpenSDK
import com.elrino.firstopen.vsltemplate2.VslTemplate2Navigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import elvotor.swagvideo.effectmaster.R

/**
 * The first-open splash: fetches remote config, builds the template config, shows the splash banner
 * and interstitial, then goes on to the next first-open step.
 */
abstract class VslTemplate2SplashActivity : AppCompatActivity() {
    abstract fun initDefaultLanguage(): String?

    abstract fun initTemplate1Config(): VslTemplate2Config

    abstract fun getLayoutRes(): Int

    abstract fun nextScreen(context: Context, data: Bundle?)

    abstract fun handleRemoteConfig(remoteConfig: FirebaseRemoteConfig)

    abstract fun updateUI(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        updateUI(savedInstanceState)
        // Routes the SDK's nextAction to this subclass's nextScreen, set before the fetch whose
        // completion leads on to navigation.
        VslTemplate2FirstOpenSDK.nextAction = { context, data -> nextScreen(context, data) }
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The complete listener fires on failure too, so the flow goes on with whatever values are
        // active.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            handleRemoteConfig(remoteConfig)
            afterFetchRemote()
        }
    }

    open fun afterFetchRemote() {
        // Built after activation so the subclass can read fetched values; it must be registered
        // before any flow screen reads templateConfig.
        val config = initTemplate1Config()
        VslTemplate2FirstOpenSDK.setConfigTemplate(config)
        VslTemplate2Navigator.defaultLanguageCode = initDefaultLanguage() ?: config.languageConfig.defaultLanguageCode
        // The banner is optional: a layout without R.id.banner skips it.
        findViewById<FrameLayout>(R.id.banner)?.let { loadBanner(it, config.splashConfig.banner, 0) }
        showInterstitial(config.splashConfig.interstitialAd, 0)
    }

    private fun loadBanner(container: FrameLayout, ids: List<String>, index: Int) {
        if (index >= ids.size) {
            container.visibility = View.GONE
            return
        }
        AperoAd.getInstance().loadBanner(this, ids[index], object : AperoAdCallback() {
            // Each failure tries the next id; after the last one, the container is hidden.
            override fun onAdFailedToLoad(adError: ApAdError?) = loadBanner(container, ids, index + 1)
        })
    }

    /** Tries the interstitial ids in order; when one has been shown, or none loads, the flow goes on. */
    private fun showInterstitial(ids: List<String>, index: Int) {
        if (index >= ids.size) return VslTemplate2Navigator.afterSplash(this)
        AperoAd.getInstance().loadSplashInterstitialAds(this, ids[index], 30000, 5000, object : AperoAdCallback() {
            private var failed = false
            override fun onAdFailedToLoad(adError: ApAdError?) {
                failed = true
            }

            // A failed load tries the next id; otherwise the ad step is over and the flow moves
            // on. With ids [a, b] and a failing, b is tried. An empty list goes straight to
            // afterSplash.
            override fun onNextAction() =
                if (failed) showInterstitial(ids, index + 1) else VslTemplate2Navigator.afterSplash(this@VslTemplate2SplashActivity)
        })
    }
}
