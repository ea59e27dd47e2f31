/*
 * Stand-in for the Unicom pay SDK (not served here). It charges nothing and contacts nothing: every
 * pay answers code -1 (not charged) unless a test sets nextCode for the next one. 9 and 15 are
 * paid, 3 is cancelled. The callback URL is only kept.
 */
package com.unicom.dcLoader;

import android.app.Activity;

public class Utils
{
    public interface UnipayPayResultListener
    {
        void PayResult(String orderInfo, int resultCode, String reason);
    }

    /** The code of the next pay. */
    public static int nextCode = -1;

    private static Utils instance;

    /** What the SDK was given, for a test to read back. */
    public int sdkType = -1;
    public String[] initInfo;
    public String callbackUrl;
    public String[] payInfo;

    public static Utils getInstances()
    {
        if (instance == null)
        {
            instance = new Utils();
        }
        return instance;
    }

    public void initSDK(Activity activity, int type)
    {
        sdkType = type;
    }

    public void init(Activity activity, String gameCode, String cpId, String channelId, String startIntent, String productNames, String gameName, String uid, UnipayPayResultListener listener)
    {
        initInfo = new String[] { gameCode, cpId, channelId, startIntent, productNames, gameName, uid };
    }

    public void setBaseInfo(Activity activity, boolean useSms, boolean otherPays, String url)
    {
        callbackUrl = url;
    }

    public void pay(Activity activity, String code, UnipayPayResultListener listener)
    {
        answer(code, new String[] { code }, listener);
    }

    public void pay(Activity activity, String orderId, String startIntent, String channelId, String cpId, String price, UnipayPayResultListener listener)
    {
        answer(orderId, new String[] { orderId, startIntent, channelId, cpId, price }, listener);
    }

    private void answer(String orderInfo, String[] given, UnipayPayResultListener listener)
    {
        payInfo = given;
        int code = nextCode;
        nextCode = -1;
        listener.PayResult(orderInfo, code, code == 9 || code == 15 ? "支付成功" : code == 3 ? "支付取消" : "未扣费");
    }
}
