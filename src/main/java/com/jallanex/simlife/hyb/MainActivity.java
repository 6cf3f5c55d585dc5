/*
 * Connects a Unity game to the Mobgi ad SDK and to a few platform services. InitVideoAds must run
 * before any other ad method, because it initialises the SDK and creates the interstitial, native
 * and video ad objects that the check and show methods use without null checks. ShowBannerAds,
 * HideBannerAds, ShowInterAds and ShowVideoAds only post a message to the handler, which then runs
 * the matching ...MainUI method on the main thread. Results go back through
 * UnityPlayer.UnitySendMessage: video readiness and completion to the ADS_MANAGER object, and
 * notch detection to the CheckNotch object. The remaining methods post notifications, ask the
 * media scanner to index a file and show toasts.
 */
package com.jallanex.simlife.hyb;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobgi.IMobgiAdsListener;
import com.mobgi.MobgiAds;
import com.mobgi.MobgiAdsError;
import com.mobgi.MobgiInterstitialAd;
import com.mobgi.MobgiNativeAd;
import com.mobgi.MobgiVideoAd;
import com.mobgi.adutil.parser.NativeAdBeanPro;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MainActivity extends  UnityPlayerActivity {

    /**
     * Name of the Unity game object that receives the VideoAdsReady and VideoAdsComplete messages.
     */
    private static final String ADS_MANAGER_NAME = "ADS_MANAGER";

    private MobgiInterstitialAd mMobgiInterstitialAd;
    private MobgiVideoAd mMobgiVideoAd;
    private MobgiNativeAd mMobgiNativeAd;
    private NativeAdBeanPro mNativeAdBeanPro;

    private ImageView mNativeView;
    /**
     * Click target of the banner currently shown; it is replaced each time the banner is shown.
     */
    private String   mClickUrl;

    private static final int MSG_CREATE_BANNER   = 16;
    private static final int MSG_HIDE_BANNER     = 17;
    private static final int MSG_SHOW_FLASHAD    = 18;
    private static final int MSG_SHOW_INTERAD    = 19;
    private static final int MSG_SHOW_VIDEOAD    = 20;
    private static final int MSG_REFRESH_BANNER  = 21;

    private static final String NOTICE_CHANNEL = "notices";
    /**
     * Seed for notification ids; PushNotices increments it after each use, so every notice gets a
     * distinct id.
     */
    private int mNoticeId = (int) System.currentTimeMillis();

    private static final int ROUNDED_IN_SCREEN_VIVO  = 0x00000008;
    private static final int NOTCH_IN_SCREEN_VIVO    = 0x00000020;

        @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CREATE_BANNER:
                    ShowBannerAdsMainUI();
                    break;
                case MSG_HIDE_BANNER:
                    HideBannerAdsMainUI();
                    break;
                case MSG_SHOW_INTERAD:
                    ShowInterAdsMainUI();
                    break;
                case MSG_SHOW_VIDEOAD:
                    ShowVideoAdsMainUI();
                    break;
                case MSG_REFRESH_BANNER:
                    // msg.obj must hold a Bitmap here, or the cast throws.
                    RefreshBannerAds((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //Init the video Ads
    public void  InitVideoAds(){
        // Must come before the video ad object is created, so the SDK is initialised first.
        InitAds();

        IMobgiAdsListener adsListener = new IMobgiAdsListener() {
            @Override
            public void onAdsReady(String placementId) {
                Log.e("SimLife", "AdsReady:" + placementId);
                 //Call the Ads Ready function
                UnityPlayer.UnitySendMessage(ADS_MANAGER_NAME, "VideoAdsReady", "");
            }

            @Override
            public void onAdsFailure(String placementId, MobgiAdsError error, String message) {


            }

            @Override
            public void onAdsPresent(String placementId) {
                Log.e("SimLife", "AdsPresent:" + placementId);
            }

            @Override
            public void onAdsClick(String placementId) {
                Log.e("SimLife", "AdsClick:" + placementId);
            }

            @Override
            public void onAdsDismissed(String placementId, MobgiAds.FinishState finish) {
                Log.e("SimLife", "AdsDismissed:" + placementId);
                // Only a COMPLETED finish state tells Unity to grant the reward; a skipped or
                // failed play just logs.
                if(finish == MobgiAds.FinishState.COMPLETED)
                {
                    Log.e("SimLife", "video completed");
                    //Call the AdsComplete Function
                    UnityPlayer.UnitySendMessage(ADS_MANAGER_NAME, "VideoAdsComplete", "");
                }
                else
                {
                    Log.e("SimLife", "video not completed" );
                }

                //Check whether the next video ad is ready
                if(mMobgiVideoAd.isReady(ConstantData.VIDEO_KEY))
                {
                  //Call the Ads Ready function
                    UnityPlayer.UnitySendMessage(ADS_MANAGER_NAME, "VideoAdsReady", "");
                }

            }
        };

        mMobgiVideoAd = new MobgiVideoAd(this, adsListener);
    }

    private void InitAds()
    {
        MobgiAds.init(this, ConstantData.APP_KEY);
        mMobgiInterstitialAd = new MobgiInterstitialAd(this);
        mMobgiNativeAd = new MobgiNativeAd(this);
        // Prefetches the native ad data; ShowBannerAdsMainUI fetches it again on every show.
        mNativeAdBeanPro = mMobgiNativeAd.getNativeAdBeanPro(ConstantData.NATIVE_KEY);
    }

    //Check the ads are Ready or not
    public void  CheckVideoAds(){
        if(mMobgiVideoAd.isReady(ConstantData.VIDEO_KEY))
        {
            //Call the Ads Ready function
            UnityPlayer.UnitySendMessage(ADS_MANAGER_NAME, "VideoAdsReady", "");
        }
    }

    public void ShowInterAdsMainUI() {

        // Show is attempted only when the placement is ready, so a call made too early does
        // nothing.
        if(mMobgiInterstitialAd.isReady(ConstantData.INTER_KEY)) {
            mMobgiInterstitialAd.show(this, ConstantData.INTER_KEY);
        }
    }

    public void ShowVideoAdsMainUI() {

        if(mMobgiVideoAd.isReady(ConstantData.VIDEO_KEY)) {
            mMobgiVideoAd.show(this, ConstantData.VIDEO_KEY);
        }
    }

    private void RefreshBannerAds(Bitmap bmp){
    }

    //Show the Banner Ads
    public void ShowBannerAdsMainUI() {
        Log.e("Simlife", "ShowBannerAdsMainUI" );
        // The banner view is built once and added to the content view; later calls reuse it and
        // only swap its image and click target.
        if(mNativeView==null)
        {
            // The height of 60 is in pixels, since LayoutParams sizes are not density-scaled, and
            // the width follows the image.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 60);
            params.gravity = (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            mNativeView = new ImageView(this);
            addContentView(mNativeView, params);
            mNativeView.setScaleType(ImageView.ScaleType.FIT_XY);
            mNativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner whose ad has no click URL ignores taps.
                    if(mClickUrl != null && !mClickUrl.isEmpty())
                    {
                        ShowUrl();
                    }
                }
            });
        }

        // Refetching on each show picks up the SDK's current native ad rather than the one cached
        // at init.
        mNativeAdBeanPro = mMobgiNativeAd.getNativeAdBeanPro(ConstantData.NATIVE_KEY);
        List<String> urlList = mNativeAdBeanPro.imageUrl;
        mClickUrl = mNativeAdBeanPro.clickUrl;

        mNativeView.setVisibility(View.VISIBLE);
        // The first entry of imageUrl is treated as a local file path, so the list must hold at
        // least one element or get(0) throws.
        mNativeView.setImageURI(Uri.fromFile(new File(urlList.get(0))));//画图片。
        // Registers the impression against the view only after the view is visible and has its
        // image.
        mMobgiNativeAd.onAdExposure(mNativeView, mNativeAdBeanPro); //注册广告曝光监听。

    }

    //Open the url
    private void ShowUrl() {
        Log.e("SimLife", "The url is:" + mClickUrl);
        Intent intent = new Intent();
        intent.setData(Uri.parse(mClickUrl));//Url 就是你要打开的网址
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent); //启动浏览器
        // Reports the click to the SDK after the browser intent has been started.
        mMobgiNativeAd.onAdClick(mNativeView, mNativeAdBeanPro);
    }

    public void HideBannerAdsMainUI() {
        if(mNativeView!=null)
        {
            mNativeView.setVisibility(View.GONE);
        }
    }

    //Hide the Banners Ads On Destroy
    protected void onDestroy() {
        // Hides the banner before the activity is torn down by super.onDestroy.
        HideBannerAdsMainUI();
        super.onDestroy();
    }

    public void ShowBannerAds() {
        handler.sendEmptyMessage(MSG_CREATE_BANNER);
    }

    public void HideBannerAds() {
        handler.sendEmptyMessage(MSG_HIDE_BANNER);
    }

    //Show the Interstitial Ads
    public void ShowInterAds() {
        handler.sendEmptyMessage(MSG_SHOW_INTERAD);
    }

    //Show the Video Ads
    public  void ShowVideoAds()
    {
        handler.sendEmptyMessage(MSG_SHOW_VIDEOAD);
    }

    //Send the broadcast to the Gallery so the saved photo shows up
    public void  SendBroadCast(String Path){
        showToast("Screen Captured");
        // Asks the media scanner to index the file at Path, so a saved screenshot shows up in
        // gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Path))));
    }

    //Push a notice; each gets its own id, so it stays beside the earlier ones
    public void  PushNotices(String content){
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        // From API 26 a notification needs a channel; creating the same channel id again on later
        // calls does not add a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            manager.createNotificationChannel(new NotificationChannel(NOTICE_CHANNEL, "Notices", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, NOTICE_CHANNEL);
        }
        // The title is the app's label and the small icon is the app's launcher icon, so no extra
        // resources are needed.
        builder.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(content)
                .setSmallIcon(getApplicationInfo().icon);
        // Post-increment: each call uses the current id and then moves it on, so a new notice
        // never replaces an earlier one.
        manager.notify(mNoticeId++, builder.build());
    }

    //Show a long Toast
    public void  showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    //Notch found: DoHaveNotch
    //Xiaomi, Vivo and unknown makers without a found notch: DontKnowHasNotchOrNot
    public  void CheckNotch(){
        // Stays false unless one of the maker-specific checks positively reports a notch; only a
        // true value leads to the DoHaveNotch message at the end.
        boolean IsNotch = false;
        // Upper-casing makes the checks below case-insensitive.
        String PhoneMaker = Build.MANUFACTURER;
        System.out.println("The PhoneModel is:"+ PhoneMaker);
        String PhoneUpperMaker = PhoneMaker.toUpperCase();
        // Matching uses contains on the upper-cased maker string, so a value such as a mixed-case
        // maker name with a suffix still matches.
        if(PhoneUpperMaker.contains("HUAWEI"))
        {
            try {
                // The notch query is reached by reflection because the class exists only in that
                // maker's firmware; on other builds loadClass throws ClassNotFoundException, which
                // is logged and leaves IsNotch false.
                Class HwNotchSizeUtil = getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // hasNotchInScreen is static, so the object passed to invoke is ignored.
                Object getObject = get.invoke(HwNotchSizeUtil);
                if (getObject != null) {
                    // A Boolean result prints as "true", which upper-cases to "TRUE" and sets
                    // IsNotch.
                    IsNotch = getObject.toString().toUpperCase().equals("TRUE");
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // Checked exceptions are all caught above, so only unchecked exceptions and errors
                // reach this and are rethrown unchanged.
                throw e;
            } ;
        }
        else if(PhoneUpperMaker.contains("XIAOMI"))
        {
            try {
                Class systemPro = getClassLoader().loadClass("android.os.SystemProperties");
                Method get = systemPro.getMethod("get", new Class[]{String.class});
                // Reads the system property through the hidden SystemProperties.get(String)
                // method.
                Object getObj = get.invoke(systemPro,"ro.miui.notch");
                if(getObj!=null)
                {
                    // Example: a property value of "1" sets IsNotch and Unity gets DoHaveNotch;
                    // "0" leaves it false and Unity gets DontKnowHasNotchOrNot.
                    IsNotch = "1".equals(getObj);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // Sends the fallback message before rethrowing, so Unity still gets an answer when
                // an unchecked error escapes.
                if( !IsNotch){
                    NoticeDefault();
                }
                throw e;
            } ;

            if( !IsNotch){
                NoticeDefault();
            }
        }
        else if(PhoneUpperMaker.contains("OPPO"))
        {
            IsNotch = this.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism.");
        }
        else if(PhoneUpperMaker.contains("VIVO"))
        {
            try {
                Class FtFeature = getClassLoader().loadClass("android.util.FtFeature");
                Method get = FtFeature.getMethod("isFeatureSupport",int.class);
                // Passes the NOTCH_IN_SCREEN_VIVO flag as the int argument of isFeatureSupport.
                Object getObj = get.invoke(FtFeature, NOTCH_IN_SCREEN_VIVO);
                if (getObj != null) {
                    IsNotch = getObj.toString().toUpperCase().equals("TRUE");
                }

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                if( !IsNotch){
                    NoticeDefault();
                }
                throw e;
            } ;

            if( !IsNotch){
                NoticeDefault();
            }
        }
        else{
            // Any maker not matched above gets the fallback message directly.
            NoticeDefault();
        }
        //Do Notice To Unity
        if(IsNotch==true)
        {
            // Call By Android
            UnityPlayer.UnitySendMessage("CheckNotch", "DoHaveNotch", "YES");
        }
    }

    /**
     * Tells the CheckNotch object that no notch was detected, which does not mean the screen has
     * none.
     */
    void NoticeDefault(){
        UnityPlayer.UnitySendMessage("CheckNotch", "DontKnowHasNotchOrNot", "YES");
    }


}
