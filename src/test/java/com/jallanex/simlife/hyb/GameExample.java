/*
 * Lets a test run play the game's part: launch() brings up the launcher activity, and play()
 * replays the requested calls on it, flushing the main looper between them so each call's posted
 * callbacks and log lines come out before the next call starts.
 */
package com.jallanex.simlife.hyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the game's part. Launches the app's launcher activity, calls the methods named
 * in -Dcalls in order by reflection ("name", or "name:text" for one that takes a String), lets the
 * main looper run after each and prints what is logged, the replies to the game among it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // throws a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so it is ready for calls;
        // MainActivityTest launches the same way.
        return Robolectric.buildActivity(main, intent).setup();
    }

    @Test
    public void play() throws Exception {
        // Every Log call is printed to standard output as it happens.
        ShadowLog.stream = System.out;
        Activity activity = launch().get();
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps later colons in the text, so PushNotices:a:b passes a:b; text
            // can't hold commas, since they separate calls.
            String[] nameAndText = call.split(":", 2);
            if (nameAndText.length == 1) {
                activity.getClass().getMethod(call).invoke(activity);
            } else {
                activity.getClass().getMethod(nameAndText[0], String.class).invoke(activity, nameAndText[1]);
            }
            // Runs what the call posted to the main looper, such as a stub ad's load, before the
            // next call.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
