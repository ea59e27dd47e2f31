/*
 * Stand-in for the Egame pay SDK (not served here). It charges nothing: every pay fails with code
 * -1 unless a test sets nextCode for the next one (PAID or CANCELLED; any other code fails).
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay
{
    public static final int PAID = 0;
    public static final int CANCELLED = 1;

    /** The answer of the next pay. */
    public static int nextCode = -1;

    /** What the SDK was given, for a test to read back. */
    public static Activity initializedFor;
    public static Map<String, String> payInfo;

    public static void init(Activity activity)
    {
        initializedFor = activity;
    }

    public static void pay(Activity activity, Map<String, String> info, EgamePayListener listener)
    {
        payInfo = info;
        int code = nextCode;
        nextCode = -1;
        if (code == PAID)
        {
            listener.paySuccess(info);
        }
        else if (code == CANCELLED)
        {
            listener.payCancel(info);
        }
        else
        {
            listener.payFailed(info, code);
        }
    }
}
