// Stand-in for the Apero ad SDK's configuration (com.ads.control): holds the values it is given.
package com.ads.control.config;

import android.content.Context;

public class AperoAdConfig {
    public final Context context;
    public final int mediationProvider;
    public final String environment;
    public String apiKey;
    public AdjustConfig adjustConfig;

    public AperoAdConfig(Context context, int mediationProvider, String environment) {
        this.context = context;
        this.mediationProvider = mediationProvider;
        this.environment = environment;
    }
}
