// Stand-in for the Apero ad SDK's ad callback (com.ads.control): the stand-in only ever calls the failure and next-action events.
package com.ads.control.ads;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;

public class AperoAdCallback {
    public void onNextAction() {
    }

    public void onAdFailedToLoad(ApAdError adError) {
    }

    public void onNativeAdLoaded(ApNativeAd nativeAd) {
    }
}
