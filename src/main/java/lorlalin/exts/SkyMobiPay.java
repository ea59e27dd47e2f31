/*
 * Builds the order map that SkyPay takes, calls SkyPay.pay once, and turns the listener's status
 * into one DDPurchase.payCallback with the SMS action. The merchant password goes to SkyPay as its
 * own argument, not inside the map. payId and order are both put in the map and kept by the
 * listener to tag the callback, so the game can match each answer to its request. A failure also
 * shows a toast before its callback.
 */
package lorlalin.exts;

import android.app.Activity;
import android.widget.Toast;

import com.skymobi.pay.app.SkyPay;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands one pay order to the SkyMobi pay SDK. The answer goes back through payCallback as 1 for
 * paid, -1 for failed and 0 for cancelled or any other answer.
 */
public class SkyMobiPay
{
    /**
     * BillingTest expects, for main channel 7, sub channel 1 and amount 650, a map with price=650,
     * payType=sms, productType=1, payId=7 and order=P.
     */
    public static void pay(final Activity activity, String payType, String merchantPwd, String merchantId, String appId, String code, String appVersion, String price, String serviceCode, String channelTag, String productType, String payFlag, String appName, final int payId, final String order)
    {
        Map<String, String> orderInfo = new HashMap<String, String>();
        orderInfo.put("payType", payType);
        orderInfo.put("merchantId", merchantId);
        orderInfo.put("appId", appId);
        orderInfo.put("code", code);
        orderInfo.put("appVersion", appVersion);
        orderInfo.put("price", price);
        orderInfo.put("serviceCode", serviceCode);
        orderInfo.put("channelTag", channelTag);
        orderInfo.put("productType", productType);
        orderInfo.put("payFlag", payFlag);
        orderInfo.put("appName", appName);
        // payId is the only value that is not already a string, so 7 is stored as "7".
        orderInfo.put("payId", String.valueOf(payId));
        orderInfo.put("order", order);
        // activity, payId and order are final because the anonymous listener reads them when
        // SkyPay answers.
        SkyPay.pay(activity, orderInfo, merchantPwd, new SkyPay.PayListener()
        {
            @Override
            public void onPayResult(int status, int errorCode)
            {
                switch (status)
                {
                    case SkyPay.PAID:
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 1);
                        break;

                    case SkyPay.FAILED:
                        // The SDK's errorCode is shown only in the toast text, closed with ')';
                        // the game receives just -1.
                        Toast.makeText(activity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:" + errorCode + ')', Toast.LENGTH_SHORT).show();
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                        break;

                    default:
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 0);
                        break;
                }
            }
        });
    }
}
