/*
 * Checks how the CMGame, EGame, LenovoApp and SkyMobi bridges end the game. Some of them show an
 * SDK exit dialog: confirming ends the process, and cancelling resumes the renderer. Others end
 * the process at once. The file also checks the music setting and the more-games page. press
 * clicks a button and then idles the main looper, so work posted by the click runs before the kill
 * flag is read.
 */
package lorlalin.exts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import cn.cmgame.billing.api.GameInterface;

import lorlalin.LorlalinActivity;
import lorlalin.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
    /** Presses a button of the SDK's exit dialog; returns whether the process was ended. */
    static boolean press(int button)
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's ShadowProcess records killProcess rather than ending the test JVM, so the
        // flag stays set until reset.
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void exitDialogsConfirmEndsTheGame()
    {
        LorlalinActivity activity = NativeGame.start(5, 0, 0);
        CMGame.exitApp();
        assertTrue(press(AlertDialog.BUTTON_POSITIVE));
        // After a confirmed exit the renderer is expected to stay paused.
        assertFalse(activity.mGLView.mRenderer.resumed);

        // The kill flag from the CMGame exit would otherwise make the EGame check pass on its own.
        ShadowProcess.reset();
        NativeGame.start(1, 0, 0);
        EGame.exitApp();
        assertTrue(press(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void exitDialogsCancelResumesTheRenderer()
    {
        // Both exits run on channel 1 and show a dialog. Cancelling is expected not to end the
        // process and to leave the renderer resumed.
        for (Runnable exit : new Runnable[] { CMGame::exitApp, EGame::exitApp })
        {
            LorlalinActivity activity = NativeGame.start(1, 0, 0);
            exit.run();
            assertFalse(press(AlertDialog.BUTTON_NEGATIVE));
            assertTrue(activity.mGLView.mRenderer.resumed);
        }
    }

    @Test
    public void oneCallExitsEndTheGameWithoutADialog()
    {
        for (Runnable exit : new Runnable[] { CMGame::exitApp, LenovoApp::exitApp, SkyMobi::exitApp })
        {
            ShadowProcess.reset();
            // On channel 5 with sub channel 1, each of these exits is expected to end the process
            // without any dialog.
            NativeGame.start(5, 1, 0);
            exit.run();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void musicSettingComesFromTheSdk()
    {
        NativeGame.start(5, 0, 1);
        // Service type 1 lets initPay initialize GameInterface, so isMusicEnabled returns the
        // SDK's flag as 1 or 0.
        CMGame.initPay();
        GameInterface.musicEnabled = true;
        assertEquals(1, CMGame.isMusicEnabled());
        GameInterface.musicEnabled = false;
        assertEquals(0, CMGame.isMusicEnabled());
        // GameInterface.isMusicEnabled throws once initializedFor is cleared, and CMGame is
        // expected to report that as -1.
        GameInterface.initializedFor = null;
        assertEquals(-1, CMGame.isMusicEnabled());
    }

    @Test
    public void moreGamesOpensCheckToolsPage()
    {
        NativeGame.start(1, 0, 0);
        // The page opens as a dialog, and its title is checked against the one CheckTool.more
        // sets.
        EGame.startMoreGameActivity("game");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更多游戏", shadowOf(dialog).getTitle().toString());
    }
}
