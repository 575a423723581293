// Stand-in for Unity's player: a plain focusable view that logs what it is handed, and the
// messages the Unity scripts would receive. No engine runs here.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    private static final String TAG = "UnityPlayer";

    /**
     * The lifecycle listener is ignored in this stub, so onUnityPlayerUnloaded and
     * onUnityPlayerQuitted are never called here, unlike Unity's player, which calls them when it
     * unloads or quits.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events)
    {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String arg)
    {
        Log.i(TAG, object + "." + method + "(" + arg + ")");
    }

    public boolean injectEvent(KeyEvent event)
    {
        Log.i(TAG, "injectEvent key " + event.getKeyCode() + " action " + event.getAction());
        return true;
    }

    public boolean injectEvent(MotionEvent event)
    {
        Log.i(TAG, "injectEvent " + MotionEvent.actionToString(event.getAction()));
        return true;
    }

    public void lowMemory()
    {
        Log.i(TAG, "lowMemory");
    }

    public void windowFocusChanged(boolean hasFocus)
    {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void resume()
    {
        Log.i(TAG, "resume");
    }

    public void pause()
    {
        Log.i(TAG, "pause");
    }

    public void destroy()
    {
        Log.i(TAG, "destroy");
    }

    public void newIntent(Intent intent)
    {
        Log.i(TAG, "newIntent " + intent);
    }

    public void configurationChanged(Configuration newConfig)
    {
        Log.i(TAG, "configurationChanged " + newConfig);
    }
}
