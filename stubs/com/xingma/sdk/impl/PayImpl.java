// Stand-in for the publisher SDK's pay state: holds the pending pay's callback until WeChat's
// answer reaches it, then answers it once.
package com.xingma.sdk.impl;

import com.xingma.sdk.callback.PayCallBack;
import com.xingma.sdk.utils.LogUtils;

public class PayImpl
{
    private static final PayImpl INSTANCE = new PayImpl();

    private PayCallBack pending;

    public static PayImpl getInstance()
    {
        return INSTANCE;
    }

    public void setPending(PayCallBack callBack)
    {
        pending = callBack;
    }

    public void paySuccess()
    {
        PayCallBack callBack = take();
        if (callBack != null)
            callBack.onSuccess();
    }

    public void payError(String msg)
    {
        PayCallBack callBack = take();
        if (callBack != null)
            callBack.onError(msg);
    }

    private PayCallBack take()
    {
        PayCallBack callBack = pending;
        pending = null;
        if (callBack == null)
            LogUtils.i("no pay is pending");
        return callBack;
    }
}
