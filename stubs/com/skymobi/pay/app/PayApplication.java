/*
 * Stand-in for the SkyMobi pay SDK's application hook (not served here): it keeps the context.
 */
package com.skymobi.pay.app;

import android.content.Context;

public class PayApplication
{
    /** The context the SDK was given, for a test to read back. */
    public static Context context;

    public void applicationOnCreat(Context context)
    {
        PayApplication.context = context;
    }
}
