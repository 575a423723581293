/*
 * Hosts a Unity player and connects it to the XmSdk game SDK. onCreate builds the player, stores
 * the activity in a static field that all SDK calls use, and starts SDK init; the player becomes
 * the content view only after init succeeds. Unity calls the public methods, passing JSON strings
 * that fastjson parses into the PassD holder classes. Results go back to Unity through
 * UnitySendMessage. Lifecycle callbacks go to the SDK first and then to the superclass, with the
 * Unity player handled last.
 */
package com.test.mapplication5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.xingma.sdk.XmSdk;
import com.xingma.sdk.bean.PayInfo;
import com.xingma.sdk.bean.RoleInfo;
import com.xingma.sdk.bean.User;
import com.xingma.sdk.callback.AdPalyCallback;
import com.xingma.sdk.callback.ExitCallBack;
import com.xingma.sdk.callback.InitCallback;
import com.xingma.sdk.callback.PayCallBack;
import com.xingma.sdk.callback.UserCallBack;

import java.util.HashMap;
import java.util.Map;

public class MainActivity
        extends Activity
        implements IUnityPlayerLifecycleEvents
{

    protected UnityPlayer mUnityPlayer;

    /**
     * Assigned in onCreate and passed to every SDK call. It is null until the first onCreate, and
     * a later instance overwrites it.
     */
    private static Activity context;

    /**
     * Built once, on the first login or loginWithParam, so that later logins do not register a
     * second callback.
     */
    private UserCallBack userLoginCallBack;

    /**
     * Stays null until SDK init succeeds.
     */
    private String channel;

    static public void UnityCallJava()
    {
        Log.i("MainActivity", "UnityCallJava");
    }

    //用于unity调用的方法
    public static Activity currentActivity()
    {
        // Returns null if called before any onCreate has run.
        return context;
    }

    // 向unity发送消息
    void PostUnityMsg(String funcName, String fromJava)
    {
        // Unity delivers the message only if an object named "LeChen" in the loaded scene has a
        // method called funcName.
        UnityPlayer.UnitySendMessage("LeChen", funcName, fromJava);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.i("MainActivity", "UnityOnCreate");
        // The window feature has to be requested before any content is set, so this step comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The "unity" extra passes through the override hook and is written back before the
        // player, which reads it, is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        // The static context is assigned before the SDK onCreate and init, because both take it as
        // their argument.
        context = this;
        XmSdk.getInstance().onCreate(context);
        init();
    }


   // unity 打印角色信息
    public void PrintRoleInfo(String from) {

        // Serializes the fixed role to JSON and parses it back, logging both forms. It then sends
        // the JSON to "GameObject" and its "CSharpFunc" method rather than to "LeChen".
        RoleInfo roleInfo = getRoleInfo();
        String roleJson = JSON.toJSONString(roleInfo);
        toast(roleJson);
        roleInfo = JSON.parseObject(roleJson, RoleInfo.class);
        toast("Json对象："+roleInfo);
        toast("传送值："+from);
        UnityPlayer.UnitySendMessage("GameObject", "CSharpFunc", roleJson);
    }


    @Override
    public void onUnityPlayerUnloaded()
    {
        // When Unity unloads, the task moves to the background instead of the activity finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted()
    {
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int i)
    {
        super.onTrimMemory(i);
        // Only TRIM_MEMORY_RUNNING_CRITICAL triggers the player's lowMemory. Every other trim
        // level is passed to super only.
        if (i == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE key events are sent to the player here. Other key events go through
        // super and reach the player through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Key, touch and generic motion events go straight to the player, and its result decides
        // whether the event was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }




    public String getChannel()
    {
        return channel;
    }

    public void init()
    {
        XmSdk.getInstance().init(context, new InitCallback()
        {
            @Override
            public void onSuccess()
            {
                toast("初始化成功");
                // The channel is read only after init succeeds, so getChannel returns null before
                // that point or after a failed init.
                channel = XmSdk.getInstance().getChannel();
                // The player is attached and focused only on success. If init fails, the error
                // goes to Unity as "initError" and the player is never set as the content view.
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();
            }

            @Override
            public void onError(String msg)
            {

                PostUnityMsg("initError", msg);
                toast("初始化失败："+msg);
            }
        });
    }



    // 以下 均为 SDK 方法
    // 检测是否有视频可播放
    public boolean hasAd()
    {
        // Queries the SDK, logs the outcome and returns the SDK's answer unchanged.
        boolean result = XmSdk.getInstance().hasAd();
        if (result)
        {
            toast("有广告");

        }
        else
        {
            toast("无广告");
        }
        return result;
    }
    // 播放广告
    public void showAd()
    {
        // The ad check is repeated here, so showAd does nothing when no ad is ready. The finish
        // callback only logs and grants nothing itself.
        if (XmSdk.getInstance().hasAd())
        {
            XmSdk.getInstance().showAd(context, new AdPalyCallback()
            {
                @Override
                public void onAdFinish()
                {
                    toast("广告播放完毕，发送奖励！");
                }
            });
        }
    }

//     角色登录回调
    public void setUserLoginCallBack()
    {
      // The null check makes registration happen once, whichever login method runs first.
      if (userLoginCallBack == null)
      {
        userLoginCallBack = new UserCallBack()
        {
            @Override
            public void onLoginSuccess(User userInfo)
            {
                String uid = userInfo.getUser_id();
                StringBuilder uidSign = new StringBuilder();
                // The uid, sign, timestamp and flag are joined into one multi-line string for the
                // log; only the uid is sent to Unity.
                uidSign.append("uid: ").append(uid).append("\n")
                        .append("sign: ").append(userInfo.getSign()).append("\n")
                        .append("timestamp: ").append(userInfo.getTimestamp()).append("\n")
                        .append("sdkFlag: ").append(userInfo.getSdk_flag());
                toast("登录成功:"+uidSign);

                PostUnityMsg("onLoginSuccess", uid);
            }

            @Override
            public void onLogout()
            {
                toast("退出登录");
                // Logout sends an empty string, since there is no payload.
                PostUnityMsg("onLogout", "");

            }

            @Override
            public void onLoginFailed(String msg)
            {
                toast("登录失败："+msg);
                PostUnityMsg("onLoginFailed", msg);
            }
        };
        XmSdk.getInstance().setLoginCallBack(userLoginCallBack);
      }
    }



   // 执行登录
    public void login()
    {
        // The callback is registered before login starts, so a result from the SDK has a receiver.
        setUserLoginCallBack();
        XmSdk.getInstance().login(context);


    }



    public void loginWithParam(String loginJson)
    {
        setUserLoginCallBack();
        Map<String, Object> map = new HashMap<String, Object>();
        // For input such as {"sdk_time":5,"sdk_uid":"u1","sdk_sign":"s","sdk_flag":"f"}, the map
        // gets the same four keys and values. A key missing from the JSON leaves its field at the
        // Java default: 0 for sdk_time and null for the strings.
        LoginPassD   loginPassD = JSON.parseObject(loginJson, LoginPassD.class);
        map.put("sdk_time",loginPassD.sdk_time);
        map.put("sdk_uid",loginPassD.sdk_uid);
        map.put("sdk_sign",loginPassD.sdk_sign);
        map.put("sdk_flag",loginPassD.sdk_flag);

        XmSdk.getInstance().login(context,map);
    }





    // 执行登出
    public void logout()
    {
        XmSdk.getInstance().logout(context);
    }


    public void pay(String info)
    {
        PayInfo payInfo = new PayInfo();
        PayPassD payPassD = JSON.parseObject(info, PayPassD.class);

        payInfo.setAmount(payPassD.Amount);
        // The product id is always sent as an empty string; every other field comes from the
        // parsed JSON.
        payInfo.setProductId("");
        payInfo.setProductName(payPassD.ProductName);
        payInfo.setCount(payPassD.Count);
        payInfo.setProductDesc(payPassD.ProductDesc);
        payInfo.setExtraInfo(payPassD.ExtraInfo);
        // The JSON must contain "r_d", because getRoleInfo is called on it; if it is absent, the
        // field is null and this call throws a NullPointerException.
        payInfo.setRoleInfo(payPassD.r_d.getRoleInfo());
        // The payment outcome is only logged and is not reported back to Unity.
        XmSdk.getInstance().pay(context, payInfo, new PayCallBack()
        {
            @Override
            public void onSuccess()
            {
                toast("支付成功");

            }

            @Override
            public void onError(String msg)
            {
                toast("支付失败："+msg);

            }
        });
    }


    // 提交角色信息
    public void setRoleInfo(String from)
    {
        // The caller's string goes to the SDK together with the fixed role built below.
        RoleInfo roleInfo = getRoleInfo();
        XmSdk.getInstance().setRoleInfo(from ,roleInfo);
    }


    public RoleInfo  getRoleInfo()
    {
        // Returns the same fixed role on every call except for levelTime. levelTime is the current
        // time in whole seconds, for example 1,700,000,000,123 ms divided by 1000 gives
        // 1,700,000,000.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId("0520111");
        roleInfo.setRoleName("灭霸一号");
        roleInfo.setRoleLevel(1);
        roleInfo.setZoneId("1");
        roleInfo.setZoneName("灭霸一区");
        roleInfo.setBalance(0);
        roleInfo.setVip(0);
        roleInfo.setPartyName("复仇者联盟");
        roleInfo.setCreateTime(1125050420);
        roleInfo.setLevelTime(System.currentTimeMillis() / 1000);
            return roleInfo;
    }
    // 退出游戏
    public void exitGame()
    {
        // The SDK decides which exit path runs: onGameExit shows the game's own confirmation
        // dialog, and onSdkExit finishes at once.
        XmSdk.getInstance().exit(context, new ExitCallBack()
        {
            @Override
            public void onGameExit()
            {
                gameExitExample();
            }

            @Override
            public void onSdkExit()
            {
                gameExitMethod();
            }
        });
    }
    // 游戏自带的退出确认弹窗
    protected void gameExitExample()
    {
        AlertDialog.Builder gameExitDialog = new AlertDialog.Builder(context);
        gameExitDialog.setTitle("游戏退出逻辑");
        gameExitDialog.setMessage("是否退出游戏?");
        // The positive button, labelled "取消", only dismisses the dialog.
        gameExitDialog.setPositiveButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        // The negative button, labelled "确定", dismisses the dialog and then finishes the activity.
        gameExitDialog.setNegativeButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                gameExitMethod();
            }
        });
        gameExitDialog.create().show();
    }

    //调用游戏退出方法
    public void gameExitMethod()
    {
        // Finishing leads to onDestroy, which destroys the Unity player and notifies the SDK.
        finish();
    }



    /**
     * 以下生命周期方法转发给XmSDK
     */
    @Override
    protected void onStart()
    {
        // In onStart, onRestart, onResume, onPause and onStop, the SDK is notified before super.
        XmSdk.getInstance().onStart(context);
        super.onStart();
    }

    @Override
    protected void onRestart()
    {
        XmSdk.getInstance().onRestart(context);
        super.onRestart();
    }


    @Override
    protected void onResume()
    {
        XmSdk.getInstance().onResume(context);
        super.onResume();
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    @Override
    protected void onPause()
    {
        XmSdk.getInstance().onPause(context);
        super.onPause();
        // The player is paused both here and in onStop. It is resumed only in onResume.
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    @Override
    protected void onStop()
    {
        XmSdk.getInstance().onStop(context);
        super.onStop();
        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy()
    {
        // The player is destroyed first, then the SDK is notified, and super runs last.
        if (mUnityPlayer != null)
            mUnityPlayer.destroy();
        XmSdk.getInstance().onDestroy(context);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        XmSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // A new intent goes to the SDK first and then to the player.
        XmSdk.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        if (mUnityPlayer != null)
            mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        XmSdk.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        XmSdk.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        XmSdk.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onBackPressed()
    {
        // Back never closes the activity directly; it always goes through the SDK exit flow in
        // exitGame.
        exitGame();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        XmSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void toast(String msg)
    {
          // Despite its name, this only writes an info log under the tag "MainActivity" and shows
          // nothing on screen.
          Log.i("MainActivity", msg);
    }

    /**
     * Returns its argument unchanged. A subclass can override it to rewrite the "unity" extra
     * before onCreate constructs the player.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }
}
