/*
 * Stand-in for the Egame CheckTool (not served here): its exit dialog and a plain more-games page.
 */
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CheckTool
{
    /**
     * Asks the player on a dialog: exit calls exit, cancel calls cancel.
     */
    public static void exit(Activity activity, final ExitCallBack callback)
    {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        callback.cancel();
                    }
                })
                .show();
    }

    public static void more(Activity activity)
    {
        new AlertDialog.Builder(activity)
                .setTitle("更多游戏")
                .setMessage("暂无更多游戏。")
                .setPositiveButton("关闭", null)
                .show();
    }
}
