package com.jallanex.simlife.hyb;

//This class is used to store the ad ID data
public class ConstantData {
    /**
     * Passed to MobgiAds.init; the other keys name the placements that MainActivity checks and
     * shows.
     */
    public static final String APP_KEY = "YOUR_MOBGI_APP_KEY";//App ID
    public static final String INTER_KEY = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String VIDEO_KEY = "YOUR_VIDEO_PLACEMENT_ID";
    public static final String NATIVE_KEY = "YOUR_NATIVE_PLACEMENT_ID";
}
