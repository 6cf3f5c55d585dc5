/*
 * Checks how MainActivity handles the game's ad, screenshot, toast, notification and notch calls,
 * launching it afresh for each test and reading back what the stubs log: replies to the game
 * appear under the tag Unity and ad SDK activity under the tag Mobgi. Stub ads become ready only
 * when their load task runs on the main looper, so the tests call idle() where loading should have
 * finished, and checks made before that see the not-ready state.
 */
package com.jallanex.simlife.hyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The line the Unity stub logs when the activity tells the game that a video ad is ready.
     */
    private static final String READY = "ADS_MANAGER.VideoAdsReady()";

    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The cast below holds only if the launcher activity is MainActivity.
        controller = GameExample.launch();
        activity = (MainActivity) controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages logged under the tag, in logging order.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchesUnderTheAppsPackage() {
        assertEquals("com.jallanex.simlife.hyb", activity.getPackageName());
    }

    @Test
    public void videoAdIsReportedReadyOnlyOnceLoaded() {
        // Nothing is ready yet, because the stub ad's load is only posted, so this first
        // CheckVideoAds must send nothing to the game.
        activity.InitVideoAds();
        activity.CheckVideoAds();
        assertEquals(Arrays.asList("init " + ConstantData.APP_KEY), logged("Mobgi"));
        assertEquals(Arrays.asList(), logged("Unity"));
        // Running the load makes the ad send one READY, and the CheckVideoAds after it sends the
        // second.
        idle();
        activity.CheckVideoAds();
        assertEquals(Arrays.asList(READY, READY), logged("Unity"));
    }

    @Test
    public void completedVideoIsReportedThenTheNextIsReady() {
        activity.InitVideoAds();
        idle();
        // Traced: the first idle gives READY; the show logs, posts the next load and reports
        // completion; the second idle runs that load, giving READY again.
        activity.ShowVideoAds();
        idle();
        assertEquals(Arrays.asList(READY, "ADS_MANAGER.VideoAdsComplete()", READY), logged("Unity"));
    }

    @Test
    public void interstitialIsShownOnlyWhenReady() {
        activity.InitVideoAds();
        idle();
        // The first show clears the ready flag and only posts the reload, so the second show finds
        // the ad not ready and must do nothing, which leaves a single shown line.
        activity.ShowInterAds();
        activity.ShowInterAds();
        idle();
        assertEquals(Arrays.asList("init " + ConstantData.APP_KEY,
                "MobgiInterstitialAd shown: " + ConstantData.INTER_KEY), logged("Mobgi"));
    }

    @Test
    public void bannerShowsTheNativeAdAndOpensItsUrl() {
        activity.InitVideoAds();
        idle();
        activity.ShowBannerAds();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity activity stub sets no content view, so the banner is expected as the content
        // frame's first child.
        ImageView banner = (ImageView) content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(60, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getDrawable());
        String url = "http://localhost/ad/" + ConstantData.NATIVE_KEY;
        // Index 0 is the init line, so the exposure must be the next Mobgi log.
        assertEquals("exposure " + url, logged("Mobgi").get(1));

        // A click must both open the ad's URL in a viewer and report the click to the SDK.
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(url), opened.getData());
        assertEquals("click " + url, logged("Mobgi").get(2));

        activity.HideBannerAds();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        activity.ShowBannerAds();
        idle();
        // Showing the banner again must reuse the hidden view rather than add a second one.
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Tearing the activity down must hide the banner as well.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void screenCaptureToastsAndAsksTheMediaScanner() {
        // No idle is needed here, because the toast and the broadcast are expected to happen
        // within the call.
        activity.SendBroadCast("/sdcard/shot.png");
        assertEquals("Screen Captured", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), scan.getData());
    }

    @Test
    public void showToastShowsALongToast() {
        activity.showToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void noticesStayBesideEachOther() {
        activity.PushNotices("Your crops are ready");
        activity.PushNotices("Your cow is hungry");
        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notice : shadowOf(manager).getAllNotifications()) {
            assertEquals("SimLife", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            texts.add(notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Sorting makes the check independent of the order in which the shadow lists
        // notifications; seeing both texts shows that the second notice did not replace the first.
        Collections.sort(texts);
        assertEquals(Arrays.asList("Your cow is hungry", "Your crops are ready"), texts);
    }

    private List<String> notch(String manufacturer) {
        // Clears earlier replies so that only this call's replies are returned.
        ShadowLog.clear();
        // CheckNotch is expected to branch on Build.MANUFACTURER, which this sets.
        ShadowBuild.setManufacturer(manufacturer);
        activity.CheckNotch();
        return logged("Unity");
    }

    @Test
    public void notchRepliesDependOnTheMaker() {
        List<String> dontKnow = Arrays.asList("CheckNotch.DontKnowHasNotchOrNot(YES)");
        assertEquals(dontKnow, notch("Xiaomi"));
        assertEquals(dontKnow, notch("vivo"));
        assertEquals(dontKnow, notch("Samsung"));
        // For HUAWEI, and for OPPO without the feature set below, the activity must send nothing.
        assertEquals(Arrays.asList(), notch("HUAWEI"));
        assertEquals(Arrays.asList(), notch("OPPO"));
        // Declaring this system feature is what must turn the OPPO reply into DoHaveNotch.
        shadowOf(activity.getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism.", true);
        assertEquals(Arrays.asList("CheckNotch.DoHaveNotch(YES)"), notch("OPPO"));
    }
}
