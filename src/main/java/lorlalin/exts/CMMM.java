/*
 * Drives the mm.purchasesdk Purchase library: initPay configures and initialises the singleton,
 * and pay places an order once that has finished. The static purchase field hands the instance
 * from one to the other. It is set only inside the init callback, so pay rejects every request
 * until initialisation has reported back. Both methods run on the activity's UI thread and report
 * charge outcomes through DDPurchase.payCallback, not through a return value. MmPurchaseListener
 * supplies empty defaults so each call site overrides only the callback it needs.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import lorlalin.LorlalinActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class CMMM
{
    /**
     * Null until onInitFinish fires, then assigned whatever status code init reported.
     */
    static Purchase purchase;

    public static void initPay(final String appId, final String appKey)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Kept in a final local so the init callback can publish it to the static
                    // field.
                    final Purchase ch = Purchase.getInstance();

                    ch.setAppInfo(appId, appKey);

                    ch.init(LorlalinActivity.ddActivity, new MmPurchaseListener()
                    {
                        @Override
                        public void onInitFinish(int code) {
                            Log.d("lorlalin", "MM.onInitFinish, status code = " + code);
                            // Publishing here rather than right after init() keeps pay from using
                            // the instance before the library has answered.
                            purchase = ch;
                        }
                    });
                }
                catch (Exception e)
                {
                    Log.e("lorlalin", "", e);
                }
            }
        });
    }

    public static int pay(final int payId, final String order, final String code)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Covers both init not yet finished and init never called: the request fails with
                // -1 and a toast asking to retry later.
                if (purchase == null)
                {
                    Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请稍后再试。", Toast.LENGTH_SHORT).show();
                    DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                    return;
                }
                if (code == null || code.length() == 0)
                {
                    Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
                    DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                    return;
                }
                // Requests a quantity of 1 of the given code and passes the game's order string
                // along.
                purchase.order(LorlalinActivity.ddActivity, code, 1, order, false, new MmPurchaseListener()
                {
                    @Override
                    public void onBillingFinish(int code, HashMap map)
                    {
                        int ret;
                        String result = "订购结果：" + Purchase.getReason(code);
                        // Status 102 or 104 counts as 1, 401 as 0, and every other status as -1.
                        if (code != 102 && code != 104)
                        {
                            ret = code == 401 ? 0 : -1;
                        }
                        else
                        {
                            // 扣费成功
                            ret = 1;
                            // Values read from the result map are only added to the logged text
                            // and do not change ret. Blank or whitespace-only values are skipped
                            // by the trim check; a LeftDay of "3" adds ",剩余时间 ： 3".
                            if (map != null)
                            {
                                String leftday = (String) map.get("LeftDay");
                                if (leftday != null && leftday.trim().length() != 0)
                                {
                                    result += ",剩余时间 ： " + leftday;
                                }

                                String orderId = (String) map.get("OrderId");
                                if (orderId != null && orderId.trim().length() != 0)
                                {
                                    result += ",OrderID ： " + orderId;
                                }

                                String paycode = (String) map.get("Paycode");
                                if (paycode != null && paycode.trim().length() != 0)
                                {
                                    result += ",Paycode:" + paycode;
                                }

                                String tradeID = (String) map.get("TradeID");
                                if (tradeID != null && tradeID.trim().length() != 0)
                                {
                                    result += ",tradeID:" + tradeID;
                                }

                                String orderType = (String) map.get("OrderType");
                                if (orderType != null && orderType.trim().length() != 0)
                                {
                                    result += ",ORDERTYPE:" + orderType;
                                }
                            }
                        }

                        Log.d("lorlalin", "MM.onBillingFinish, status code = " + " result = " + result);
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, ret);
                    }
                });
            }
        });
        return 0;
    }

    /**
     * Base listener with no-op callbacks, so the anonymous subclasses above override only
     * onInitFinish or onBillingFinish.
     */
    static class MmPurchaseListener implements OnPurchaseListener
    {

        @Override
        public void onAfterApply()
        {
        }

        @Override
        public void onAfterDownload()
        {
        }

        @Override
        public void onBeforeApply()
        {
        }

        @Override
        public void onBeforeDownload()
        {
        }

        @Override
        public void onBillingFinish(int code, HashMap map)
        {
        }

        @Override
        public void onInitFinish(int code)
        {
        }

        /**
         * Query and unsubscribe results are only logged.
         */
        @Override
        public void onQueryFinish(int code, HashMap map)
        {
            Log.d("lorlalin", "MM.onQueryFinish, status code = " + code);
        }

        @Override
        public void onUnsubscribeFinish(int code)
        {
            String result = "退订结果：" + Purchase.getReason(code);
            Log.d("lorlalin", "MM.onQueryFinish, result = " + result);
        }

    }
}
