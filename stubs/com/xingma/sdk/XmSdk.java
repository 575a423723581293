// Stand-in for the publisher SDK (sign-in, pay, ads, exit), which is not to be had here. It logs
// what it is handed; init succeeds, an ad is ready once init has, sign-in answers at once, and a
// pay waits for WeChat's answer through PayImpl.
package com.xingma.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.xingma.sdk.bean.PayInfo;
import com.xingma.sdk.bean.RoleInfo;
import com.xingma.sdk.bean.User;
import com.xingma.sdk.callback.AdPalyCallback;
import com.xingma.sdk.callback.ExitCallBack;
import com.xingma.sdk.callback.InitCallback;
import com.xingma.sdk.callback.PayCallBack;
import com.xingma.sdk.callback.UserCallBack;
import com.xingma.sdk.impl.PayImpl;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import static com.xingma.sdk.utils.LogUtils.i;

public class XmSdk
{
    private static final XmSdk INSTANCE = new XmSdk();

    private boolean initialized;

    private UserCallBack loginCallBack;

    public static XmSdk getInstance()
    {
        return INSTANCE;
    }

    public void onCreate(Activity activity) { i("onCreate"); }
    public void onStart(Activity activity) { i("onStart"); }
    public void onRestart(Activity activity) { i("onRestart"); }
    public void onResume(Activity activity) { i("onResume"); }
    public void onPause(Activity activity) { i("onPause"); }
    public void onStop(Activity activity) { i("onStop"); }
    public void onDestroy(Activity activity) { i("onDestroy"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { i("onActivityResult " + requestCode + " " + resultCode); }
    public void onNewIntent(Intent intent) { i("onNewIntent " + intent); }
    public void onSaveInstanceState(Bundle outState) { i("onSaveInstanceState"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { i("onRestoreInstanceState"); }
    public void onConfigurationChanged(Configuration newConfig) { i("onConfigurationChanged"); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { i("onRequestPermissionsResult " + Arrays.toString(permissions)); }

    public void init(Activity activity, InitCallback callback)
    {
        i("init");
        initialized = true;
        callback.onSuccess();
    }

    public String getChannel()
    {
        return "standin";
    }

    public boolean hasAd()
    {
        return initialized;
    }

    public void showAd(Activity activity, AdPalyCallback callback)
    {
        i("showAd");
        callback.onAdFinish();
    }

    public void setLoginCallBack(UserCallBack callback)
    {
        i("setLoginCallBack");
        loginCallBack = callback;
    }

    // A guest: its uid is made once per install and kept in the app's preferences.
    public void login(Activity activity)
    {
        i("login");
        SharedPreferences prefs = activity.getSharedPreferences("xmsdk", Activity.MODE_PRIVATE);
        String uid = prefs.getString("guest_uid", null);
        if (uid == null)
        {
            uid = "guest-" + UUID.randomUUID();
            prefs.edit().putString("guest_uid", uid).apply();
        }
        loginCallBack.onLoginSuccess(new User(uid, "", System.currentTimeMillis() / 1000, getChannel()));
    }

    public void login(Activity activity, Map<String, Object> params)
    {
        i("login " + params);
        String uid = (String) params.get("sdk_uid");
        if (TextUtils.isEmpty(uid))
        {
            loginCallBack.onLoginFailed("sdk_uid is missing");
            return;
        }
        Object time = params.get("sdk_time");
        loginCallBack.onLoginSuccess(new User(uid, (String) params.get("sdk_sign"),
                time == null ? 0 : ((Number) time).longValue(), (String) params.get("sdk_flag")));
    }

    public void logout(Activity activity)
    {
        i("logout");
        if (loginCallBack != null)
            loginCallBack.onLogout();
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallBack callback)
    {
        i("pay " + payInfo);
        PayImpl.getInstance().setPending(callback);
    }

    public void setRoleInfo(String from, RoleInfo roleInfo)
    {
        i("setRoleInfo " + from + " " + roleInfo);
    }

    // No exit screen of its own: the game shows its own.
    public void exit(Activity activity, ExitCallBack callback)
    {
        i("exit");
        callback.onGameExit();
    }
}
