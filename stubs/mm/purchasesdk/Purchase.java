/*
 * Stand-in for the MM purchase SDK (not served here). It charges nothing: every order answers
 * status -1 (not charged) unless a test sets nextCode for the next one. 102 and 104 are paid,
 * 401 is cancelled.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase
{
    public static final int INIT_OK = 100;
    public static final int INIT_FAILED = 101;

    /** The status of the next order. */
    public static int nextCode = -1;

    private static Purchase instance;

    /** What the SDK was given, for a test to read back. */
    public String appId;
    public String appKey;
    public String orderedCode;
    public String orderedData;

    public static Purchase getInstance()
    {
        if (instance == null)
        {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey)
    {
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Reports INIT_OK to the listener once app id and key are set, else INIT_FAILED.
     */
    public void init(Context context, OnPurchaseListener listener)
    {
        boolean ok = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
        listener.onInitFinish(ok ? INIT_OK : INIT_FAILED);
    }

    public void order(Context context, String code, int quantity, String data, boolean repeated, OnPurchaseListener listener)
    {
        orderedCode = code;
        orderedData = data;
        int status = nextCode;
        nextCode = -1;
        HashMap<String, String> result = new HashMap<String, String>();
        if (status == 102 || status == 104)
        {
            result.put("Paycode", code);
            result.put("OrderId", data);
        }
        listener.onBillingFinish(status, result);
    }

    public static String getReason(int code)
    {
        switch (code)
        {
            case 102:
            case 104:
                return "订购成功";
            case 401:
                return "用户取消";
            default:
                return "订购失败(" + code + ")";
        }
    }
}
