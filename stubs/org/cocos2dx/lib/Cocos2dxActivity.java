/*
 * Stand-in for the Cocos2d-x engine's activity (the engine's Java library is not served here).
 * Only what the project calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Process;

public class Cocos2dxActivity extends Activity
{
    /**
     * Ends the game's process.
     */
    public static void terminateProcess()
    {
        Process.killProcess(Process.myPid());
    }
}
