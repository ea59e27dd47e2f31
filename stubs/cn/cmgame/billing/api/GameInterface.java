/*
 * Stand-in for the China Mobile game billing SDK (not served here). It charges nothing: every
 * doBilling answers a failed send (2) unless a test sets nextResult for the next one.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

public class GameInterface
{
    public interface IPayCallback
    {
        void onResult(int resultCode, String result, Object data);
    }

    public interface ILoginCallback
    {
        void onResult(int resultCode, String resultDesc, Object data);
    }

    public interface GameExitCallback
    {
        void onConfirmExit();

        void onCancelExit();
    }

    /** The answer of the next doBilling: 1 paid, 2 failed send, any other code not paid. */
    public static int nextResult = 2;

    /** What the SDK was given, for a test to read back. */
    public static Activity initializedFor;
    public static String[] extraArguments;
    public static ILoginCallback loginListener;
    public static String billingCode;
    public static boolean musicEnabled = true;

    public static void initializeApp(Activity activity)
    {
        initializedFor = activity;
    }

    public static void setExtraArguments(String[] arguments)
    {
        extraArguments = arguments;
    }

    public static void setLoginListener(Activity activity, ILoginCallback listener)
    {
        loginListener = listener;
    }

    /**
     * Throws until initializeApp has run.
     */
    public static boolean isMusicEnabled()
    {
        if (initializedFor == null)
        {
            throw new IllegalStateException("initializeApp has not run");
        }
        return musicEnabled;
    }

    public static void doBilling(Activity activity, boolean useSms, boolean repeated, String code, String order, IPayCallback callback)
    {
        billingCode = code;
        int result = nextResult;
        nextResult = 2;
        callback.onResult(result, "billing " + code + " result " + result, null);
    }

    /**
     * Asks the player on a dialog: exit confirms, cancel cancels.
     */
    public static void exit(Activity activity, final GameExitCallback callback)
    {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.onCancelExit();
                    }
                })
                .show();
    }

    /**
     * Exits at once: ends the process.
     */
    public static void exitApp()
    {
        Process.killProcess(Process.myPid());
    }
}
