// Stand-in for the Unity engine, which can't be had here: messages to the game's objects are
// logged with the tag Unity as object.method(arg).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs; Unity calls the named object's method.
     */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + "(" + arg + ")");
    }
}
