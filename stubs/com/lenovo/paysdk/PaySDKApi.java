/*
 * Stand-in for the Lenovo pay SDK (not served here). It charges nothing: every pay answers a
 * failure (detail code -1) unless a test sets nextResult for the next one. exit ends the process.
 */
package com.lenovo.paysdk;

import android.app.Activity;
import android.os.Process;

public class PaySDKApi
{
    /** The answer of the next pay. */
    public static IPayResultCallback.ResultBean nextResult;

    /** What the SDK was given, for a test to read back. */
    public static Activity initializedFor;
    public static PayRequest request;

    public static void init(Activity activity)
    {
        initializedFor = activity;
    }

    public static void pay(Activity activity, PayRequest payRequest, IPayResultCallback callback)
    {
        request = payRequest;
        IPayResultCallback.ResultBean result = nextResult != null ? nextResult : new IPayResultCallback.ResultBean(false, -1);
        nextResult = null;
        callback.onPayResult(result);
    }

    public static void exit()
    {
        Process.killProcess(Process.myPid());
    }
}
