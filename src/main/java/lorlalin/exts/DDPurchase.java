/*
 * Sends payment setup and charge requests to the billing wrapper chosen by the app's main channel
 * id. It parses the extra-parameter string into Properties to read per-channel keys. init and pay
 * use the same channel table: 1 and 2 go to EGame, 3 to CMMM, 4 to CUGame, 5 to CMGame, 6 to
 * LenovoApp and 7 to SkyMobi. The wrappers report outcomes to native code through payCallback.
 */
package lorlalin.exts;

import android.widget.Toast;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;
import lorlalin.util.ParmUtil;

import java.util.Properties;

public class DDPurchase
{
    /**
     * The action code every wrapper passes to payCallback with its charge results.
     */
    public static final int ACTION_SMS = 1001;

    /**
     * Packs two codes into one int, so Action(3, 12) gives 30012; an action of 10000 or more would
     * spill into the facility part.
     */
    public static final int Action(int facility, int action)
    {
        return facility * 10000 + action;
    }

    public static void init(String extParms)
    {
        Properties parms = ParmUtil.parseParms(extParms);
        int mainChannel = LorlalinAppInfo.mainChannelId();
        // For a channel id not listed, billing is not initialised.
        switch (mainChannel)
        {
            case 1:
            case 2:
                EGame.initPay();
                break;
            case 5:
                CMGame.initPay();
                break;
            case 3:
                // A missing app id or key becomes an empty string, while the SkyMobi merchant id
                // and password come through as null when absent.
                CMMM.initPay(parms.getProperty("c3_appId", ""), parms.getProperty("c3_appKey", ""));
                break;
            case 4:
                CUGame.initPayForSG();
                break;
            case SkyMobi.MAIN_CHANNEL_ID:
                SkyMobi.initPay(parms.getProperty("c7_merchantId"), parms.getProperty("c7_merchantPwd"), parms.getProperty("c7_appId", ""));
                break;
            case LenovoApp.MAIN_CHANNEL_ID:
                LenovoApp.initPay();
                break;
        }
    }

    /**
     * Implemented in native code; each wrapper calls it with its charge result.
     */
    public static native void payCallback(int action, int facility, String user, int result);

    public static int pay(long tag, int action, String user, int amount, int quantity, String product, String extParms)
    {
        Properties parms = ParmUtil.parseParms(extParms);
        int mainChannel = LorlalinAppInfo.mainChannelId();
        switch (mainChannel)
        {
            case 1:
            case 2:
                // Service type 1 charges by price instead of by code; amount / 100 is integer
                // division, so 250 becomes 2.
                if (LorlalinAppInfo.isServiceType(1))
                {
                    EGame.payForNG(action, user, product, amount / 100);
                }
                else if (LorlalinAppInfo.subChannelId() > 0)
                {
                    EGame.payForSG(action, product, parms.getProperty("c" + mainChannel + "x_code"));
                }
                else
                {
                    EGame.payForSG(action, product, parms.getProperty("c" + mainChannel + "_code"));
                }
                break;
            case 5:
                CMGame.pay(action, product, parms.getProperty("c5_code"));
                break;
            case 3:
                CMMM.pay(action, product, parms.getProperty("c3_code"));
                break;
            case 4:
                CUGame.payForSG(action, product, parms.getProperty("c4_code"));
                break;
            case SkyMobi.MAIN_CHANNEL_ID:
                SkyMobi.pay(action, product, parms.getProperty("c7_code"), amount);
                break;
            case LenovoApp.MAIN_CHANNEL_ID:
                LenovoApp.pay(action, product, parms.getProperty("c6_code"));
                break;
            default:
                // With no billing library for this channel, the user only sees a toast and
                // payCallback is not called.
                LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(LorlalinActivity.ddActivity, "无可用支付方式。", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
        // Every branch returns 0.
        return 0;
    }
}
