/*
 * Checks the app's start under Robolectric. The application class comes from the manifest, and the
 * launcher activity stores itself in ddActivity and shows its GL view. The version and channel
 * values are read from the manifest. A second test starts the app on two channels and checks that
 * only channel 7 gives the application to PayApplication.
 */
package lorlalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.skymobi.pay.app.PayApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void appStartsFromItsManifestAndShowsTheGlView()
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LorlalinApplication);
        LorlalinActivity activity = Robolectric.buildActivity(LorlalinActivity.class).setup().get();

        // onCreate stores the running activity in the static ddActivity, which getVersion and the
        // bridges read.
        assertSame(activity, LorlalinActivity.ddActivity);
        // setContentView makes the GL view the first child of the content frame.
        assertSame(activity.mGLView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(activity.mGLView.mRenderer);
        // The test manifest gives version code 1 and main channel 3, and it has no sub channel or
        // service type, which both read as 0.
        assertEquals(1, LorlalinActivity.getVersion());
        assertEquals(3, LorlalinAppInfo.mainChannelId());
        assertEquals(0, LorlalinAppInfo.subChannelId());
        assertTrue(LorlalinAppInfo.isServiceType(0));
    }

    @Test
    public void onlySkyMobisChannelHandsTheAppToItsSdk()
    {
        // PayApplication.context is static and outlives a test, so it is cleared first; otherwise
        // the null check could not fail.
        PayApplication.context = null;
        NativeGame.start(5, 0, 0);
        assertNull(PayApplication.context);

        NativeGame.start(7, 0, 0);
        assertSame(RuntimeEnvironment.getApplication(), PayApplication.context);
    }
}
