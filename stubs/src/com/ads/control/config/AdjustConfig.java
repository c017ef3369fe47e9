// Stand-in for the Apero ad SDK's Adjust configuration (com.ads.control): holds the app token.
package com.ads.control.config;

public class AdjustConfig {
    public final String adjustToken;

    public AdjustConfig(String adjustToken) {
        this.adjustToken = adjustToken;
    }
}
