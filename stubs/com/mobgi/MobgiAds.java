// Stand-in for the Mobgi ad SDK, which can't be had here: init only logs the app key.
package com.mobgi;

import android.app.Activity;
import android.util.Log;

public class MobgiAds {
    public enum FinishState { COMPLETED, SKIPPED }

    public static void init(Activity activity, String appKey) {
        Log.i("Mobgi", "init " + appKey);
    }
}
