// Stand-in for the Apero ad SDK (com.ads.control): init does nothing, every ad load fails with "no fill".
package com.ads.control.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ads.control.ads.wrapper.ApAdError;
import com.ads.control.ads.wrapper.ApNativeAd;
import com.ads.control.config.AperoAdConfig;

public class AperoAd {
    private static AperoAd instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showMessageTester;
    private AperoAdConfig adConfig;

    public static synchronized AperoAd getInstance() {
        if (instance == null) instance = new AperoAd();
        return instance;
    }

    public void init(Application context, AperoAdConfig config, Boolean enableDebugMediation) {
        adConfig = config;
    }

    public void initAdsNetwork() {
    }

    public boolean isShowMessageTester() {
        return showMessageTester;
    }

    public void setShowMessageTester(boolean showMessageTester) {
        this.showMessageTester = showMessageTester;
    }

    private void noFill(String type, String id, AperoAdCallback callback, boolean nextAction) {
        Log.i("AperoAd", type + " " + id + ": no fill");
        handler.post(() -> {
            callback.onAdFailedToLoad(new ApAdError("No fill."));
            if (nextAction) callback.onNextAction();
        });
    }

    public void loadBanner(Activity activity, String id, AperoAdCallback callback) {
        noFill("banner", id, callback, false);
    }

    public void loadSplashInterstitialAds(Context context, String id, long timeOut, long timeDelay, AperoAdCallback callback) {
        noFill("interstitial", id, callback, true);
    }

    public void loadNativeAdResultCallback(Activity activity, String id, int layoutCustomNative, AperoAdCallback callback) {
        noFill("native", id, callback, false);
    }

    public void populateNativeAdView(Activity activity, ApNativeAd apNativeAd, FrameLayout adPlaceHolder) {
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(LayoutInflater.from(activity).inflate(apNativeAd.getLayoutCustomNative(), adPlaceHolder, false));
    }
}
