// Stand-in for the Apero ad SDK's AdMob manager (com.ads.control): keeps the open-activity-after-interstitial flag.
package com.ads.control.admob;

public class Admob {
    private static Admob instance;
    private boolean openActivityAfterShowInterAds = true;

    public static synchronized Admob getInstance() {
        if (instance == null) instance = new Admob();
        return instance;
    }

    public void setOpenActivityAfterShowInterAds(boolean openActivityAfterShowInterAds) {
        this.openActivityAfterShowInterAds = openActivityAfterShowInterAds;
    }

    public boolean isOpenActivityAfterShowInterAds() {
        return openActivityAfterShowInterAds;
    }
}
