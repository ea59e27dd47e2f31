/*
 * Sets LorlalinAppInfo's context before the main channel is read through it, then starts SkyMobi's
 * SDK on that channel only.
 */
package lorlalin;

import android.app.Application;

import lorlalin.exts.SkyMobi;

public class LorlalinApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        LorlalinAppInfo.context = this;
        if (LorlalinAppInfo.mainChannelId() == SkyMobi.MAIN_CHANNEL_ID)
        {
            SkyMobi.onApplicationCreate(this);
        }
    }
}
