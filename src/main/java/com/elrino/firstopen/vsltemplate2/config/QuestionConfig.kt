/*
 * Bundles the question screen's layout ids, answers and native ad configs for
 * VslTemplate2QuestionActivity and NativeQuestionUtils.
 */
package com.elrino.firstopen.vsltemplate2.config

import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig

/**
 * [QuestionConfig] is the configuration for the question screen: its layouts, the answers and the
 * native ads shown before (nativeAd1) and after (nativeAd2) an answer is picked.
 */
data class QuestionConfig(
    val questionLayoutId: Int,
    val answerLayoutId: Int,
    val listAnswer: List<VslTemplate2AnswerModel>,
    val questionNativeAdConfig: NativeAdConfig,
    val questionNativeAdDupConfig: NativeAdConfig
) {
    /**
     * Plain aliases: nativeAd1 returns questionNativeAdConfig and nativeAd2 returns the dup
     * config.
     */
    val nativeAd1: NativeAdConfig get() = questionNativeAdConfig
    val nativeAd2: NativeAdConfig get() = questionNativeAdDupConfig
}
