/*
 * Wraps Firebase Remote Config for the first-open flow. init registers a default for each key, and
 * each property reads its boolean from the shared instance on every access, so a value changes as
 * soon as newer fetched values are activated. The ad helpers and the navigator read these
 * properties when they build placements or choose the next screen.
 */
package com.elrino.firstopen.vsltemplate2.data.remoteconfig

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The first-open flow's switches, read from remote config (keys as below, defaults set by init).
 */
@Suppress("ClassName")
object vslTemplate2RemoteConfig {
    private val remoteConfig: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

    /**
     * Every key defaults to true, so once init has set these, the whole flow and all ads are on
     * until fetched values turn them off.
     */
    private val defaults = mapOf<String, Any>(
        "lfo2_enable" to true,
        "show_question_flow" to true,
        "pass_lfo_criteria" to true,
        "lfo_show_native_lfo1" to true,
        "lfo_show_native_lfo2" to true,
        "question_show_native_question1" to true,
        "question_show_native_question2" to true,
        "ob_show_native_ob1" to true,
        "ob_show_native_ob2" to true,
        "ob_show_native_ob3" to true,
        "ob_show_native_ob4" to true,
        "ob_show_native_high_ob_full_scr" to true
    )

    fun init(application: Application) {
        remoteConfig.setDefaultsAsync(defaults)
    }

    val lfo2Enable: Boolean get() = remoteConfig.getBoolean("lfo2_enable")
    val showQuestionFlow: Boolean get() = remoteConfig.getBoolean("show_question_flow")
    val passLFOCriteria: Boolean get() = remoteConfig.getBoolean("pass_lfo_criteria")
    val lfoShowNativeLfo1: Boolean get() = remoteConfig.getBoolean("lfo_show_native_lfo1")
    val lfoShowNativeLfo2: Boolean get() = remoteConfig.getBoolean("lfo_show_native_lfo2")
    val questionShowNativeQuestion1: Boolean get() = remoteConfig.getBoolean("question_show_native_question1")
    val questionShowNativeQuestion2: Boolean get() = remoteConfig.getBoolean("question_show_native_question2")
    val obShowNativeOb1: Boolean get() = obShowNativeOb(0)
    val obShowNativeHighOBFullScr: Boolean get() = remoteConfig.getBoolean("ob_show_native_high_ob_full_scr")

    /** Whether the onboarding page at [index] (0 = first page) shows its native ad. */
    fun obShowNativeOb(index: Int): Boolean = remoteConfig.getBoolean("ob_show_native_ob${index + 1}")
}
