/*
 * Checks the Unicom bridge end to end. initPay must pass its arguments to the Utils SDK in the
 * order the assertions list. pay must set the SDK's callback URL only on service type 0, hand over
 * the order fields and report the SDK's answer through payCallback.
 */
package lorlalin.exts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.unicom.dcLoader.Utils;

import java.util.Arrays;

import lorlalin.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnicomTest
{
    @Test
    public void initAndPayReachTheSdkAndThePaymentReachesTheGame()
    {
        // callbackUrl is static, so it is cleared before each test to keep one test's URL out of
        // the other.
        Unicom.callbackUrl = "";
        NativeGame.start(4, 0, 0);
        Unicom.initPay("G1", "Game", "CH", "CP", "intent", "gold");
        // The bridge reorders the arguments and appends "uid" as the last init value.
        assertArrayEquals(new String[] { "G1", "CP", "CH", "intent", "gold", "Game", "uid" }, Utils.getInstances().initInfo);

        Utils.nextCode = 9;
        // pay returns 0, and the result comes back only as a callback.
        assertEquals(0, Unicom.pay(5, "CH", "CP", "600", "O1", "intent"));
        assertEquals("http://203.0.113.23:808/psdk/ct-cu/pay-callback.jsp", Utils.getInstances().callbackUrl);
        assertArrayEquals(new String[] { "O1", "intent", "CH", "CP", "600" }, Utils.getInstances().payInfo);
        // The callback carries action 1001, facility 5, the price 600 in the third field and
        // result 1 for code 9.
        assertEquals(Arrays.asList("1001,5,600,1"), NativeGame.callbacks);
    }

    @Test
    public void callbackUrlComesOnlyFromServiceTypeZeroAndAnswersMap()
    {
        Unicom.callbackUrl = "";
        NativeGame.start(4, 0, 1);
        Unicom.initPay("G1", "Game", "CH", "CP", "intent", "gold");
        // With service type 1 the URL stays empty. Code 15 counts as paid and 3 as cancelled, and
        // the third pay, with no code set, fails and shows the toast.
        Utils.nextCode = 15;
        Unicom.pay(5, "CH", "CP", "600", "O1", "intent");
        assertEquals("", Utils.getInstances().callbackUrl);
        Utils.nextCode = 3;
        Unicom.pay(5, "CH", "CP", "600", "O1", "intent");
        Unicom.pay(5, "CH", "CP", "600", "O1", "intent");
        assertEquals(Arrays.asList("1001,5,600,1", "1001,5,600,0", "1001,5,600,-1"), NativeGame.callbacks);
        assertEquals("支付失败，请确认手机能正常发送短信后重试。(原因:-1-未扣费)", ShadowToast.getTextOfLatestToast());
    }
}
