package lorlalin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The channel settings, read from the manifest's meta-data. A missing value reads as 0.
 */
public class LorlalinAppInfo
{
    /**
     * Set by LorlalinApplication when it is created.
     */
    static Context context;

    public static int mainChannelId()
    {
        return metaInt("main_channel_id");
    }

    public static int subChannelId()
    {
        return metaInt("sub_channel_id");
    }

    public static boolean isServiceType(int type)
    {
        return metaInt("service_type") == type;
    }

    static int metaInt(String name)
    {
        try
        {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getInt(name) : 0;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("lorlalin", "", e);
            return 0;
        }
    }
}
