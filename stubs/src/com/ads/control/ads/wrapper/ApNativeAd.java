// Stand-in for the Apero ad SDK's loaded native ad (com.ads.control): the layout it is shown with.
package com.ads.control.ads.wrapper;

public class ApNativeAd {
    private final int layoutCustomNative;

    public ApNativeAd(int layoutCustomNative) {
        this.layoutCustomNative = layoutCustomNative;
    }

    public int getLayoutCustomNative() {
        return layoutCustomNative;
    }
}
