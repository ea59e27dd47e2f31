/*
 * Stand-in for CheckTool's exit callback (not served here).
 */
package cn.play.dserv;

public interface ExitCallBack
{
    void exit();

    void cancel();
}
