package lorlalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import lorlalin.exts.DDPurchase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native game's part, for the tests and GameHost only: it takes DDPurchase.payCallback (a
 * shadow of the native method) and starts the app on a given channel.
 */
@Implements(DDPurchase.class)
public class NativeGame
{
    /** Each payCallback as "action,facility,user,result". */
    public static final List<String> callbacks = new ArrayList<String>();

    @Implementation
    protected static void payCallback(int action, int facility, String user, int result)
    {
        callbacks.add(action + "," + facility + "," + user + "," + result);
    }

    /**
     * Puts the channel into the manifest's meta-data as the package manager holds it, then runs
     * the app's start: the application's onCreate (Robolectric created it before the channel was
     * set), then the launcher activity.
     */
    public static LorlalinActivity start(int mainChannel, int subChannel, int serviceType)
    {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putInt("main_channel_id", mainChannel);
        metaData.putInt("sub_channel_id", subChannel);
        metaData.putInt("service_type", serviceType);
        callbacks.clear();
        app.onCreate();
        return Robolectric.buildActivity(LorlalinActivity.class).setup().get();
    }
}
