package com.elrino.firstopen.vsltemplatecore

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper

import com.ads.control.admob.Admob
import com.elrino.firstopen.utils.FOLogger
import com.elrino.firstopen.utils.FirebaseAnalyticsUtils

/**
 * [VslFirstOpenSDKCore] is the core of the first open SDK.
 */
abstract class VslFirstOpenSDKCore {
    /**
     * [init] method to setup the SDK.
     * @param application The [Application] to setup the SDK.
     */
    @CallSuper
    open fun init(application: Application) {
        FirebaseAnalyticsUtils.init(application)
        // Keeps Admob from opening the next activity after an interstitial during the first-open
        // flow; startMain turns this back on.
        Admob.getInstance().setOpenActivityAfterShowInterAds(false)
    }

    /**
     * Used as the log tag by logDebug and logInfo.
     */
    protected abstract val TAG: String

    protected fun logDebug(message: String) {
        FOLogger.d(TAG, message)
    }

    protected fun logInfo(message: String) {
        FOLogger.i(TAG, message)
    }

    /**
     * [startMain] method to start the main activity.
     * @param context The [Context] to start the main activity.
     * @param bundle Extras passed on to [nextAction].
     */
    internal open fun startMain(context: Context, bundle: Bundle?) {
        Admob.getInstance().setOpenActivityAfterShowInterAds(true)
        // When nextAction is null nothing is launched, but the Admob flag above is still set to
        // true.
        nextAction?.invoke(context, bundle)
    }

    /**
     * [nextAction] is the action to go to the main activity after showing the ad.
     */
    internal var nextAction: ((Context, Bundle?) -> Unit)? = null

    /**
     * Reading this before setConfigTemplate throws UninitializedPropertyAccessException.
     */
    internal lateinit var configTemplate: VslCoreTemplateConfig
        private set

    fun setConfigTemplate(config: VslCoreTemplateConfig) {
        configTemplate = config
    }

    val ARG_KEY_SELECTED_LANGUAGE_CODE: String = "ARG_KEY_SELECTED_LANGUAGE_CODE"
}
