/*
 * Connects the game to the GameInterface billing library: an exit prompt, billing setup, the music
 * setting and charges. Every entry point uses the shared LorlalinActivity.ddActivity. The static
 * initPay and pay post their work to its UI thread, so they return before the library is called.
 * Charge outcomes are not return values; they are reported later through DDPurchase.payCallback as
 * 1, 0 or -1.
 */
package lorlalin.exts;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import lorlalin.LorlalinActivity;
import lorlalin.LorlalinAppInfo;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CMGame
{
    /**
     * Shared by every initPay call to pick the filler letters for the extra-argument id.
     */
    static Random random = new Random();

    public static void exitApp()
    {
        // A positive sub-channel id takes the library's direct exit; zero or a negative id shows
        // its exit dialog, whose callbacks choose between ending the process and resuming.
        if (LorlalinAppInfo.subChannelId() > 0)
        {
            GameInterface.exitApp();
        }
        else
        {
            GameInterface.exit(LorlalinActivity.ddActivity, new GameInterface.GameExitCallback() {
                @Override
                public void onConfirmExit()
                {
                    Cocos2dxActivity.terminateProcess();
                }

                @Override
                public void onCancelExit()
                {
                    // Cancelling hands control back to the game by resuming the GL view's
                    // renderer.
                    LorlalinActivity.ddActivity.mGLView.mRenderer.handleOnResume();
                }
            });
        }
    }

    public static void initPay()
    {
        // Service type 0 gets no billing setup at all; only other types reach initializeApp.
        if (LorlalinAppInfo.isServiceType(0))
        {
            Log.i("lorlalin.CMGame", "initPay() is not for single game.");
            return;
        }

        LorlalinActivity.ddActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("lorlalin.CMGame", "initPay");
                    GameInterface.initializeApp(LorlalinActivity.ddActivity);

                    // Service type 1 also gets a generated id and a login listener after
                    // initialisation.
                    if(LorlalinAppInfo.isServiceType(1))
                    {
                        // timestamp padded to 16 chars with random lowercase letters
                        String id = String.valueOf(System.currentTimeMillis());
                        // Example: a 13-digit millisecond timestamp gives n = 3, so three letters
                        // are appended; a timestamp of 16 or more digits gets none.
                        int n = 16 - id.length();
                        while (--n >= 0)
                        {
                            // nextInt(10) limits the letters to 'a' through 'j'.
                            int i = random.nextInt(10);
                            id += (char)('a' + i);
                        }
                        GameInterface.setExtraArguments(new String[] { id });
                        Log.i("lorlalin.CMGame", "initPay " + id);

                        GameInterface.setLoginListener(LorlalinActivity.ddActivity, new GameInterface.ILoginCallback() {
                            @Override
                            public void onResult(int resultCode, String resultDesc, Object data) {
                                Log.i("lorlalin.CMGame", "用户登录[" + resultDesc + "] : " + resultCode);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("lorlalin", "", e);
                }
            }
        });
    }

    /**
     * Instance variant that initialises the library at once on the caller's thread, with the given
     * activity and without the service-type checks.
     */
    public void initPay(Activity activity)
    {
        Log.i("lorlalin.CMGame", "initPay");
        GameInterface.initializeApp(activity);
    }

    public static int isMusicEnabled()
    {
        int ret = 0;
        try {
            // Returns 1 for enabled, 0 for disabled and -1 if the library throws, so the caller
            // can tell a failed query from a disabled setting.
            ret = GameInterface.isMusicEnabled() ? 1 : 0;
        } catch (Exception e) {
            Log.e("lorlalin.CMGame", "", e);
            ret = -1;
        }
        return ret;
    }

    public static int pay(final int payId, final String order, final String code)
    {
        LorlalinActivity.ddActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A missing or empty billing code fails at once with -1 and a toast, and the
                // library is not called.
                if (code == null || code.length() == 0)
                {
                    Toast.makeText(LorlalinActivity.ddActivity, "支付失败，产品信息不完整。", Toast.LENGTH_SHORT).show();
                    DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                    return;
                }
                GameInterface.doBilling(LorlalinActivity.ddActivity, true, true, code, order, new GameInterface.IPayCallback()
                        {
                            @Override
                            public void onResult(int resultCode, String result, Object data)
                            {
                                // Result 1 maps to 1, result 2 to -1 with a toast about sending
                                // SMS, and any other code to 0.
                                switch (resultCode)
                                {
                                    case 1:
                                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 1);
                                        break;

                                    case 2:
                                        Toast.makeText(LorlalinActivity.ddActivity, "支付失败，请确认手机能正常发送短信后重试。", Toast.LENGTH_SHORT).show();
                                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, -1);
                                        break;

                                    default:
                                        DDPurchase.payCallback(DDPurchase.ACTION_SMS, payId, order, 0);
                                        break;
                                }
                            }
                        }
                );
            }
        });
        // The 0 only means the request was queued.
        return 0;
    }
}
