// Stand-in for the publisher SDK's logger.
package com.xingma.sdk.utils;

import android.util.Log;

public class LogUtils
{
    public static void i(String msg)
    {
        Log.i("XmSdk", msg);
    }
}
