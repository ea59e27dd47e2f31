/*
 * Wraps the EgamePay and CheckTool libraries: exit confirmation, payment setup, two charge paths
 * and a more-games screen. Every method posts its library call to the UI thread of
 * LorlalinActivity.ddActivity and returns at once. The two charge paths differ only in the payInfo
 * map: payForNG sends a price and the order string, while payForSG sends a billing code as the
 * alias. Both turn the listener's success, failure and cancel into payCallback results 1, -1 and
 * 0.
 */
package lorlalin.exts;

import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import lorlalin.LorlalinActivity;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EGame
{
    public static void exitApp()
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Confirming ends the process; cancelling resumes the GL view's renderer.
                CheckTool.exit(LorlalinActivity.ddActivity, new ExitCallBack() {
                    @Override
                    public void exit() {
                        Cocos2dxActivity.terminateProcess();
                    }

                    @Override
                    public void cancel() {
                        LorlalinActivity.ddActivity.mGLView.mRenderer.handleOnResume();
                    }
                });
            }
        });
    }

    public static void initPay()
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("lorlalin.EGame", "initPay");
                    // Exceptions from init are logged and swallowed, so the posted runnable does
                    // not throw.
                    EgamePay.init(LorlalinActivity.ddActivity);
                } catch (Exception e) {
                    Log.e("lorlalin", "", e);
                }
            }
        });
    }

    public static int payForNG(final int payId, final String user, final String order, final int price)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The price goes in as a decimal string, so 2 becomes "2", and the order string is
                // sent as cpParams.
                final Map<String, String> payInfo = new HashMap<String, String>();
                payInfo.put("toolsPrice", String.valueOf(price));
                payInfo.put("cpParams", order);
                EgamePay.pay(LorlalinActivity.ddActivity, payInfo, new EgamePayListener() {
                    @Override
                    public void paySuccess(Map<String, String> payInfo)
                    {
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 1);
                    }

                    @Override
                    public void payFailed(Map<String, String> payInfo, int errorCode)
                    {
                        // The toast includes the library's error code, so code 5 shows "(失败代码:5)".
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                        Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:"  + errorCode + ')', Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void payCancel(Map<String, String> payInfo)
                    {
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 0);
                    }
                });
            }
        });
        return 0;
    }

    public static int payForNG_X(final int payId, final String user, final String order)
    {
        return 0;
    }

    public static int payForSG(final int payId, final String order, final String code)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final Map<String, String> payInfo = new HashMap<String, String>();
                // The billing code is sent as toolsAlias, with no price entry.
                payInfo.put("toolsAlias", code);
                EgamePay.pay(LorlalinActivity.ddActivity, payInfo, new EgamePayListener() {
                    @Override
                    public void paySuccess(Map<String, String> payInfo)
                    {
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 1);
                    }

                    @Override
                    public void payFailed(Map<String, String> payInfo, int errorCode)
                    {
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                        Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。(失败代码:"  + errorCode + ')', Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void payCancel(Map<String, String> payInfo)
                    {
                        // A cancel reports 0 and shows no toast.
                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 0);
                    }
                });
            }
        });
        return 0;
    }

    public static void startMoreGameActivity(String appName)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Opens the library's more-games screen on the UI thread.
                CheckTool.more(LorlalinActivity.ddActivity);
            }
        });
    }
}
