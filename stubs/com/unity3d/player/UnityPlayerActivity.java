// Stand-in for the Unity engine's activity, which can't be had here: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, shows no player view.
 */
public class UnityPlayerActivity extends Activity {
}
