/*
 * Runs MainActivity under Robolectric and reads back what it passed on from the log: the
 * UnityPlayer used here logs what the player is handed and what Unity would receive, XmSdk logs
 * each SDK call, and MainActivity logs its own results. Before every test, start() builds a fresh
 * activity and takes it through setup. clearedLogsAfter is the usual probe: it clears the log,
 * runs the calls, drains the main looper, then reads the three tags in a fixed order. The WeChat
 * pay and exit-dialog tests borrow Start's helpers to fake WeChat's answer and to press dialog
 * buttons.
 */
package com.test.mapplication5;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.BeltaVex.WYXZ2.wxapi.WXPayEntryActivity;
import com.xingma.sdk.XmSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * One order as JSON for MainActivity.pay: the top-level keys describe the product and r_d
     * carries the role. It has no product id, party name or level time, and the pay test expects
     * these to come out as productId=, partyName= and levelTime=0.
     */
    static final String PAY = "{\"Amount\":600,\"ProductName\":\"60 gems\",\"Count\":1,\"ProductDesc\":\"gems\","
            + "\"ExtraInfo\":\"order-7\",\"r_d\":{\"roleId\":\"r42\",\"roleName\":\"Ann\",\"roleLevel\":35,\"zoneId\":\"3\","
            + "\"zoneName\":\"Zone 3\",\"balance\":10,\"vip\":2,\"createTime\":1700000000}}";

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start()
    {
        // setup() runs create, start, postCreate and resume and makes the activity visible, so
        // every test starts from a resumed activity; that is why the lifecycle test's expected
        // calls open with onPause.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    // The messages logged under a tag since the last clear: what Unity receives ("UnityPlayer"),
    // what the SDK is handed ("XmSdk"), what the activity logs ("MainActivity").
    static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    static List<String> clearedLogsAfter(Runnable action)
    {
        // Clearing first keeps messages from setup or earlier steps out of the result.
        ShadowLog.clear();
        action.run();
        // In Robolectric's paused looper mode, work posted to the main looper waits until the
        // looper is idled; idling here runs what the action posted before the logs are read, and
        // without it those messages would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        // Messages are grouped by tag, XmSdk then UnityPlayer then MainActivity, whatever order
        // they ran in; so in the lifecycle test every SDK call comes before every player call.
        List<String> messages = logs("XmSdk");
        messages.addAll(logs("UnityPlayer"));
        messages.addAll(logs("MainActivity"));
        return messages;
    }

    @Test
    public void startMakesUnityPlayerTheFocusedContentView()
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertSame(activity, MainActivity.currentActivity());
        // XmSdk here gives "standin" as its channel, and the activity must report exactly that.
        assertEquals(XmSdk.getInstance().getChannel(), activity.getChannel());
        // The static UnityCallJava must log one message, "UnityCallJava", and nothing else under
        // the three tags.
        assertEquals(List.of("UnityCallJava"), clearedLogsAfter(MainActivity::UnityCallJava));
    }

    @Test
    public void lifecycleReachesSdkAndUnityPlayer()
    {
        Intent intent = new Intent("next");
        // A copy of the current configuration with only the orientation changed; the player's log
        // line embeds its toString, so the expectation is built from the same object.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Worked through: pause and stop each end in a player "pause", so pause().stop() gives two
        // of them; restart and resume give the SDK onRestart, onStart and onResume but the player
        // only one "resume"; the last pause, stop and destroy give "pause", "pause", "destroy".
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent " + intent,
                        "onConfigurationChanged", "onPause", "onStop", "onDestroy",
                        "pause", "pause", "resume", "newIntent " + intent, "configurationChanged " + config,
                        "pause", "pause", "destroy"),
                clearedLogsAfter(() ->
                {
                    // Robolectric's restart() calls onRestart and then onStart, which is why both
                    // appear.
                    controller.pause().stop().restart().resume();
                    activity.onNewIntent(intent);
                    activity.onConfigurationChanged(config);
                    controller.pause().stop().destroy();
                }));
    }

    @Test
    public void inputReachesUnityPlayer()
    {
        long now = SystemClock.uptimeMillis();
        // Key lines show getKeyCode and getAction: KEYCODE_A is 29, ACTION_DOWN is 0 and ACTION_UP
        // is 1, and the characters constructor makes an ACTION_MULTIPLE (2) event with
        // KEYCODE_UNKNOWN (0). Of the three memory calls, only TRIM_MEMORY_RUNNING_CRITICAL and
        // onLowMemory reach the player, so two "lowMemory" lines result.
        assertEquals(List.of("injectEvent key 29 action 0", "injectEvent key 29 action 1", "injectEvent key 0 action 2",
                        "injectEvent ACTION_DOWN", "injectEvent ACTION_HOVER_MOVE", "lowMemory", "lowMemory"),
                clearedLogsAfter(() ->
                {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
                    activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
                    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
                    activity.onTrimMemory(TRIM_MEMORY_RUNNING_LOW);
                    activity.onTrimMemory(TRIM_MEMORY_RUNNING_CRITICAL);
                    activity.onLowMemory();
                }));
        // Unloading the player must move the task to the back.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void printRoleInfoSendsTheSampleRoleToUnity()
    {
        activity.PrintRoleInfo("lobby");
        // Only the start of the JSON is pinned, up to the levelTime key, whose value is not
        // checked. UnityPlayer here writes a message as object.method(arg), so the role goes to
        // GameObject's CSharpFunc.
        String json = "{\"balance\":0,\"createTime\":1125050420,\"levelTime\":";
        // No clear precedes this call, so earlier player messages from setup may be present; the
        // last one is the role message.
        String sent = logs("UnityPlayer").get(logs("UnityPlayer").size() - 1);
        assertTrue(sent, sent.startsWith("GameObject.CSharpFunc(" + json));
        // MainActivity also logs the argument it was given, here "lobby".
        assertTrue(logs("MainActivity").contains("传送值：lobby"));
    }

    @Test
    public void adPlaysWhenReadyAndLogsTheReward()
    {
        assertEquals(List.of("有广告"), clearedLogsAfter(() -> assertTrue(activity.hasAd())));
        // XmSdk here finishes the ad at once, so its "showAd" is followed by MainActivity's reward
        // message from the finish callback.
        assertEquals(List.of("showAd", "广告播放完毕，发送奖励！"), clearedLogsAfter(activity::showAd));
    }

    @Test
    public void loginRegistersOnceAndPostsOnlyTheUid()
    {
        List<String> messages = clearedLogsAfter(() ->
        {
            activity.login();
            activity.login();
        });
        // Two logins must hand the SDK its callback only once.
        assertEquals(1, messages.stream().filter("setLoginCallBack"::equals).count());
        // The last message is MainActivity's, because that tag is read last. Its first line is
        // "登录成功:uid: " followed by the uid. XmSdk here makes that uid "guest-" plus a UUID and
        // keeps it in preferences, so both logins get the same one.
        String uid = messages.get(messages.size() - 1).split("\n")[0].substring("登录成功:uid: ".length());
        // Unity receives only the uid, once per login; the sign, time and flag are not sent.
        assertEquals(List.of("LeChen.onLoginSuccess(" + uid + ")", "LeChen.onLoginSuccess(" + uid + ")"), logs("UnityPlayer"));
    }

    @Test
    public void loginWithParamHandsTheSdkAMap()
    {
        // In the map, sdk_time arrives as a number and the other three keys as strings; the
        // expected text fixes the map's toString order, which is not the JSON's key order.
        assertTrue(clearedLogsAfter(() -> activity.loginWithParam(
                "{\"sdk_time\":1765872000,\"sdk_uid\":\"u1\",\"sdk_sign\":\"s\",\"sdk_flag\":\"xm\"}"))
                .containsAll(List.of("login {sdk_flag=xm, sdk_uid=u1, sdk_time=1765872000, sdk_sign=s}", "LeChen.onLoginSuccess(u1)")));
        // Absent keys are still put in the map: the strings as null and the time as 0.
        assertTrue(clearedLogsAfter(() -> activity.loginWithParam("{\"sdk_uid\":\"u1\"}"))
                .contains("login {sdk_flag=null, sdk_uid=u1, sdk_time=0, sdk_sign=null}"));
        // Without sdk_uid, XmSdk here refuses the login, and its message reaches Unity through
        // onLoginFailed.
        assertTrue(clearedLogsAfter(() -> activity.loginWithParam("{\"sdk_sign\":\"s\"}"))
                .contains("LeChen.onLoginFailed(sdk_uid is missing)"));
    }

    @Test
    public void logoutPostsAnEmptyOnLogout()
    {
        // Logging in first gives XmSdk a callback; without one its logout answers nothing and
        // onLogout never reaches Unity.
        activity.login();
        assertTrue(clearedLogsAfter(activity::logout).contains("LeChen.onLogout()"));
    }

    @Test
    public void payHandsTheSdkTheOrderAndItsRole()
    {
        // Element 0 is the SDK's line, since XmSdk messages come first.
        assertEquals("pay PayInfo{amount=600, productId=, productName=60 gems, count=1, productDesc=gems, extraInfo=order-7, "
                        + "roleInfo=RoleInfo{roleId=r42, roleName=Ann, roleLevel=35, zoneId=3, zoneName=Zone 3, balance=10, "
                        + "vip=2, partyName=, createTime=1700000000, levelTime=0}}",
                clearedLogsAfter(() -> activity.pay(PAY)).get(0));
    }

    @Test
    public void weChatAnswerEndsOnThePaysCallback()
    {
        // WeChat's errCode values are 0 for success, -2 for a user cancel and -1 for an error;
        // each maps to the MainActivity message at the same index.
        int[] codes = {0, -2, -1};
        String[] results = {"支付成功", "支付失败：-2支付取消", "支付失败：-1支付失败"};
        for (int i = 0; i < codes.length; i++)
        {
            // A pay must be pending first, because PayImpl answers the held callback once and then
            // drops it.
            activity.pay(PAY);
            Intent answer = Start.weChatAnswer(activity, codes[i]);
            // Cleared after weChatAnswer so that its logging is not counted; only the entry
            // activity's effect is checked.
            ShadowLog.clear();
            // Launching the entry activity with the answer as its intent delivers the answer on
            // creation; the pay callback logs the result and the entry activity finishes.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
            assertEquals(List.of(results[i]), logs("MainActivity"));
            assertTrue(entry.isFinishing());
        }
        // An answer that reaches the entry activity through onNewIntent.
        activity.pay(PAY);
        // Started with no answer, the entry activity must stay open.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        assertFalse(entry.get().isFinishing());
        ShadowLog.clear();
        // newIntent delivers the answer to the running entry activity, which then logs and
        // finishes as in the launch case.
        entry.newIntent(Start.weChatAnswer(activity, -2));
        assertEquals(List.of("支付失败：-2支付取消"), logs("MainActivity"));
        assertTrue(entry.get().isFinishing());
    }

    @Test
    public void setRoleInfoHandsTheSdkTheSampleRole()
    {
        // The argument comes out as the SDK's from value, beside a sample role MainActivity
        // supplies; only the role's first fields are pinned.
        String sent = clearedLogsAfter(() -> activity.setRoleInfo("levelUp")).get(0);
        assertTrue(sent, sent.startsWith("setRoleInfo levelUp RoleInfo{roleId=0520111, roleName=灭霸一号, roleLevel=1,"));
    }

    @Test
    public void exitShowsTheGamesDialog()
    {
        // XmSdk here has no exit screen of its own and calls onGameExit at once, so the dialog
        // that shows is the game's.
        activity.exitGame();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing cancel must close the dialog and leave the activity running.
        Start.click("取消");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Back opens the exit dialog again, and the dialog is looked up again rather than reusing
        // the old reference.
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Start.click("确定");
        assertTrue(activity.isFinishing());
    }
}
