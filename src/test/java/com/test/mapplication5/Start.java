// The start, not a test: Robolectric starts MainActivity as Android would, and the file named by
// -Dcalls plays the Unity scripts' and WeChat's part, one call a line (see README.md). It runs
// through JUnit only because Robolectric does; the README's test command does not run it.
package com.test.mapplication5;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import com.BeltaVex.WYXZ2.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void run() throws Exception
    {
        // Sends every Log line, the SDK's and the player's included, to standard output as it is
        // written, so it appears between the "> " echo of a call and its "< " result.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // -Dcalls must name the file; without the property, Paths.get receives null and the run
        // stops with a NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
        {
            if (line.isBlank())
                continue;
            System.out.println("> " + line);
            // Splits at the first space only, so an argument may itself contain spaces: "pay
            // {...}" gives the name "pay" and the whole JSON, while "login" alone gives a null
            // argument.
            String[] parts = line.trim().split(" ", 2);
            String arg = parts.length > 1 ? parts[1] : null;
            // wechat takes an errCode; for example, "wechat -2" launches the entry activity with a
            // cancel answer. A missing or non-numeric code ends the run with a
            // NumberFormatException.
            if (parts[0].equals("wechat"))
                Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(activity, Integer.parseInt(arg))).setup();
            else if (parts[0].equals("click"))
                click(arg);
            else
                System.out.println("< " + call(activity, parts[0], arg));
            // Each line's posted work runs before the next line is read, so a dialog shown by one
            // call is there for a click on the following line.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tearing down at the end passes onPause, onStop and onDestroy through the activity, as a
        // real close would.
        controller.pause().stop().destroy();
    }

    // What Unity's AndroidJavaObject.Call(name, arg) does: the public method of that name.
    static Object call(MainActivity activity, String name, String arg) throws Exception
    {
        // With no argument, only a public method with no parameters matches; getMethod sees public
        // methods only, and an unknown name throws NoSuchMethodException, which ends the run.
        if (arg == null)
            return activity.getClass().getMethod(name).invoke(activity);
        // With an argument, the method must take exactly one String.
        Method method = activity.getClass().getMethod(name, String.class);
        return method.invoke(activity, arg);
    }

    // WeChat's pay answer, sent through the real OpenSDK as WeChat sends it.
    static Intent weChatAnswer(Context context, int errCode)
    {
        Context app = context.getApplicationContext();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package and its .wxapi.WXPayEntryActivity, the class to which
        // WeChat's OpenSDK delivers pay results.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        // toBundle writes the response, errCode included, into the bundle the message carries.
        resp.toBundle(args.bundle);
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        // The wrapper reports WeChat's package, so the message goes out as if from WeChat; send
        // starts an activity from this context rather than returning the intent.
        MMessageActV2.send(new ContextWrapper(app)
        {
            @Override
            public String getPackageName()
            {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric records started activities instead of running them, so the intent is taken
        // back from the application's shadow.
        Intent intent = shadowOf((Application) app).getNextStartedActivity();
        return intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    // Presses the button with that text on the dialog that is showing.
    static void click(String text)
    {
        // If no dialog has been shown, getLatestDialog gives null and the first getButton call
        // fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL})
        {
            Button button = dialog.getButton(which);
            // The text must match exactly, for example "取消"; buttons not set on the dialog are
            // null and skipped, and with no match nothing is pressed.
            if (button != null && button.getText().toString().equals(text))
                button.performClick();
        }
        // Runs what the click posted, such as dismissing the dialog or finishing the activity,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
