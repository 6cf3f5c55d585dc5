// Stand-in for the Mobgi ad SDK's listener of video ads.
package com.mobgi;

public interface IMobgiAdsListener {
    void onAdsReady(String placementId);

    void onAdsFailure(String placementId, MobgiAdsError error, String message);

    void onAdsPresent(String placementId);

    void onAdsClick(String placementId);

    void onAdsDismissed(String placementId, MobgiAds.FinishState finish);
}
