// Stand-in for the Mobgi ad SDK's native ad: its image is a plain PNG written to the app's cache
// folder, its click URL an address on this machine; exposures and clicks are logged.
package com.mobgi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.mobgi.adutil.parser.NativeAdBeanPro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class MobgiNativeAd {
    private final Activity activity;

    public MobgiNativeAd(Activity activity) {
        this.activity = activity;
    }

    public NativeAdBeanPro getNativeAdBeanPro(String placementId) {
        File image = new File(activity.getCacheDir(), "native_ad.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 140, 0));
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        NativeAdBeanPro bean = new NativeAdBeanPro();
        bean.imageUrl = Collections.singletonList(image.getPath());
        bean.clickUrl = "http://localhost/ad/" + placementId;
        return bean;
    }

    public void onAdExposure(View view, NativeAdBeanPro bean) {
        Log.i("Mobgi", "exposure " + bean.clickUrl);
    }

    public void onAdClick(View view, NativeAdBeanPro bean) {
        Log.i("Mobgi", "click " + bean.clickUrl);
    }
}
