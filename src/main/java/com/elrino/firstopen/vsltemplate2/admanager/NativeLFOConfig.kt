/*
 * Pairs each language screen's native ad config with its remote-config switch, building a new
 * NativeConfig on every read so current remote values are used.
 */
package com.elrino.firstopen.vsltemplate2.admanager

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.data.remoteconfig.vslTemplate2RemoteConfig
import com.elrino.firstopen.vsltemplate2.templateConfig

object NativeLFOConfig {
    val adLFO1Config: NativeConfig
        get() = NativeConfig(templateConfig.languageConfig.nativeAd1, vslTemplate2RemoteConfig.lfoShowNativeLfo1)
    val adLFO2Config: NativeConfig
        get() = NativeConfig(templateConfig.languageConfig.nativeAd2, vslTemplate2RemoteConfig.lfoShowNativeLfo2)
}
