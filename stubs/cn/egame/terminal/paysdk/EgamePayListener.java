/*
 * Stand-in for the Egame pay SDK's listener (not served here).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener
{
    void paySuccess(Map<String, String> payInfo);

    void payFailed(Map<String, String> payInfo, int code);

    void payCancel(Map<String, String> payInfo);
}
