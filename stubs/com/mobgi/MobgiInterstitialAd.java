// Stand-in for the Mobgi ad SDK's interstitial ad: a placeholder, see PlaceholderAd.
package com.mobgi;

import android.app.Activity;

public class MobgiInterstitialAd extends PlaceholderAd {
    public MobgiInterstitialAd(Activity activity) {
    }
}
