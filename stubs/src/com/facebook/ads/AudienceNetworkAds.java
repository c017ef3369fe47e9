// Stand-in for Meta Audience Network's AudienceNetworkAds: init does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
