package lorlalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import lorlalin.exts.CMGame;
import lorlalin.exts.DDPurchase;
import lorlalin.exts.EGame;
import lorlalin.exts.LenovoApp;
import lorlalin.exts.SkyMobi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (README): Android, here Robolectric, starts the app on the given channel;
 * then this does the native game's part: init, one pay, the music setting on channel 5 and the
 * exit of the channel's SDK, and prints what the game would receive or see. Properties: channel,
 * sub, service, parms, product, amount, exit (confirm or cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost
{
    @Test
    public void run()
    {
        int channel = Integer.getInteger("channel", 3);
        String parms = System.getProperty("parms", "c3_appId=300&c3_appKey=ABC&c3_code=3001");
        LorlalinActivity activity = NativeGame.start(channel, Integer.getInteger("sub", 0), Integer.getInteger("service", 0));
        System.out.println("started " + activity.getClass().getName() + " on main channel " + LorlalinAppInfo.mainChannelId());

        DDPurchase.init(parms);
        int ret = DDPurchase.pay(0L, 1, "player", Integer.getInteger("amount", 600), 1, System.getProperty("product", "gold"), parms);
        System.out.println("pay returned " + ret);
        for (String callback : NativeGame.callbacks)
        {
            System.out.println("payCallback(" + callback + ")");
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        switch (channel)
        {
            case 5:
                System.out.println("isMusicEnabled: " + CMGame.isMusicEnabled());
                CMGame.exitApp();
                break;
            case 1:
            case 2:
                EGame.exitApp();
                break;
            case 6:
                LenovoApp.exitApp();
                break;
            case 7:
                SkyMobi.exitApp();
                break;
            default:
                return;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null)
        {
            boolean confirm = !"cancel".equals(System.getProperty("exit"));
            System.out.println("exit dialog: " + (confirm ? "confirm" : "cancel"));
            dialog.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("process ended: " + ShadowProcess.wasKilled(Process.myPid()) + ", renderer resumed: " + activity.mGLView.mRenderer.resumed);
    }
}
