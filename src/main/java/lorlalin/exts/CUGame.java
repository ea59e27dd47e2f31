/*
 * Wraps the Utils billing library for the single-game path: initPayForSG sets up the SDK and
 * payForSG starts a charge, each posted to the activity's UI thread. Charge outcomes go to
 * DDPurchase.payCallback.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

public class CUGame
{
    public static void initPayForNG(String appId, String appKey, String serverId, String productNo, String userId, String payCallback)
    {}

    public static void initPayForSG()
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sub-channel 0 initialises with type 0, and any other sub-channel uses type
                    // 1.
                    int type = LorlalinAppInfo.subChannelId() == 0 ? 0 : 1;
                    Utils.getInstances().initSDK(LorlalinActivity.ddActivity, type);
                    Log.i("lorlalin.CUGame", "initPay type=" + type);
                } catch (Exception e) {
                    // A failed init is only printed, and later payForSG calls still go to the
                    // library.
                    e.printStackTrace();
                }
            }
        });
    }

    public static int payForNG(String user, int payId, String product, String productDesc, String token, String price, String tradeId)
    {
        return 0;
    }

    public static int payForSG(final int payId, final String order, final String code)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                Utils.getInstances().pay(LorlalinActivity.ddActivity, code, new Utils.UnipayPayResultListener() {
                    public void PayResult(String orderInfo, int pResultCode, String pReason) {
                        // Codes 9 and 15 map to 1 and code 3 maps to 0. Every other code maps to
                        // -1 with a toast showing the code and reason: code 2 shows "(原因:2-"
                        // followed by the reason.
                        if (pResultCode == 9 || pResultCode == 15) {
                            DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 1);
                        } else if (pResultCode == 3) {
                            DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 0);
                        } else {
                            Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(原因:"  + pResultCode + '-' + pReason + ')', Toast.LENGTH_SHORT).show();
                            DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                        }
                    }
                });
            }
        });
        // Returns 0 as soon as the request is posted; the outcome arrives through payCallback.
        return 0;
    }
}
