/*
 * Wraps the PaySDKApi billing library: setup on the UI thread, a charge built from a PayRequest,
 * and exit. MAIN_CHANNEL_ID is the value DDPurchase switches on to reach this class. Charge
 * outcomes reach native code through DDPurchase.payCallback.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import com.lenovo.paysdk.IPayResultCallback;
import com.lenovo.paysdk.PayRequest;
import com.lenovo.paysdk.PaySDKApi;

import lorlalin.LorlalinActivity;

public class LenovoApp
{
    /**
     * Must stay distinct from the other channel ids DDPurchase switches on, because duplicate case
     * labels would not compile.
     */
    public static final int MAIN_CHANNEL_ID = 6;

    public static void exitApp()
    {
        PaySDKApi.exit();
    }

    public static void initPay()
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("lorlalin.LenovoApp", "initPay");
                    PaySDKApi.init(LorlalinActivity.ddActivity);
                } catch (Exception e) {
                    Log.e("lorlalin", "", e);
                }
            }
        });
    }

    public static int pay(final int payId, final String order, final String code)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or empty code fails at once with -1 and a toast, and the library is
                // not called.
                if (code == null || code.length() == 0)
                {
                    Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
                    DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                    return;
                }
                PayRequest payRequest = new PayRequest();
                // ChargePoint carries the billing code, and OrderNo carries the game's order
                // string.
                payRequest.addParam("ChargePoint", code);
                payRequest.addParam("DisplayResultDialog", true);
                payRequest.addParam("OrderNo", order);
                PaySDKApi.pay(LorlalinActivity.ddActivity, payRequest, new IPayResultCallback() {
                    @Override
                    public void onPayResult(IPayResultCallback.ResultBean result)
                    {
                        // A null result counts as a failure, and its toast then shows an empty
                        // code, "(失败代码:)".
                        if (result == null || !result.isSuccess())
                        {
                            String detailCode = result != null ? String.valueOf(result.getDetailCode()) : "";
                            Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:"  + detailCode + ')', Toast.LENGTH_SHORT).show();
                            DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                            return;
                        }
                        // Only a non-null successful result reports 1; this method sends only 1 or
                        // -1, never 0.
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 1);
                    }
                });
            }
        });
        // The 0 only means the request was posted.
        return 0;
    }
}
