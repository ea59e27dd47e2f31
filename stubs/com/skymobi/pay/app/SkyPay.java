/*
 * Stand-in for the SkyMobi pay SDK's pay call (not served here). It charges nothing: every order
 * answers FAILED with code -1 unless a test sets nextStatus for the next one.
 */
package com.skymobi.pay.app;

import android.app.Activity;

import java.util.Map;

public class SkyPay
{
    public static final int PAID = 100;
    public static final int FAILED = 101;
    public static final int CANCELLED = 102;

    public interface PayListener
    {
        void onPayResult(int status, int errorCode);
    }

    /** The status of the next order. */
    public static int nextStatus = FAILED;

    /** What the SDK was given, for a test to read back. */
    public static Map<String, String> order;
    public static String merchantPwd;

    public static void pay(Activity activity, Map<String, String> orderInfo, String merchantPasswd, PayListener listener)
    {
        order = orderInfo;
        merchantPwd = merchantPasswd;
        int status = nextStatus;
        nextStatus = FAILED;
        listener.onPayResult(status, status == FAILED ? -1 : 0);
    }
}
