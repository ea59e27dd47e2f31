/*
 * initPay gathers merchant, app and channel settings into static fields. pay hands all of them,
 * with the billing code and amount, to SkyMobiPay.pay for each charge. initPay runs on the UI
 * thread, so the fields are filled only after its runnable has run; pay posts to the same thread
 * and reads them as they are at that point. exitApp goes through PaySDKApi, and
 * onApplicationCreate sets up a PayApplication with the given Context.
 */
package lorlalin.exts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.lenovo.paysdk.PaySDKApi;
import com.skymobi.pay.app.PayApplication;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

public class SkyMobi
{
    public static final int MAIN_CHANNEL_ID = 7;

    /**
     * Fixed settings get their values here; the others stay null until initPay's runnable runs.
     */
    static String payType = "sms";
    static String merchantPwd;
    static String merchantId;
    static String appId;
    static String appVersion;
    static String payFlag;
    static String serviceCode = "300024";
    static String channelTag;
    static String productType = "1";
    static String appName;

    public static void exitApp()
    {
        PaySDKApi.exit();
    }

    public static void initPay(final String merchantId_, final String merchantPwd_, final String appId_)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("lorlalin.SkyMobi", "initPay");

                    merchantId = merchantId_;
                    merchantPwd = merchantPwd_;
                    appId = appId_;

                    // appVersion is LorlalinActivity.getVersion() as a string, and appName is the
                    // package's label.
                    appVersion = String.valueOf(LorlalinActivity.getVersion());
                    // A failed label lookup is logged and leaves appName as it was, while the rest
                    // of initPay still runs.
                    try {
                        PackageManager pm = LorlalinActivity.ddActivity.getPackageManager();
                        PackageInfo pinfo = pm.getPackageInfo(LorlalinActivity.ddActivity.getPackageName(), 0);
                        ApplicationInfo appinfo = pinfo.applicationInfo;
                        appName = appinfo.loadLabel(pm).toString();
                    } catch (Exception e) {
                        Log.e("lorlalin", "fail to get app version", e);
                    }
                    payFlag = "0";

                    // Sub-channels 1 and 0 get fixed tags; any other id is appended to "daiji_c",
                    // so 12 gives "daiji_c12".
                    switch (LorlalinAppInfo.subChannelId()) {
                        case 1:
                            channelTag = "9_zhiyifu_";
                            break;
                        case 0:
                            channelTag = "1_zhiyifu_";
                            break;
                        default:
                            channelTag = "daiji_c" + LorlalinAppInfo.subChannelId();
                            break;
                    }

                    Log.i("lorlalin.SkyMobi", "initPay appId=" + appId + " appName=" + appName);
                } catch (Exception e) {
                    Log.e("lorlalin", "", e);
                }
            }
        });
    }

    public static void onApplicationCreate(Context context)
    {
        Log.i("lorlalin.SkyMobi", "onApplicationCreate");
        PayApplication payApplication = new PayApplication();
        payApplication.applicationOnCreat(context);
    }

    public static int pay(final int payId, final String order, final String code, final int amount)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or empty code fails at once with -1 and a toast, and SkyMobiPay is not
                // called.
                if (code == null || code.length() == 0) {
                    Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
                    DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                    return;
                }
                // Once a code is present, this method sends no payCallback itself; payId and order
                // are passed on to SkyMobiPay.
                SkyMobiPay.pay(LorlalinActivity.ddActivity, payType, merchantPwd, merchantId, appId, code, appVersion, String.valueOf(amount), serviceCode, channelTag, productType, payFlag, appName, payId, order);
            }
        });
        // Returns 0 once the request is posted.
        return 0;
    }
}
