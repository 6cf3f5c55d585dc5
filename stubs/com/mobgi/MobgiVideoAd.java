// Stand-in for the Mobgi ad SDK's video ad: a placeholder, see PlaceholderAd, that tells its
// listener when it is ready and, on a show, that it was presented and watched to the end.
package com.mobgi;

import android.app.Activity;

public class MobgiVideoAd extends PlaceholderAd {
    private final IMobgiAdsListener listener;

    public MobgiVideoAd(Activity activity, IMobgiAdsListener listener) {
        this.listener = listener;
    }

    @Override
    void loaded() {
        listener.onAdsReady("");
    }

    @Override
    void shown(String placementId) {
        listener.onAdsPresent(placementId);
        listener.onAdsDismissed(placementId, MobgiAds.FinishState.COMPLETED);
    }
}
