// Stand-in for the Mobgi ad SDK, which can't be had here: loads one placeholder ad at a time on
// the main looper, for any placement id; a show uses it up and starts the next load.
package com.mobgi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class PlaceholderAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    PlaceholderAd() {
        load();
    }

    private void load() {
        mainHandler.post(() -> {
            ready = true;
            loaded();
        });
    }

    void loaded() {
    }

    void shown(String placementId) {
    }

    public boolean isReady(String placementId) {
        return ready;
    }

    public void show(Activity activity, String placementId) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("Mobgi", getClass().getSimpleName() + " shown: " + placementId);
        load();
        shown(placementId);
    }
}
